package com.cyrovio.al_quranoffline.Utility;

import android.view.View;

/**
 * Entry animations for list rows.
 */
public class ItemAnimation {
    /**
     * Slides the row up from below while it fades in.
     */
    public static final int BOTTOM_UP = 2;
    /**
     * Milliseconds. A quarter of it, 100 ms, is the step between rows.
     */
    private static final long DURATION = 400;

    /**
     * A position of 0 or more delays the row by its position, so rows shown together come in one
     * after another; -1 starts it at once.
     */
    public static void animate(View view, int position, int type) {
        if (type == BOTTOM_UP) {
            // 48 dp in pixels: at density 2 the row starts 96 px below its place.
            view.setTranslationY(view.getResources().getDisplayMetrics().density * 48);
            // Set before the animation starts, so the row never shows at full opacity in its
            // lowered place.
            view.setAlpha(0f);
            // Row 3 waits 3 * 400 / 4 = 300 ms; rows far down a long list wait as long.
            view.animate()
                    .translationY(0)
                    .alpha(1f)
                    .setStartDelay(position >= 0 ? position * DURATION / 4 : 0)
                    .setDuration(DURATION)
                    .start();
        }
    }
}
