// Stand-in for Material's SideSheetBehavior (p is viewRef, t is startSettling).
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    public final WeakReference<View> p;
    public View settlingView;
    public int targetState;

    public SideSheetBehavior(View view) {
        p = new WeakReference<>(view);
    }

    public void t(View child, int state, boolean releasedLow) {
        settlingView = child;
        targetState = state;
    }
}
