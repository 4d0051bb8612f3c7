/*
 * Declares the tracking event contract. Typed put methods fill the event, which can then be read
 * out either as a Firebase event name with bundles or as a map for internal tracking. The sender
 * interfaces in this package build their events through these put methods.
 */
package com.edmodo.app.track

import android.os.Bundle

interface ITrackingData {

    val trackInternal: Boolean

    // Pair
    // firstValue:  Data Event Name
    // secondValue: Bundle(For Firebase Analytics)
    fun toFirebaseBundles(): Pair<String, List<Bundle>>

    // For internal
    fun toInternalMap(): Map<String, Any>

    // Basic types building
    fun putBoolean(key: String, value: Boolean)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putDouble(key: String, value: Double)
    fun putString(key: String, value: String?)
    fun putStringList(key: String, value: List<String>?)
    fun putLongList(key: String, value: List<Long>?)
    fun putMapList(key: String, value: List<Map<String, String>>?)
    fun putValueListForCount()

}
