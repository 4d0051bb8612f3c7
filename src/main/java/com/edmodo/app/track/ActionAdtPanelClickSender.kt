/*
 * Records a panel button click as tracking parameters: the screen context, the button name and the
 * character.
 */
package com.edmodo.app.track

interface ActionAdtPanelClickSender : ITrackingData {

    fun send(context: String, buttonName: String, character: String) {
        send(this) {
            putString("context", context)
            putString("button_name", buttonName)
            putString("character", character)
        }
    }
}
