/*
 * The grade-range slider as the older screens configure it, one setter at a time (tick count and
 * height, bar and connecting line colours and weights, thumb images): an EdmRangeBar that
 * re-applies its whole setup whenever a setting changes and reports index changes to a
 * three-argument listener.
 */
package com.edmodo.rangebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.edmodo.ui.rangebar.EdmRangeBar;

/**
 * Keeps most settings in fields and rebuilds the parent EdmRangeBar from all of them through
 * apply(), so the order of the setter calls does not matter. Weights given in pixels are stored as
 * dp. Each thumb image also sets its thumb radius, half its width in dp. The listener adapter
 * replaces the parent's callback with one that passes this RangeBar to the three-argument
 * interface.
 */
public class RangeBar extends EdmRangeBar {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    private static final int DEFAULT_TICK_COUNT = 3;
    /**
     * Used for a thumb with no image, or with an image that reports no width.
     */
    private static final float DEFAULT_THUMB_RADIUS_DP = 10f;
    private static final float DEFAULT_WEIGHT_DP = 2f;

    private int tickCount = DEFAULT_TICK_COUNT;
    private float barWeightDp = DEFAULT_WEIGHT_DP;
    private float connectingLineWeightDp = DEFAULT_WEIGHT_DP;
    @ColorRes
    private int barColorRes = android.R.color.darker_gray;
    @ColorRes
    private int connectingLineColorRes = android.R.color.holo_blue_light;
    @Nullable
    private Drawable thumbNormal;
    @Nullable
    private Drawable thumbPressed;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initialisers have already run here, so the defaults (3 ticks, 2 dp weights, grey
        // bar, light blue line) are applied before any setter is called.
        apply();
    }

    public int getTickCount() {
        return tickCount;
    }

    /**
     * Fewer than 2 ticks make no range; the bar then keeps its previous setup.
     */
    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
        apply();
    }

    /**
     * Unlike the other settings, tick height is not stored here and apply() does not re-apply it;
     * it goes straight to the parent.
     */
    public void setTickHeight(int tickHeightPx) {
        applyTickHeight(tickHeightPx);
    }

    public void setBarColor(@ColorRes int colorRes) {
        barColorRes = colorRes;
        apply();
    }

    public void setBarWeight(int weightPx) {
        // For example, 6 px on a density-3 screen is stored as 2 dp.
        barWeightDp = toDp(weightPx);
        apply();
    }

    public void setConnectingLineColor(@ColorRes int colorRes) {
        connectingLineColorRes = colorRes;
        apply();
    }

    public void setConnectingLineWeight(int weightPx) {
        connectingLineWeightDp = toDp(weightPx);
        apply();
    }

    public void setThumbImageNormal(@DrawableRes int drawableRes) {
        // The image's intrinsic width also sets the normal thumb radius the next time apply()
        // runs.
        thumbNormal = ContextCompat.getDrawable(getContext(), drawableRes);
        apply();
    }

    public void setThumbImagePressed(@DrawableRes int drawableRes) {
        thumbPressed = ContextCompat.getDrawable(getContext(), drawableRes);
        apply();
    }

    /**
     * Unlike EdmRangeBar.setListener, the new listener is not called at once; null removes it.
     */
    public void setOnRangeBarChangeListener(@Nullable OnRangeBarChangeListener listener) {
        if (listener == null) {
            replaceListener(null);
        } else {
            // The parent's two indices are passed on, with this RangeBar given as the first
            // argument.
            replaceListener((rangeBar, leftIndex, rightIndex) ->
                    listener.onIndexChangeListener(this, leftIndex, rightIndex));
        }
    }

    private void apply() {
        // The value is still stored and returned by getTickCount, but nothing is set up, so the
        // bar keeps whatever setup it had before.
        if (tickCount < 2) {
            return;
        }
        float radiusDp = thumbRadiusDp(thumbNormal);
        // Without a pressed image, the pressed thumb uses the normal radius.
        float radiusPressedDp = thumbPressed != null ? thumbRadiusDp(thumbPressed) : radiusDp;
        // The thumb colour is fixed to white, and the images are applied after setup.
        setup(radiusDp, radiusPressedDp, android.R.color.white, connectingLineWeightDp,
                connectingLineColorRes, barWeightDp, barColorRes, tickCount);
        applyThumbDrawables(thumbNormal, thumbPressed);
    }

    private float thumbRadiusDp(@Nullable Drawable drawable) {
        // Images with no intrinsic width, such as plain colour drawables, which report -1, fall
        // back to 10 dp.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return DEFAULT_THUMB_RADIUS_DP;
        }
        // The radius is half the width: a 60 px wide image at density 3 is 20 dp wide, so the
        // radius is 10 dp.
        return toDp(drawable.getIntrinsicWidth()) / 2f;
    }

    private float toDp(int px) {
        // Divides by the display density, so 4 px becomes 2 dp on a density-2 screen.
        return px / getResources().getDisplayMetrics().density;
    }
}
