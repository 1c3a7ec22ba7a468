/*
 * An empty subclass of AddWaySelectActivity, so it behaves exactly like its parent.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

public class AddWaySelectActivityCM extends AddWaySelectActivity {
}
