/*
 * Declares the social sign-in callback endpoints: fetching a provider token for the current user,
 * signing in or linking an account from a provider code, checking whether an SSO user exists, and
 * unlinking. The POST calls carry @BodyFieldPrefix("omniauth_user.") so their body fields share
 * that prefix. Every userId default reads AppSession.currentUserId when the call is made.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.OmniauthResponse
import com.edmodo.app.model.datastructure.UnlinkAccountResponse
import com.edmodo.app.model.datastructure.authentication.GoogleLoginResponse
import com.edmodo.app.model.datastructure.oneapi.SingleSignOn
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

interface OmniauthCallbacksService {
    @POST("/omniauth_callbacks/access_token")
    @BodyFieldPrefix("omniauth_user.")
    fun getOmniauthToken(@BodyField provider: String,
                         @BodyField userId: Long = AppSession.currentUserId): OmniauthResponse

    @POST("/omniauth_callbacks/token_signin")
    @Guest
    @BodyFieldPrefix("omniauth_user.")
    fun checkTokenSignIn(
            @BodyField provider: String,
            @BodyField authCode: String,
            @BodyField idToken: String? = null,
            @BodyField clientId: String = AppSettings.current.oneApiClientId
    ): GoogleLoginResponse


    @POST("/omniauth_callbacks/token_account_link")
    @Guest
    @BodyFieldPrefix("omniauth_user.")
    fun tokenAccountLink(
            @BodyField provider: String,
            @BodyField authId: Long,
            @BodyField userId: Long,
            @BodyField clientId: String = AppSettings.current.oneApiClientId
    ): GoogleLoginResponse


    @GET("/omniauth_callbacks/sso_user_exists.json")
    fun getSsoUserExists(@Query provider: String,
                         @Query userId: Long = AppSession.currentUserId): SingleSignOn

    /**
     * On this DELETE, accessToken goes as a query parameter while provider and userId go as body
     * fields, and it lacks the omniauth_user. prefix annotation that the POSTs use.
     */
    @DELETE("/omniauth_callbacks/unlink_account")
    fun unlinkAccount(@Query accessToken: String,
                      @BodyField provider: String,
                      @BodyField userId: Long = AppSession.currentUserId): UnlinkAccountResponse

}
