/*
 * Declares HTTP calls that each take a full URL. upload sends a multipart file, getContentInfo
 * reads info with no body, download writes the response into a given file, and getCurrentTime
 * builds a clock object from a HEAD request.
 */
package com.edmodo.app.model.network.service

import android.net.Uri
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.quizzes.CurrentTimeSyncClock
import com.edmodo.app.model.network.base.ContentInfo
import com.edmodo.network.OnProgressListener
import com.edmodo.network.http.BareToken
import com.edmodo.network.http.Body
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Download
import com.edmodo.network.http.DownloadInto
import com.edmodo.network.http.EnableRedirectCookie
import com.edmodo.network.http.GET
import com.edmodo.network.http.HEAD
import com.edmodo.network.http.Multipart
import com.edmodo.network.http.NoContent
import com.edmodo.network.http.POST
import com.edmodo.network.http.Progress
import com.edmodo.network.http.Url
import java.io.File

interface S3Service {
    /**
     * The URL and form payload come from the caller, usually S3 upload parameters. The response
     * body is returned as a string, which may be null.
     */
    @POST
    @Multipart
    fun upload(@Url url: String?,
               @Body uploadPayload: Map<String, String>?,
               @BodyField file: Uri?,
               @Progress listener: OnProgressListener? = null): String?

    @GET
    @NoContent
    fun getContentInfo(@Url url: String): ContentInfo

    /**
     * Writes the response into the given file. The token is sent bare, and the listener reports
     * progress.
     */
    @EnableRedirectCookie
    @GET
    @Download
    fun download(@Url url: String?,
                 @DownloadInto file: File,
                 @BareToken token: String? = null,
                 @Progress listener: OnProgressListener? = null)

    /**
     * Defaults to the current web host. A HEAD response has no body, so the result cannot come
     * from a body.
     */
    @HEAD
    fun getCurrentTime(@Url url: String = AppSettings.current.newWebPath): CurrentTimeSyncClock
}
