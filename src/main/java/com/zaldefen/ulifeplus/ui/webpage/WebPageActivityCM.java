/*
 * Adds no members, so it inherits all of WebPageActivity's behaviour unchanged.
 */
package com.zaldefen.ulifeplus.ui.webpage;

public class WebPageActivityCM extends WebPageActivity {
}
