/*
 * Builds the arguments for a group library: type TYPE_GROUP plus the matomoPath string, the group
 * and owner ids, and the admin and enterprise flags, each under a fixed key. The fragment
 * parameter is not read.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import com.edmodo.app.page.library.data.EdmodoLibraryType

/**
 * Fills the fragment arguments for a group library.
 *
 * @param matomoPath the matomo path to record.
 * @param groupId the group id.
 * @param isGroupAdmin whether user is admin.
 * @param groupOwnerId the group owner id.
 * @param isFromEnterpriseGroup whether group is from enterprise.
 */
internal class GroupLibraryArguments(
    val matomoPath: String?,
    val groupId: Long,
    val isGroupAdmin: Boolean,
    val groupOwnerId: Long,
    val isFromEnterpriseGroup: Boolean
) : Function2<Bundle, NewEdmodoLibraryFragment, Unit> {
    override fun invoke(bundle: Bundle, fragment: NewEdmodoLibraryFragment) {
        bundle.run {
            putSerializable("edmodo_library_type",
                    EdmodoLibraryType.TYPE_GROUP)
            putString("matomo_path", matomoPath)
            // Here the ids are non-null, so they go in through putLong, while the other builders
            // store a nullable group_id through putSerializable.
            putLong("group_id", groupId)
            putBoolean("is_admin", isGroupAdmin)
            putLong("owner_id", groupOwnerId)
            putBoolean("is_from_enterprise_group", isFromEnterpriseGroup)
        }
    }

}
