/*
 * Declares account-recovery calls that share the "account_recovery." body prefix.
 * getAccountRecoveryStatus posts an identification, and resetAccountRecovery updates a recovery by
 * id; both are guest calls and both return AccountRecovery. sendVerificationPhone is the only call
 * without @Guest, and it attaches the current session user's id unless another is passed.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.datastructure.authentication.SendVerificationPhoneResponse
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface AccountRecoveriesService {
    @POST("/account_recoveries")
    @Guest
    @BodyFieldPrefix("account_recovery.")
    fun getAccountRecoveryStatus(@BodyField identification: String?): AccountRecovery

    @POST("/account_recoveries/create_for_verification")
    @BodyFieldPrefix("account_recovery.")
    fun sendVerificationPhone(
        @BodyField phoneNumber: String,
        @BodyField userId: Long = AppSession.currentUserId
    ): SendVerificationPhoneResponse

    /**
     * phoneNumber and selectedContactId both default to null, so a caller can pass only the id and
     * step, or add whichever of the two the step needs.
     */
    @PUT("/account_recoveries/{id}")
    @Guest
    @BodyFieldPrefix("account_recovery.")
    fun resetAccountRecovery(@Path id: String?,
                             @BodyField step: String,
                             @BodyField phoneNumber: String? = null,
                             @BodyField selectedContactId: Long? = null): AccountRecovery
}
