/*
 * A parent's links to classes: join one by its parent code, or leave one.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.ParentAssociation
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path

interface ParentAssociationsService {

    @POST(url = "/parent_associations")
    fun createParentAssociation(
        @BodyField parentId: Long,
        @BodyField streamSourceCode: String?
    ): ParentAssociation

    @DELETE(url = "/parent_associations/{associationId}")
    fun deleteParentAssociationsById(@Path associationId: Long)
}
