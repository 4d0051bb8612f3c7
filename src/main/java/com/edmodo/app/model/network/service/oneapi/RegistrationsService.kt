/*
 * Declares the registration calls made while an account is still being created: an
 * age-verification lookup by country, user sign-up and a school-official registration request.
 * Both POST calls take an OAuthUserData and fill every body field from it through default
 * arguments, so a caller normally passes only userData and overrides a field just by naming it.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.authentication.AgeVerification
import com.edmodo.app.model.datastructure.authentication.AuthorizeResult
import com.edmodo.app.model.datastructure.recipients.AdminResult
import com.edmodo.app.model.datastructure.recipients.UserType
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.library.core.kotlin.toDateString
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

import java.util.Locale

interface RegistrationsService {

    /**
     * Asks for the age-verification data of one country, passed as the country_id query value.
     */
    @GET(url = "/registrations/age_verification")
    @Guest
    fun getAgeVerification(@Query("country_id") countryId: String): AgeVerification

    /**
     * The defaults may read userData because it is declared first. The country abbreviation is
     * upper-cased with Locale.ENGLISH, so "us" becomes "US" whatever the device locale.
     * is_under_country_age_requirement is the negation of isAgeOver: true sends false, and null
     * stays null. user_title always defaults to null, and the date of birth is sent as
     * toDateString() text.
     */
    @Guest
    @POST(url = "/registrations")
    fun registerUser(
            userData: OAuthUserData,
            @BodyField("scope") scope: String? = "all auth",
            @BodyField("client_id") clientId: String? = AppSettings.current.oneApiClientId,
            @BodyField("type") type: String? = UserType.getUserTypeString(userData.userType),
            @BodyField("username") username: String? = userData.username,
            @BodyField("email") email: String? = userData.email,
            @BodyField("phone_number") phoneNumber: String? = userData.phone,
            @BodyField("parent_email") parentEmail: String? = userData.parentEmail,
            @BodyField("parent_phone_number") parentPhoneNumber: String? = userData.parentPhone,

            @BodyField("password") password: String? = userData.password,
            @BodyField("first_name") firstName: String? = userData.firstName,
            @BodyField("last_name") lastName: String? = userData.lastName,
            @BodyField("user_title") userTitle: String? = null,
            @BodyField("group_code") groupCode: String? = userData.groupCode,
            @BodyField("school_code") schoolCode: String? = userData.schoolCode,
            @BodyField("parent_code") parentCode: String? = userData.parentCode,
            @BodyField("dob") dateOfBirth: String? = userData.dateOfBirth?.toDateString(),
            @BodyField("country_id") countryId: String? = userData.country?.abbreviation?.uppercase(Locale.ENGLISH),
            @BodyField("is_under_country_age_requirement") underCountryRequiredAge: Boolean? = userData.isAgeOver?.not(),
            @BodyField("policies_consents") policiesConsents: Map<Int, String>? = userData.policiesConsents
    ): AuthorizeResult

    /**
     * Sends a school official's registration request with only the institution id, email, policy
     * consents and upper-cased country id, and returns an AdminResult rather than an
     * AuthorizeResult.
     */
    @Guest
    @POST(url = "/registration_requests")
    fun adminRegister(
        userData: OAuthUserData,
        @BodyField("institution_id") schoolOfficialId: String? = userData.schoolOfficialId,
        @BodyField("email") email: String? = userData.email,
        @BodyField("policies_consents") policiesConsents: Map<Int, String>? = userData.policiesConsents,
        @BodyField("country_id") countryId: String? = userData.country?.abbreviation?.uppercase(Locale.ENGLISH)
    ): AdminResult
}
