/*
 * Defines the sign-in routing event: every instance has setTrackInternal(false) applied in its
 * init block, and WithoutRouting fixes the four Track strings.
 */
package com.edmodo.app.track

open class TrackRoutingSignIn(
        g: String,
        e: String,
        a: String,
        name: String
): Track(g, e, a, name) {
    init {
        trackInternal = false
    }

    class WithoutRouting : TrackRoutingSignIn(
            "signin",
            "without_routing",
            "submit",
            "signin_without_routing_submit"
    ), NotInGlobalUserSender
}
