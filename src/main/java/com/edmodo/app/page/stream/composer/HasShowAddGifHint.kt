/*
 * Reads the stored flag that records whether the add-GIF hint was already shown.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey

internal fun hasShowAddGifHint(): Boolean = SharedPref.get(SharedPrefKey.HAS_SHOW_ADD_GIF_HINT)
