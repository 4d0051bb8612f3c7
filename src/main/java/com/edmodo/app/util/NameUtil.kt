/*
 * Reports whether a name begins with a character from a fixed set of CJK ideograph and radical
 * ranges, plus two single code points.
 */
package com.edmodo.app.util

object NameUtil {
    fun isChineseOrThaiUsername(name: String?): Boolean {
        // The check works on one UTF-16 unit, so a first character outside the Basic Multilingual
        // Plane is a surrogate and gives false.
        if (name.isNullOrEmpty()) return false
        // Only the first character is checked.
        val ch = name.toCharArray().firstOrNull() ?: return false

        if (ch in '\u2e80'..'\u2e99') return true

        if (ch in '\u2e9b'..'\u2ef3') return true

        if (ch in '\u2f00'..'\u2fd5') return true

        if (ch in '\u3021'..'\u3029') return true

        if (ch in '\u3038'..'\u303b') return true

        if (ch in '\u3400'..'\u4DB5') return true

        if (ch in '\u4E00'..'\u9fcc') return true

        if (ch in '\uf900'..'\ufa6d') return true

        if (ch in '\ufa70'..'\ufad9') return true

        if (ch == '\u3005' || ch == '\u3007') return true

        return false
    }
}
