/*
 * Inherits everything from NotificationDetailActivity and adds nothing of its own.
 */
package com.zaldefen.ulifeplus.ui.notification;

public class NotificationDetailActivityCM extends NotificationDetailActivity {
}
