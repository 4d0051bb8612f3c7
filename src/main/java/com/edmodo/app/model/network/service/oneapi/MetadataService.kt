/*
 * Reference data the forms offer: group metadata (levels, subjects ...) and profile metadata (the
 * time zones a user can pick come from UsersService.getTimeZones).
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.profile.ProfileMetadata
import com.edmodo.network.http.GET

interface MetadataService {

    @GET(url = "/metadata/groups")
    fun getGroupMetadata(): GroupMetadata

    @GET(url = "/metadata/profiles")
    fun getProfileMetadata(): ProfileMetadata
}
