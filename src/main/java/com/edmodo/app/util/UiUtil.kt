/*
 * Display helpers: converts between dp, sp and pixels, reads window size, formats colors as hex,
 * looks up resource ids by name and checks right-to-left layout. A null context, view or activity
 * gives a neutral fallback, such as 0, white, a zero Point or false, instead of an exception.
 */
package com.edmodo.app.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.window.layout.WindowMetricsCalculator
import java.util.Locale
import kotlin.math.roundToInt

object UiUtil {

    const val DISABLED_UI_ALPHA = 130

    @JvmStatic
    fun convertDpToPx(context: Context?, dp: Int): Int {
        if (context == null) {
            return 0
        }
        val displayMetrics = context.resources.displayMetrics
        // Scales by horizontal physical dpi over 160, not by density, and rounds to the nearest
        // value: 10 dp at xdpi 320 gives 20 px.
        return (dp * (displayMetrics.xdpi / 160)).roundToInt()
    }

    @JvmStatic
    fun convertPxToDp(context: Context?, px: Float): Int {
        return if (context == null) {
            // Adding 0.5 before toInt rounds positive results to the nearest integer: 40 px at
            // density 3 is 13.33, which gives 13.
            0
        } else (px / context.resources.displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun convertSpToPx(context: Context?, sp: Float): Int {
        return if (context == null) {
            0
        } else (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }

    @JvmStatic
    fun convertPxToSp(context: Context?, px: Float): Int {
        return if (context == null) {
            0
        } else (px / context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }

    @JvmStatic
    fun getDimenInPixels(context: Context?, dimenResDp: Int): Int {
        return context?.resources?.getDimensionPixelSize(dimenResDp) ?: 0
    }

    @JvmStatic
    fun getScreenDimension(activity: Activity?): Point {
        // A finishing activity is handled like null and gives Point(0, 0); otherwise the size is
        // the current window bounds.
        return if (activity == null || activity.isFinishing) Point(0, 0) else {
            val wm = WindowMetricsCalculator.getOrCreate()
            val metrics = wm.computeCurrentWindowMetrics(activity)
            Point(metrics.bounds.width(), metrics.bounds.height())
        }
    }

    @JvmStatic
    fun getScreenWidth(activity: Activity?): Int {
        return if (activity != null && !activity.isFinishing) {
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds.width()
        } else {
            0
        }
    }

    fun getScreenHeight(activity: Activity?): Int {
        return if (activity != null && !activity.isFinishing) {
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds.height()
        } else {
            0
        }
    }

    @JvmStatic
    fun getHexColor(context: Context?, colorId: Int): String {
        // The mask drops the alpha byte and keeps only RGB, so opaque white gives "#ffffff"; a
        // null context gives "#FFFFFF".
        return if (context == null) {
            "#FFFFFF"
        } else {
            "#" + String.format(Locale.US, "%06x", ContextCompat.getColor(context, colorId) and 0xffffff)
        }
    }

    @JvmStatic
    fun isRtl(view: View?): Boolean {
        return view != null && ViewCompat.LAYOUT_DIRECTION_RTL == view.layoutDirection
    }

    fun getStringId(ctx: Context?, stringName: String?): Int {
        // getIdentifier returns 0 when no string resource has that name; a null context also gives
        // 0.
        return getId(ctx, "string", stringName ?: "") ?: 0
    }

    private fun getId(ctx: Context?, type: String, name: String): Int? {
        return ctx?.resources?.getIdentifier(name, type, ctx.packageName)
    }

    fun isRtl(context: Context?): Boolean {
        return context?.resources?.configuration?.layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL
    }

    @JvmStatic
    fun isRtl(): Boolean {
        // Unlike the Context overload, this takes the direction from the default locale, not from
        // the resource configuration.
        val layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        return ViewCompat.LAYOUT_DIRECTION_RTL == layoutDirection
    }

}
