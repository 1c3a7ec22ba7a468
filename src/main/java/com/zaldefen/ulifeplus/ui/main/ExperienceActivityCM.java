/*
 * An empty subclass, so every behaviour is inherited from ExperienceActivity.
 */
package com.zaldefen.ulifeplus.ui.main;

public class ExperienceActivityCM extends ExperienceActivity {
}
