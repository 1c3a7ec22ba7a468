/*
 * Declares SignUpActivity's screen under its own class name, unchanged.
 */
package com.zaldefen.ulifeplus.ui.signup;

public class SignUpActivityCM extends SignUpActivity {
}
