/*
 * The phone input's validation state as callers drive it (invalid with a hint, valid, reset), its
 * completeness check, and the listener calls for typing and the IME Done action.
 */
package com.edmodo.ui

import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies the Android framework on the JVM, so the custom view can be built and
 * queried without a device.
 */
@RunWith(RobolectricTestRunner::class)
class EdmPhoneInputTextTest {

    /**
     * JUnit makes a new test instance for each test method, so each test builds its view in a
     * context of its own, themed with a MaterialComponents theme.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar,
    )

    @Test
    fun validationStateShowsTheFirstHintUntilValidOrReset() {
        val input = EdmPhoneInputText(context)
        val hint = input.findViewById<TextView>(R.id.tvHint)

        input.showInValidState("Enter a valid phone number")
        // A second invalid call while the view is already invalid must not replace the hint, so
        // the assertions below expect the first message.
        input.showInValidState("Another message")
        assertFalse(input.isNumberValid())
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals("Enter a valid phone number", hint.text.toString())

        input.showValidState()
        assertTrue(input.isNumberValid())
        // The hint must be GONE rather than INVISIBLE, so it takes no layout space once the number
        // is valid.
        assertEquals(View.GONE, hint.visibility)

        input.resetState()
        // After a reset the number no longer counts as valid.
        assertFalse(input.isNumberValid())
    }

    @Test
    fun typingAndDoneReachTheListener() {
        val input = EdmPhoneInputText(context)
        val numbers = mutableListOf<String?>()
        var doneCount = 0
        // The listener is attached before any text is set, so the number callback from
        // setPhoneNumber is captured.
        input.setPhoneInputTextListener(object : EdmPhoneInputText.PhoneInputTextListener {
            override fun goSelectCountryCode() {}
            override fun onPhoneNumberChanged(number: String?) {
                numbers.add(number)
            }
            override fun onActionDone() {
                doneCount++
            }
        })
        input.setCountryCode("+1")

        input.setPhoneNumber("4155550100")
        // Only the last reported number is checked, so the test holds however many times the
        // listener fires while the text is set.
        assertEquals("4155550100", numbers.last())
        assertTrue(input.isComplete())
        assertEquals("+1", input.getCountryCode())

        // A value of only spaces must not count as complete.
        input.setText("   ")
        assertFalse(input.isComplete())

        // The inner edit text takes the container's id, so it is found by type.
        input.touchables.filterIsInstance<EditText>().single().onEditorAction(EditorInfo.IME_ACTION_DONE)
        // single() fails the test unless exactly one touchable EditText is found, and
        // onEditorAction with IME_ACTION_DONE must reach onActionDone exactly once.
        assertEquals(1, doneCount)
    }
}
