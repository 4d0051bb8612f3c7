/*
 * Declares the calls that create, list and delete relationships linked to a student.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.Relationship
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface RelationshipsService {

    /**
     * Every body field is optional, so the caller chooses between student credentials and a parent
     * code. relation is "other" unless given.
     */
    @POST(url = "/relationships")
    fun createRelationship(
            @BodyField("student_username") studentUsername: String? = null,
            @BodyField("student_password") studentPassword: String? = null,
            @BodyField("parent_code") parentCode: String? = null,
            @BodyField("relation") relation: String = "other"
    ): Relationship

    /**
     * Lists one student's relationships, wrapped in a PageResult.
     */
    @GET(url = "/relationships")
    fun getRelationshipsPage(
            @Query("student_id") studentId: Long
    ): PageResult<Relationship>

    /**
     * The id travels as a String in the path, and nothing is returned.
     */
    @DELETE(url = "/relationships/{id}")
    fun deleteRelationshipById(@Path("id") id: String?)

}
