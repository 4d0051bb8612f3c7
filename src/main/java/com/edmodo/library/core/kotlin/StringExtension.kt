/*
 * String helpers: appending text with spans to a SpannableStringBuilder, splitting around regex
 * matches with an optional transform per piece, null-tolerant case-insensitive comparison and a
 * numeric sign test.
 */
package com.edmodo.library.core.kotlin

import android.text.SpannableStringBuilder
import android.text.Spanned

fun SpannableStringBuilder.append(text: String, vararg spans: Any): SpannableStringBuilder {
    val length = length
    append(text)
    for (span in spans) {
        // Each span covers only the newly appended text, from the old length to the new length.
        setSpan(span, length, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}

fun String.splitAndTransform(
    regex: Regex,
    transformer: (text: String, matchResult: MatchResult?) -> String? = { text, _ -> text }
): List<String> {
    val list = mutableListOf<String>()

    val addIfNotNull = { text: String, matchResult: MatchResult? ->
        if (text.isNotEmpty()) {
            transformer(text, matchResult)?.also {
                if (it.isNotEmpty()) {
                    list.add(it)
                }
            }
        }
    }

    var start = 0

    // Example: "a1b" split on \d gives "a", then "1" passed with its match, then "b"; empty pieces
    // and null or empty transform results are dropped.
    regex.findAll(this).forEach { matchResult ->
        addIfNotNull(substring(start, matchResult.range.first), null)
        addIfNotNull(matchResult.groupValues[0], matchResult)
        start = matchResult.range.last + 1
    }

    addIfNotNull(substring(start), null)

    return list
}

fun String?.equalsIgnoreCase(other: String?) = equals(other, ignoreCase = true)

fun String.isNegative(): Boolean {
    // Text that does not parse as a double counts as not negative.
    val double = toDoubleOrNull() ?: return false
    return double < 0
}
