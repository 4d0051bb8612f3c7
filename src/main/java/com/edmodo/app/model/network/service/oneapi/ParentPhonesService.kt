/*
 * Reads, updates and verifies a parent's phone number, with userId defaulting to
 * AppSession.currentUserId.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.profile.UserMobileNumbersItem
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface ParentPhonesService {

    @GET("/parent_phones/{userId}")
    fun getParentPhoneByUserId(@Path userId: Long = AppSession.currentUserId): UserMobileNumbersItem

    /**
     * Both verification calls send userId as a body field rather than in the path, and they return
     * nothing.
     */
    @PUT("/parent_phones/resend_code")
    fun sendParentPhoneVerifyCode(@BodyField userId: Long = AppSession.currentUserId)

    @PUT("/parent_phones/verify_phone")
    fun verifyParentPhone(@BodyField userId: Long = AppSession.currentUserId,
                          @BodyField code: String)

    @PUT("/parent_phones/{userId}")
    fun updateParentPhone(@Path userId: Long = AppSession.currentUserId,
                          @BodyField phoneNumber: String): UserMobileNumbersItem

}
