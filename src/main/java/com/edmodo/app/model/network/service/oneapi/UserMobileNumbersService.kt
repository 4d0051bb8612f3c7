/*
 * Declares calls that add, delete and list the user's mobile numbers. After an add succeeds, the
 * returned item goes through a callback. That callback stores the item as the current user's
 * primary number only when the server marks it primary.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.profile.UserMobileNumbersItem
import com.edmodo.app.model.datastructure.profile.setCurrentUserPrimaryMobileNumbers
import com.edmodo.network.http.After
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path

interface UserMobileNumbersService {

    /**
     * Every body field of this call is sent with this prefix in front of its name.
     */
    @BodyFieldPrefix(name = "user_mobile_number.")
    @After(callback = SaveUserPrimaryPhoneNumber::class)
    @POST(url = "/user_mobile_numbers")
    fun updateUserMobileNumber(
            @BodyField phoneNumber: String,
            @BodyField validatableType: String = "SettingsPage",
            @BodyField verify: Boolean = false
    ): UserMobileNumbersItem

    class SaveUserPrimaryPhoneNumber : After.InvokeAfter<UserMobileNumbersItem> {
        override fun invoke(args: Array<out Any?>?, result: UserMobileNumbersItem?) {
            result?.let {
                // A null result or a non-primary number leaves the stored primary number
                // unchanged.
                if (it.isPrimary) {
                    it.setCurrentUserPrimaryMobileNumbers()
                }
            }
        }
    }

    /**
     * With no argument, this deletes the number whose id the session holds as the primary one.
     */
    @DELETE(url = "/user_mobile_numbers/{userPhoneNumberId}")
    fun deleteUserMobileNumberById(@Path userPhoneNumberId: String? =
                                           AppSession.currentUserPrimaryPhoneNumberId)

    @GET(url = "/user_mobile_numbers")
    fun getUserMobileNumbers(): List<UserMobileNumbersItem>
}
