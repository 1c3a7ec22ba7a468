/*
 * Declares no members, so it works just as FeedbackActivity does.
 */
package com.zaldefen.ulifeplus.ui.feedback;

public class FeedbackActivityCM extends FeedbackActivity {
}
