/*
 * A subclass of ForgetPwdActivity with no members of its own; the parent does everything.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

public class ForgetPwdActivityCM extends ForgetPwdActivity {
}
