/*
 * Finds the whitespace-delimited token around a cursor, or returns the explicit selection when
 * there is one. getSelectionOrCurrentToken first puts the two indices in order with
 * getOrderedSelectionBounds. It then returns the selected range, or calls getCurrentToken, which
 * joins the bounds from getCurrentTokenStart and getCurrentTokenEnd. Whitespace means
 * Character.isWhitespace, and all indices are offsets into the same CharSequence, with no state
 * kept between calls.
 */
package com.edmodo.app.util

import android.util.Pair
import kotlin.math.max
import kotlin.math.min

/**
 * Takes a body of text and a cursor location, and enables you to find and return useful
 * information about pieces of the text. Supports tokenizing and finding the current token.
 */
object TextTokenizerUtil {

    /**
     * If there is a range of selected text [fullText], it finds and returns it. If the range
     * of selected text is just a cursor, it returns the token that the cursor resides within.
     * @param fullText the body of text
     * @param selectionStart the start (or cursor) index of the chosen range or cursor
     * @param selectionEnd the end (or cursor) index of the chosen range or cursor
     */
    fun getSelectionOrCurrentToken(
        fullText: CharSequence,
        selectionStart: Int,
        selectionEnd: Int
    ): CharSequence {
        val orderedSelectionBounds = getOrderedSelectionBounds(selectionStart, selectionEnd)
        val lowerSelectionBound = orderedSelectionBounds.first
        val upperSelectionBound = orderedSelectionBounds.second
        // Selection (7, 3) becomes (3, 7) and returns chars 3 to 6; selection (5, 5) is a bare
        // cursor and falls back to the token around index 5.
        return if (lowerSelectionBound == upperSelectionBound) {
            // If no text is selected we just grab the current token.
            getCurrentToken(fullText, upperSelectionBound)
        } else {
            // If something is selected we just grab that token.
            fullText.subSequence(lowerSelectionBound, upperSelectionBound)
        }
    }

    /**
     * Given a block of text and a location within that text, this calculates and returns the
     * section of text between two whitespace characters that surround that cursor location.
     * What I define the characters to be is here: [Character.isWhitespace]
     * @param fullText the entirety of the text
     * @param cursorLocation an index within [fullText] that represents the cursor's location
     */
    fun getCurrentToken(fullText: CharSequence, cursorLocation: Int): CharSequence {
        val tokenStartIndex = getCurrentTokenStart(fullText, cursorLocation)
        val tokenEndIndex = getCurrentTokenEnd(fullText, cursorLocation)
        // In "foo bar baz", cursor 5 gives start 4 and end 7, so "bar". Cursor 3, right after
        // "foo", gives "foo". A cursor between two spaces gives an empty sequence.
        return fullText.subSequence(tokenStartIndex, tokenEndIndex)
    }

    /**
     * Finds the start index of the token around [cursorLocation], i.e. the index just after
     * the nearest whitespace character to its left (or 0).
     * @param fullText the entirety of the text
     * @param cursorLocation an index within [fullText] that represents the cursor's location
     */
    fun getCurrentTokenStart(fullText: CharSequence, cursorLocation: Int): Int {
        var index = cursorLocation
        // Reads the char before index, so a cursor just after a word still belongs to that word;
        // cursorLocation must not exceed fullText.length.
        while (index > 0 && !Character.isWhitespace(fullText[index - 1])) {
            index--
        }
        return index
    }

    /**
     * Finds the first index to the right (inclusive) of [cursorLocation] that is a
     * whitespace character.
     * @param fullText the entirety of the text
     * @param cursorLocation an index within [fullText] that represents the cursor's location
     */
    fun getCurrentTokenEnd(fullText: CharSequence, cursorLocation: Int): Int {
        val textLength = fullText.length
        var index = cursorLocation
        // Stops at the first whitespace at or after index, which the token leaves out, or at the
        // text length.
        while (index < textLength && !Character.isWhitespace(fullText[index])) {
            index++
        }
        return index
    }

    /**
     * Returns a [Pair] containing [selectionStart] and [selectionEnd], though they're ordered
     * in order from 'lowest index' to 'highest index' in the [Pair]. They're also guaranteed
     * to be at least 0 and not negative ints. If the selection range is just a cursor,
     * then both values in the returned pair will be the cursor index.
     * @param selectionStart the start (or cursor) index of the chosen range or cursor
     * @param selectionEnd the end (or cursor) index of the chosen range or cursor
     */
    fun getOrderedSelectionBounds(selectionStart: Int, selectionEnd: Int): Pair<Int, Int> {
        // Negative indices are clamped to 0 before ordering: (-1, 5) gives (0, 5).
        val leftBound = max(selectionStart, 0)
        val rightBound = max(selectionEnd, 0)
        return Pair(min(leftBound, rightBound), max(leftBound, rightBound))
    }
}
