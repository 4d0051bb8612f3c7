/*
 * Turns a name into the lower-case, dash-separated form used in tracking paths, e.g.
 * "Math Class 101 (Fall) 42" gives "math-class-101-fall-42". Accents are dropped ("Café" gives
 * "cafe"); other characters that are not letters or digits separate words.
 */
package com.edmodo.app.util

import java.text.Normalizer
import java.util.Locale

object Slugify {
    @JvmStatic
    fun slug(text: String?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        val withoutAccents = Normalizer.normalize(text, Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "")
        return withoutAccents.lowercase(Locale.ENGLISH)
            .replace(Regex("[^\\p{L}\\p{N}]+"), "-")
            .trim('-')
    }
}
