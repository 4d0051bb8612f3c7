/*
 * Defines an internal bundle size check event, TooLarge, on an abstract base.
 */
package com.edmodo.app.track

internal abstract class TrackBundleSize(
          group: String,
          @Event event: String,
          action: String,
          name: String
) : Track(group, event, action, name) {
    /**
     * Runs for every subclass, including TooLarge.
     */
    init {
        trackInternal = false
    }

    class TooLarge : TrackBundleSize(
            "bundle_size",
            "too_large",
            "checker",
            "bundle_size_too_large_checker"
    ), BundleSizeSender
}
