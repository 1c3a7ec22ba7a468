/*
 * MainActivity without changes; this class adds no fields or methods.
 */
package com.zaldefen.ulifeplus.ui.main;

public class MainActivityCM extends MainActivity {
}
