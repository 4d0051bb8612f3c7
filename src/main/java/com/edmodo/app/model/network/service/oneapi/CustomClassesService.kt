/*
 * Declares endpoints to list, create, update and delete custom classes, each identified by a class
 * name and color.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface CustomClassesService {
    /**
     * The default userIds is the current session user's id, read from AppSession on each call that
     * omits it.
     */
    @GET(url = "/custom_classes")
    fun getCustomClasses(@Query userIds: String = AppSession.getCurrentUserId().toString()): PageResult<CustomClass>

    @POST(url = "/custom_classes")
    fun createCustomClass(@BodyField className: String,
                          @BodyField color: String): CustomClass

    /**
     * Unlike createCustomClass, this returns no body.
     */
    @PUT(url = "/custom_classes/{customClassesId}")
    fun updateCustomClass(@Path customClassesId: Long,
                          @BodyField className: String,
                          @BodyField color: String)

    @DELETE(url = "/custom_classes/{classId}")
    fun deleteCustomClassById(@Path classId: Long)
}
