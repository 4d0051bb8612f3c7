/*
 * The six-box verification code input: typing one digit per box completes the code once all six
 * are filled, and the delete key takes the last entry back.
 */
package com.edmodo.ui

import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EdmVerificationCodeInputTextTest {

    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar,
    )

    /**
     * JUnit makes a new instance for each test, so both lists start empty in every test, which the
     * exact list assertions rely on.
     */
    private val completed = mutableListOf<String>()
    private val validity = mutableListOf<Boolean>()

    /**
     * The listener is attached as the view is built, so every box change is recorded from the
     * first entry.
     */
    private fun newInput() = EdmVerificationCodeInputText(context).apply {
        setEdmVerificationCodeInputTextListener(object :
            EdmVerificationCodeInputText.EdmVerificationCodeInputTextListener {
            override fun onInputComplete(verificationCode: String) {
                completed.add(verificationCode)
            }

            override fun onInputValidityChanged(valid: Boolean) {
                validity.add(valid)
            }
        })
    }

    /**
     * Reads the child at index of layout_2, which here holds the boxes 0 to 5; the cast fails if
     * that child is not an EditText.
     */
    private fun EdmVerificationCodeInputText.box(index: Int) =
        findViewById<LinearLayout>(R.id.layout_2).getChildAt(index) as EditText

    @Test
    fun sixDigitsCompleteTheCode() {
        val input = newInput()
        "48291".forEachIndexed { i, c -> input.box(i).setText(c.toString()) }
        // With boxes 0 to 4 filled, the code is null rather than partial and no completion has
        // been reported.
        assertNull(input.getVerificationCode())
        assertTrue(completed.isEmpty())
        // last() throws if validity was never reported, so this also requires a validity report
        // during the first five entries.
        assertFalse(validity.last())

        input.box(5).setText("3")
        // Filling box 5 completes "48291" + "3" = "482913", reported exactly once.
        assertEquals(listOf("482913"), completed)
        assertTrue(validity.last())
        assertEquals("482913", input.getVerificationCode())
    }

    @Test
    fun deleteTakesTheLastEntryBack() {
        val input = newInput()
        "482913".forEachIndexed { i, c -> input.box(i).setText(c.toString()) }

        // ACTION_DOWN with KEYCODE_DEL on the full last box empties it, so the code becomes null
        // again.
        input.box(5).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertNull(input.getVerificationCode())

        // Refilling only box 5 gives "482917", which shows that the delete left boxes 0 to 4 as
        // they were.
        input.box(5).setText("7")
        assertEquals("482917", input.getVerificationCode())
        // The delete itself reports no completion: only the two full codes appear, in order.
        assertEquals(listOf("482913", "482917"), completed)
    }
}
