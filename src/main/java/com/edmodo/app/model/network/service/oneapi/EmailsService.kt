/*
 * Sends a verification email or validates an address; both calls return ValidateEmail.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST

interface EmailsService {

    /**
     * When email is omitted, it is read from AppSession on each call, so it is the address of the
     * user signed in at that moment.
     */
    @POST(url = "/emails/send_verification_email")
    fun sendVerificationEmail(@BodyField email: String? = AppSession.getCurrentUserEmail()): ValidateEmail

    @POST(url = "/emails/validate")
    @Guest
    fun verifyEmail(@BodyField email: String?, @BodyField isParentEmail: Boolean = false): ValidateEmail
}
