/*
 * Adds nothing to ScanDevInfoActivity; all of its behaviour comes from the parent class.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

public class ScanDevInfoActivityCM extends ScanDevInfoActivity {
}
