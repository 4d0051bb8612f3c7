/*
 * Defines a time-spent event whose context comes from the caller rather than from a fixed string.
 */
package com.edmodo.app.track

open class TrackTimeSpent(
    g: String,
    e: String,
    a: String,
    name: String
): Track(g, e, a, name){

    class TrackModuleTimeSpent(
        c: String,
        g: String,
        e: String,
        a: String,
        name: String,
        createAt: Long,
        timeSpent: Long
    ) : TrackTimeSpent(g,e,a,name), SenderWithIO {
        init {
            putString("context", c)
            // The constructor takes createAt before timeSpent. Both are Long, so swapped
            // positional arguments would compile and file each value under the other key.
            putLong("time_spent", timeSpent)
            putLong("create_at", createAt)
        }

    }
}
