/*
 * Turns a byte count into a readable size by choosing the largest 1024-based unit it reaches and
 * formatting the scaled value to two decimals in a localized string resource.
 */
package com.edmodo.app.util

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById

object FileSizeUtil {

    private const val KILO = 1024L
    private const val MEGA = KILO * 1024L
    private const val GIGA = MEGA * 1024L
    private const val TERA = GIGA * 1024L

    fun formatSize(size: Long): String {
        return when {
            size < KILO -> {
                return AppCore.getStringById(R.string.size_byte, size)
            }
            // Example: 1536 falls in this range and gives 1536 / 1024 = 1.5, shown as "1.50"; the
            // default locale decides the decimal separator.
            size in KILO..(MEGA - 1) -> {
                AppCore.getStringById(R.string.size_kb, String.format("%.2f", size.toDouble() / KILO))
            }
            size in MEGA..(GIGA - 1) -> {
                AppCore.getStringById(R.string.size_mb, String.format("%.2f", size.toDouble() / MEGA))
            }
            size in GIGA..(TERA - 1) -> {
                AppCore.getStringById(R.string.size_gb, String.format("%.2f", size.toDouble() / GIGA))
            }
            size >= TERA -> {
                AppCore.getStringById(R.string.size_tb, String.format("%.2f", size.toDouble() / TERA))
            }
            else -> {
                return ""
            }
        }
    }
}
