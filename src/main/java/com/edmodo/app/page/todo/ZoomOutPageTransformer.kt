/*
 * Zooms ViewPager pages as they scroll: pages more than one width away are hidden, and nearer
 * pages shrink towards MIN_SCALE and shift inward as they leave the centre.
 */
package com.edmodo.app.page.todo

import android.view.View
import androidx.viewpager.widget.ViewPager

class ZoomOutPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        if (position < -1) {
            view.alpha = 0f
        } else if (position <= 1) {
            // Example: at position 0.5 with MIN_SCALE 0.92 the scale is 0.92 + 0.08 × 0.5 = 0.96.
            // With MIN_ALPHA 1 the alpha below works out to 1.
            val scaleFactor = (MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position)))
            val vertMargin = pageHeight * (1 - scaleFactor) / 2
            val horzMargin = pageWidth * (1 - scaleFactor) / 2
            if (position < 0) {
                view.translationX = horzMargin - vertMargin / 2;
            } else {
                view.translationX = -horzMargin + vertMargin / 2;
            }
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor
            view.alpha = (MIN_ALPHA + (scaleFactor - MIN_SCALE) /
                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else {
            view.alpha = 0f
        }
    }


    companion object {
        /**
         * A var in the companion, so changing it affects every instance.
         */
        var MIN_SCALE = 0.92f
        private const val MIN_ALPHA = 1.0f
    }
}
