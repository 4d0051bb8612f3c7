/*
 * Sends which bundle was too large: "[start]" or "[save]", the class, and the key or
 * "total_size".
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.TARGET_CLASS_AND_KEY

interface BundleSizeSender : ITrackingData {
    fun send(targetClassAndKey: String) {
        send(this) {
            putString(TARGET_CLASS_AND_KEY, targetClassAndKey)
        }
    }
}
