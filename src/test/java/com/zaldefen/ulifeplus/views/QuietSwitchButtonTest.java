/*
 * Checks that QuietSwitchButton reports to its listener only toggles, not states set through
 * setChecked.
 */
package com.zaldefen.ulifeplus.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuietSwitchButtonTest {

    @Test
    public void stateSetFromCodeIsNotEchoedButUserToggleIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuietSwitchButton button = new QuietSwitchButton(activity);
        List<Boolean> heard = new ArrayList<>();
        button.setOnCheckedChangeListener((view, isChecked) -> heard.add(isChecked));

        button.setChecked(true);
        // Idling the main looper delivers any posted listener call before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button.isChecked());
        assertTrue(heard.isEmpty());

        button.toggle(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isChecked());
        assertEquals(1, heard.size());
        assertFalse(heard.get(0));

        // Setting true and then toggling straight away must still report only the toggle, false,
        // as the second call.
        button.setChecked(true);
        button.toggle(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
        assertFalse(heard.get(1));
    }
}
