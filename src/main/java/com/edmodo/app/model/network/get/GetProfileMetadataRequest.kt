/*
 * Loads the profile metadata (the choices the profile sections offer).
 */
package com.edmodo.app.model.network.get

import com.edmodo.app.model.datastructure.profile.ProfileMetadata
import com.edmodo.app.model.network.OneAPI

class GetProfileMetadataRequest {

    suspend fun await(): ProfileMetadata = OneAPI.service.getProfileMetadata()
}
