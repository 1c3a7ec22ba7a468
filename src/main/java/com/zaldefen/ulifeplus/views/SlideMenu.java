/*
 * A drawer layout whose main content slides along with the drawer, so an opening menu pushes the
 * page aside instead of covering it. release stops that and puts the content back in place.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

public class SlideMenu extends DrawerLayout {
    private final DrawerListener slideListener = new SimpleDrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            int gravity = GravityCompat.getAbsoluteGravity(
                    ((LayoutParams) drawerView.getLayoutParams()).gravity,
                    ViewCompat.getLayoutDirection(SlideMenu.this));
            float shift = drawerView.getWidth() * slideOffset;
            moveContent((gravity & Gravity.LEFT) == Gravity.LEFT ? shift : -shift);
        }
    };

    public SlideMenu(Context context) {
        this(context, null);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(slideListener);
    }

    public void release() {
        removeDrawerListener(slideListener);
        moveContent(0);
    }

    /**
     * Content children are the ones without a drawer gravity.
     */
    private void moveContent(float translationX) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.NO_GRAVITY) {
                child.setTranslationX(translationX);
            }
        }
    }
}
