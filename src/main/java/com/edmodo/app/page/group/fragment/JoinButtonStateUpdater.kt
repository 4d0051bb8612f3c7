/*
 * Keeps a join button in step with a code input and sends one tracking event the first time
 * non-empty text appears. The shared BooleanRef records that the event was sent.
 */
package com.edmodo.app.page.group.fragment

import android.widget.Button
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.ui.textfield.EdmTextInput
import kotlin.jvm.internal.Ref

class JoinButtonStateUpdater (
    private val isGroupCodeEdited: Ref.BooleanRef,
) : (@ParameterName(name = "input") EdmTextInput?,@ParameterName(name = "button") Button?) -> Unit {
    override fun invoke(input: EdmTextInput?, button: Button?) {
        // Tracks only the first time a code is entered
        if (input != null && !isGroupCodeEdited.element && input.text.isNotEmpty()) {
            isGroupCodeEdited.element = true
            TrackMixPanel.GroupJoinedEnterCodeEdit().send()
        }

        input?.resetState()
        // The button is enabled only for non-empty text, and a null input disables it.
        button?.isEnabled = input?.text?.isNotEmpty() == true
    }
}
