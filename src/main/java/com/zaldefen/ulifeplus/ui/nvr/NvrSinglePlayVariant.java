/*
 * Same single-channel playback screen, with all behaviour inherited unchanged.
 */
package com.zaldefen.ulifeplus.ui.nvr;

public class NvrSinglePlayVariant extends NvrSinglePlayActivity {
}
