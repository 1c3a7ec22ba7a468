/*
 * Declares ConfigActivity's screen under its own class name, adding nothing.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

public class ConfigActivityCM extends ConfigActivity {
}
