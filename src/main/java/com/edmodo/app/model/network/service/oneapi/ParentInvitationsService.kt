/*
 * Invites a parent, by email, to connect to a student.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.ParentInvitation
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.POST

interface ParentInvitationsService {

    @POST(url = "/parent_invitations")
    fun inviteParentByEmail(@BodyField studentId: Long, @BodyField email: String?): ParentInvitation
}
