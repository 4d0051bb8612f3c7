/*
 * Declares the OAuth endpoints: trading an authorization code or a refresh token for tokens,
 * logging in with username and password, and listing authorized applications. Both token calls
 * name SaveTokenToSession in @After, so their response is what updates the tokens and expiry held
 * in AppSession. Client id, secret and redirect URI default from AppSettings.current, and the
 * refresh token from AppSession. Kotlin evaluates these defaults on every call, so unless the
 * caller passes a value, a renewal sends whatever refresh token the session holds at that moment.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.AuthorizedApp
import com.edmodo.app.model.datastructure.authentication.AuthorizeResult
import com.edmodo.app.model.datastructure.authentication.RequestAuthResponse
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.pref.NEED_REFRESH_TOKEN
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.network.http.After
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

interface OauthService {
    @POST("/oauth/token")
    @Guest
    @After(SaveTokenToSession::class)
    fun getOAuthToken(@BodyField code: String,
                      @BodyField grantType: String = "authorization_code",
                      @BodyField clientId: String = AppSettings.current.oneApiClientId,
                      @BodyField clientSecret: String = AppSettings.current.oneApiClientSecret,
                      @BodyField redirectUri: String = AppSettings.current.oneApiClientRedirectUri): RequestAuthResponse


    /**
     * Shares the /oauth/token path with getOAuthToken; the refresh_token grant type and the
     * refreshToken field are what make this a renewal rather than a code exchange.
     */
    @POST("/oauth/token")
    @Guest
    @After(SaveTokenToSession::class)
    fun renewOneApiToken(@BodyField clientId: String = AppSettings.current.oneApiClientId,
                         @BodyField clientSecret: String = AppSettings.current.oneApiClientSecret,
                         @BodyField redirectUri: String = AppSettings.current.oneApiClientRedirectUri,
                         @BodyField refreshToken: String? = AppSession.refreshToken,
                         @BodyField grantType: String = "refresh_token"): RequestAuthResponse


    @POST("/oauth/client_authorize")
    @Guest
    fun login(@BodyField username: String,
              @BodyField password: String,
              @BodyField countryCode: String? = null,
              @BodyField scope: String = "all",
              @BodyField clientId: String = AppSettings.current.oneApiClientId): AuthorizeResult


    @GET("/oauth/authorized_applications")
    fun getAuthorizedApps(@Query page: Int,
                          @Query autoAuthorizedApps: Boolean = true,
                          @Query perPage: Int = 10): PageResult<AuthorizedApp>

    /**
     * A null result is ignored and the stored tokens stay as they were. Otherwise all three
     * session values are overwritten before NEED_REFRESH_TOKEN is cleared, so the flag is reset
     * only after new tokens are stored. The refresh token goes last: a request on another thread
     * (tracking) meanwhile must not see an expired access token beside a refresh token, or it
     * renews and ends the pair just issued.
     */
    class SaveTokenToSession : After.InvokeAfter<RequestAuthResponse> {
        override fun invoke(args: Array<out Any?>, result: RequestAuthResponse?) {
            result?.also {
                AppSession.expireInSecond = result.expiresIn
                AppSession.accessToken = result.accessToken
                AppSession.refreshToken = result.refreshToken

                SharedPref.set(NEED_REFRESH_TOKEN, false)
            }
        }
    }
}
