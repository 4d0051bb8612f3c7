/*
 * A sealed base for tracking events that passes group, event, action and name straight to
 * TrackingData.
 */
package com.edmodo.app.track

sealed class Track(
    group: String,
    event: String,
    action: String,
    name: String,
) : TrackingData(group, event, action, name)
