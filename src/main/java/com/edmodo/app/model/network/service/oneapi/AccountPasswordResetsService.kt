/*
 * Declares guest password-reset calls. verifyPhoneCode submits a code together with a payload, and
 * resetPassword sets a new password and its confirmation for a reset id, sending the payload
 * again. Both calls PUT their body fields under the "account_password_reset." prefix.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.authentication.PasswordResetResponse
import com.edmodo.app.model.datastructure.authentication.VerifyPhoneCodeResponse
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.Guest
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface AccountPasswordResetsService {

    @PUT("/account_password_resets/{id}")
    @BodyFieldPrefix("account_password_reset.")
    @Guest
    fun resetPassword(@Path id: String?, @BodyField password: String,
                      @BodyField passwordConfirmation: String, @BodyField payload: String?): PasswordResetResponse

    @PUT("/account_password_resets/verify_user")
    @BodyFieldPrefix("account_password_reset.")
    @Guest
    fun verifyPhoneCode(@BodyField code: String, @BodyField payload: String?): VerifyPhoneCodeResponse
}
