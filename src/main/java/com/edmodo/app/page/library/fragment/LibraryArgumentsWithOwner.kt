/*
 * Writes arguments for an owner-scoped library into a bundle: the type, tracking path, identity
 * id, editing flag and group owner id, each under a fixed string key. The fragment parameter is
 * not read.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle

class LibraryArgumentsWithOwner(
    private val type: EdmodoLibraryFragment.Type?,
    private val matomoPath: String?,
    private val entityId: Long,
    private val isEditingEnabled: Boolean,
    private val groupOwnerId: Long) : (Bundle, EdmodoLibraryFragment) -> Unit {

    override fun invoke(bundle: Bundle, fragment: EdmodoLibraryFragment) = with(bundle) {
        putSerializable("edmodo_library_type", type)
        putString("matomo_path", matomoPath)
        putLong("identity_id", entityId)
        putBoolean("editing_enabled", isEditingEnabled)
        putLong("owner_id", groupOwnerId)
    }
}
