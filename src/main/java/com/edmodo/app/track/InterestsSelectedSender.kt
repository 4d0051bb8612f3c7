/*
 * Sends the location and the list of selected interests. The location is put even when it is null.
 */
package com.edmodo.app.track

interface InterestsSelectedSender: ITrackingData {

    fun send(location: String?, selected: List<String>) {
        this.send {
            putString("location", location)
            putStringList("interests_selected", selected)
        }
    }

}
