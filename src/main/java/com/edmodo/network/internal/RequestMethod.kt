/*
 * Builds a RequestMethod from the annotations on a reflected method. parse reads every annotation
 * once and takes the HTTP verb and URL from the verb annotation. It also sets one flag for each
 * marker annotation it finds. It returns null when no verb annotation is present, so callers must
 * treat null as a method that cannot be turned into a request.
 */
package com.edmodo.network.internal

import com.edmodo.network.http.BodyFieldAcceptNull
import com.edmodo.network.http.BodyFieldDateAcceptNull
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.Download
import com.edmodo.network.http.EnableRedirectCookie
import com.edmodo.network.http.GET
import com.edmodo.network.http.HEAD
import com.edmodo.network.http.Multipart
import com.edmodo.network.http.NoContent
import com.edmodo.network.http.NoRedirect
import com.edmodo.network.http.OPTIONS
import com.edmodo.network.http.PATCH
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import java.lang.reflect.Method

/**
 * Every marker flag defaults to false, so only the verb and URL must be given.
 */
internal data class RequestMethod(
    val methodName: String,
    val url: String,
    val isMultipart: Boolean = false,
    val isDownload: Boolean = false,
    val isNoContent: Boolean = false,
    val enableCookie: Boolean = false,
    val isNoRedirect: Boolean = false,
    val isBodyFieldAcceptNull: Boolean = false,
    val isBodyFieldDateAcceptNull: Boolean = false
) {
    companion object {
        /**
         * These string constants are the values stored in methodName. The `is` checks below name
         * the annotation types, which live in a separate namespace from these values.
         */
        private const val DELETE = "DELETE"
        private const val GET = "GET"
        private const val HEAD = "HEAD"
        private const val OPTIONS = "OPTIONS"
        private const val PATCH = "PATCH"
        private const val POST = "POST"
        private const val PUT = "PUT"

        /**
         * Example: a method annotated with POST and Multipart gives RequestMethod("POST", url,
         * isMultipart = true), and all other flags stay false.
         */
        fun parse(method: Method): RequestMethod? {
            var methodName: String? = null
            var url: String? = null

            var isMultipart = false
            var isDownload = false
            var isNoContent = false
            var enableCookie = false
            var isNoRedirect = false
            var isBodyFieldAcceptNull = false
            var isBodyFieldDateAcceptNull = false

            for (annotation in method.annotations) {
                // Each verb branch overwrites both methodName and url, so if several verb
                // annotations are present, the last one in annotation order wins. Annotations that
                // match no branch are ignored, because this `when` has no else branch.
                when (annotation) {
                    is DELETE -> {
                        methodName = DELETE
                        url = annotation.url
                    }
                    is GET -> {
                        methodName = GET
                        url = annotation.url
                    }
                    is HEAD -> {
                        methodName = HEAD
                        url = annotation.url
                    }
                    is OPTIONS -> {
                        methodName = OPTIONS
                        url = annotation.url
                    }
                    is PATCH -> {
                        methodName = PATCH
                        url = annotation.url
                    }
                    is POST -> {
                        methodName = POST
                        url = annotation.url
                    }
                    is PUT -> {
                        methodName = PUT
                        url = annotation.url
                    }
                    is Multipart -> {
                        isMultipart = true
                    }
                    is Download -> {
                        isDownload = true
                    }
                    is NoContent -> {
                        isNoContent = true
                    }
                    is EnableRedirectCookie -> {
                        enableCookie = true
                    }
                    is NoRedirect -> {
                        isNoRedirect = true
                    }
                    is BodyFieldAcceptNull -> isBodyFieldAcceptNull = true
                    is BodyFieldDateAcceptNull -> isBodyFieldDateAcceptNull = true
                }
            }

            // Both values are set only by the verb branches, so a method without a verb annotation
            // returns null even if it carries marker annotations such as Multipart.
            return if (methodName != null && url != null) {
                RequestMethod(
                    methodName, url,
                    isMultipart = isMultipart,
                    isDownload = isDownload,
                    isNoContent = isNoContent,
                    enableCookie = enableCookie,
                    isNoRedirect = isNoRedirect,
                    isBodyFieldAcceptNull = isBodyFieldAcceptNull,
                    isBodyFieldDateAcceptNull = isBodyFieldDateAcceptNull
                )
            } else null
        }
    }
}
