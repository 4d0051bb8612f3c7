/*
 * Rates a password as weak, okay or strong from a heuristic score. checkPasswordStrength calls
 * calculateScore. calculateScore first uses removeInsert to collapse a pattern in which one
 * character is interleaved between the others. It then sums class values looked up with getClass,
 * adds bonuses for mixed case, a collapsed pattern and switches between letters, digits and
 * symbols, and doubles the total within 0 to 100.
 */
package com.edmodo.ui.utils

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

/**
 *  Passwords meter.
 */
object PasswordMeterUtil {
    /**
     * Tuning constants.
     */
    private const val firstCharacterSymbolValue: Int = 4
    private const val otherCharacterSymbolValue: Int = 2
    private const val firstCharacterDigitValue: Int = 2

    /**
     * 3 points if it has upper- and lower-case characters.
     */
    private const val caseChangeValue: Int = 3

    /**
     * At most 4 points when a repeating inserted character was removed.
     */
    private const val maxInsertSequenceValue = 4

    // Character classes; a character scores the index of its class.
    private val letterClass: Array<String> =
        arrayOf("e", "aot", "hinrs", "dl", "cfgmpuwy", "bkv", "jqxz")

    private val firstLetterClass: Array<String> =
        arrayOf("ps", "acu", "bdefhimort", "glnvw", "jkqxyz")

    private val digitClass: Array<String> =
        arrayOf("12", "3450", "67", "89")

    private val symbols: Array<String> =
        arrayOf("!@$", "&#%* ", "^()-_=+")

    private const val SCORE_TO_OKAY = 40
    private const val SCORE_TO_STRONG = 60

    enum class PasswordStrengthLevel {
        WEAK, OKAY, STRONG
    }

    private fun calculateScore(password: String): Int {

        // Empty and one-character passwords score 0, which rates WEAK.
        if (password.length <= 1) return 0

        val stripped = removeInsert(password)
        val removedSequence = stripped != password
        var password = password
        if (removedSequence) {
            password = stripped
        }
        val chars = password.toCharArray()
        val n = password.length
        var score = 0
        var c = chars[0]
        // Letters are lowercased before lookup, and a letter found in no class subtracts 1.
        if (c.isLetter()) {
            score += getClass(firstLetterClass, c.lowercaseChar())
        } else if (c.isDigit()) {
            score += firstCharacterDigitValue +
                    getClass(digitClass, c)
        } else {
            val index = getClass(symbols, c)
            // A symbol found in no class counts as class 3, the array's size, so a leading '~'
            // scores 7.
            score += firstCharacterSymbolValue +
                    if(index < 0) symbols.size else index

        }

        var hasUpper = false
        var hasLower = false
        var diffChar = 0
        for (index in 1 until n) {
            val current = chars[index]
            // c still holds the previous character here, so a letter right after a space does not
            // count toward mixed case.
            if (current.isLetter() && c != ' ') {
                if (current.isUpperCase()) {
                    hasUpper = true
                } else if (current.isLowerCase()) {
                    hasLower = true
                }
            }
            // Counts each switch into a letter, into a digit, or from a letter or digit into a
            // symbol.
            if (current.isLetter() && !c.isLetter() ||
                current.isDigit() && !c.isDigit() ||
                !current.isLetterOrDigit() && c.isLetterOrDigit()
            ) {
                diffChar++
            }
            // A repeated character scores nothing.
            if (current != c) {
                if (current.isLetter()) {
                    score += getClass(letterClass, current.lowercaseChar())
                } else if (current.isDigit()) {
                    score += getClass(digitClass, current)
                } else {
                    score += otherCharacterSymbolValue
                    val index = getClass(symbols, current)
                    score += if(index < 0) symbols.size else index
                }
            }
            c = current
        }
        if (hasUpper && hasLower) {
            score += caseChangeValue
        }
        if (removedSequence) {
            // The bonus is capped at the stripped length, so a three-character remainder adds 3
            // rather than 4.
            score += maxInsertSequenceValue.coerceAtMost(password.length)
        }
        if (diffChar > 1) {
            score += diffChar
        }
        // Example: "ab1" scores 1 for 'a', 5 for 'b' and 0 for '1', with one class switch and so
        // no switch bonus, giving 2 × 6 = 12, which rates WEAK.
        return (2 * score).coerceAtMost(100).coerceAtLeast(0)
    }

    private fun removeInsert(password: String): String {
        if (password.length < 6) return password

        val chars = password.toCharArray()
        val n = chars.size
        val firstChar = chars[0]
        var separated = true
        var stripped = ""
        // First pass: every even index must repeat the first character, and the odd-index
        // characters are kept, so "xaxbxcx" becomes "abc".
        run {
            (2 until n step 2)
                .forEach { index ->
                    stripped += chars[index - 1]
                    separated = chars[index] == firstChar
                    // This leaves only the run block, so the pass stops at the first mismatch with
                    // separated still false.
                    if (!separated) return@run
                }
        }
        if (separated) {
            return stripped
        }
        val secondChar = chars[1]
        separated = true
        stripped = "" + chars[0]
        // Second pass: every odd index from 3 on must repeat the second character, and the first
        // and even-index characters are kept, so "axbxcxd" becomes "abc".
        run {
            (3 until n step 2)
                .forEach { index ->
                    stripped += chars[index - 1]
                    separated = chars[index] == secondChar
                    if (!separated) return@run
                }
        }
        if (separated) {
            return stripped
        }
        return password
    }

    /**
     * Returns the index of the first string containing c, or -1 when none does.
     */
    private fun getClass(arr: Array<String>, c: Char): Int {
        val n = arr.size
        for (index in 0 until n) {
            val clazz = arr[index].indexOf(c)
            if (clazz != -1) return index
        }
        return -1
    }

    fun checkPasswordStrength(password: String): PasswordStrengthLevel {
        val score = calculateScore(password)
        return when {
            // The thresholds apply to the doubled score, so a raw sum of 30 or more rates strong
            // and a raw sum of 20 to 29 rates okay.
            score >= SCORE_TO_STRONG -> PasswordStrengthLevel.STRONG
            score >= SCORE_TO_OKAY -> PasswordStrengthLevel.OKAY
            else -> PasswordStrengthLevel.WEAK
        }
    }
}
