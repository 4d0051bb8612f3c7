/*
 * Decides whether each of two sketchpad entry points should be highlighted as new, using persisted
 * shared-preference flags. Each check returns true only on its first call and records the option
 * as seen, so every later call, in this or a later session, returns false.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey

object SketchTrackingUtil {

    /**
     * Determine if sketchpad composer icon option needs to be highlighted on action bottom sheet
     */
    fun shouldHighlightComposerIconOption(): Boolean {
        // The first call marks the option as seen, so calling it without showing the highlight
        // still uses it up.
        return if (SharedPref.get(SharedPrefKey.SKETCHPAD_COMPOSER_ICON_OPTION_SEEN)) {
            false
        } else {
            SharedPref.set(SharedPrefKey.SKETCHPAD_COMPOSER_ICON_OPTION_SEEN, true)
            true
        }
    }

    /**
     * Determine if sketch bottom sheet option needs to be highlighted
     */
    fun shouldHighlightBottomSheetOption(): Boolean {
        // This uses its own key, so the bottom-sheet highlight is tracked separately from the
        // composer icon highlight.
        return if (SharedPref.get(SharedPrefKey.SKETCHPAD_BOTTOM_SHEET_OPTION_SEEN)) {
            false
        } else {
            SharedPref.set(SharedPrefKey.SKETCHPAD_BOTTOM_SHEET_OPTION_SEEN, true)
            true
        }
    }

    interface SketchInitiator {
        val postType: String?
    }
}
