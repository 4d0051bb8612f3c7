/*
 * Invitations to join a group: the signed-in user's invitation to a group, one invitation by id,
 * accepting it (the answer is the new membership) and answering it through the invitation itself.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.GroupInvite
import com.edmodo.app.model.datastructure.groups.GroupInvitation
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface GroupInvitationsService {

    @GET(url = "/groups/{groupId}/group_invitation")
    fun getGroupInvite(@Path groupId: Long): GroupInvite

    @GET(url = "/group_invitations/{invitationId}")
    fun getGroupInvitation(@Path invitationId: Long): GroupInvitation

    @POST(url = "/group_invitations/{invitationId}/accept")
    fun acceptGroupInvitation(@Path invitationId: Long): GroupMembership

    @PUT(url = "/group_invitations/{invitationId}")
    fun updateGroupInvitation(@Path invitationId: Long, @BodyField accept: Boolean): GroupInvitation
}
