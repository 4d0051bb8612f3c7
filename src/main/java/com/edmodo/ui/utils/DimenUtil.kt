/*
 * Converts dp, sp and dimension resources to pixels using the context's display metrics.
 */
package com.edmodo.ui.utils

import android.content.Context
import android.util.TypedValue

/**
 * Dimension Utility.
 */

/**
 * Method that converts DPI density to screen pixels.
 *
 * Example: dpiToPixels(view.context, 20f); --> returns 20 dp in pixels.
 */
fun dpiToPixels(context: Context, dpi: Float) =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, context.resources.displayMetrics)

/**
 * Extension form: context.dpiToPixels(20f).
 */
@JvmName("dpiToPixelsOf")
fun Context.dpiToPixels(dpi: Float) = dpiToPixels(this, dpi)

/**
 * Method that returns a dimension pixel size.
 *
 * Example: context.getDimensionPixelSize(R.dimen.coordinat)
 *
 * You can't use it for resources other than dimension.
 */
fun Context.getDimensionPixelSize(resId: Int): Int = resources.getDimensionPixelSize(resId)

/**
 * Method that converts an Sp value to pixels.
 */
fun spToPx(context: Context?, sp: Float): Float {
    // Adding 0.5 lets a later Int truncation round to the nearest pixel: 14 sp at scaled density 2
    // gives 28.5. A null context yields 0.
    return if (context == null) 0f else sp * context.resources.displayMetrics.scaledDensity + 0.5f
}
