/*
 * Converts a map to and from a pair of parallel key and value lists, and converts dp values to
 * pixels with the device's display metrics.
 */
package com.edmodo.app.util

import android.content.Context
import android.util.TypedValue
import androidx.core.util.Pair

object TypeUtil {

    fun <A, B> toPair(map: Map<A, B>?): Pair<List<A>, List<B>>? {
        if (map == null) {
            return null
        }
        val firstList = ArrayList<A>()
        val secondList = ArrayList<B>()
        // Entries are added in the map's iteration order, so index i in both lists is the same
        // entry.
        for ((key, value) in map) {
            firstList.add(key)
            secondList.add(value)
        }
        return Pair(firstList, secondList)
    }

    fun <A, B> toMap(firstList: List<A>?, secondList: List<B>?): Map<A, B>? {
        if (firstList == null || secondList == null) {
            return null
        }
        val map = HashMap<A, B>(firstList.size)
        val size = firstList.size
        // Items are paired by index up to firstList's size; secondList needs at least that many
        // items, and a repeated key keeps its last value.
        for (i in 0 until size) {
            map[firstList[i]] = secondList[i]
        }
        return map
    }

    fun dpiToPixels(context: Context, dpi: Int): Int {
        // toInt truncates: 3 dp at density 1.5 is 4.5, which becomes 4.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpi.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    fun dpiToPixels(context: Context, dpi: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpi,
            context.resources.displayMetrics
        ).toInt()
    }

    fun getDimensionPixelSize(context: Context, resId: Int): Int {
        return context.resources.getDimensionPixelSize(resId)
    }
}
