/*
 * Reports the current window's size in pixels for an activity.
 */
package com.edmodo.ui.utils

import android.app.Activity
import android.graphics.Point
import androidx.window.layout.WindowMetricsCalculator

/**
 * Ui Utility.
 */

/**
 * Method that returns the current window dimension(screen).
 */
    fun getScreenDimension(activity: Activity?): Point {
        // A null or finishing activity yields (0, 0) instead of a measurement.
        if (activity == null || activity.isFinishing) {
            return Point(0, 0)
        }

        val wm = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        val bounds = wm.bounds
        return Point(bounds.width(), bounds.height())
    }
