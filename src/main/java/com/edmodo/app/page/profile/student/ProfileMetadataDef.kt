/*
 * Suspends while the OneAPI service fetches the profile metadata; the call takes no user id.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.model.datastructure.profile.ProfileMetadata
import com.edmodo.app.model.network.OneAPI

suspend fun profileMetadataDef(): ProfileMetadata {
    return OneAPI.service.getProfileMetadata()
}
