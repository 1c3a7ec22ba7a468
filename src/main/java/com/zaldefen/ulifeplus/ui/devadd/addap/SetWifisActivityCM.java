/*
 * SetWifisActivity under its own class name, with nothing added or changed.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

public class SetWifisActivityCM extends SetWifisActivity {
}
