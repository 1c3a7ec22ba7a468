/*
 * Adds nothing, so BackPlayFileListActivity's behaviour runs unchanged.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

public class BackPlayFileListActivityCM extends BackPlayFileListActivity {
}
