/*
 * Turns an OkHttp response into the object that a call's declared return type expects. Responses
 * that are neither successful nor redirects throw ServerException with the status code and body
 * text. When the response type, or the raw class of a parameterized type, carries HeaderResult,
 * the body is wrapped under a data key. The named response headers are then merged in as sibling
 * keys before JSON parsing.
 */
package com.edmodo.network.internal

import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.network.ServerException
import com.edmodo.network.http.HeaderResult
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Locale
import okhttp3.Response

internal class JsonCallAdapterFactory {
    companion object {

        /**
         * A wildcard resolves to its first upper bound, so Call<out T> is parsed as T.
         */
        private fun getResponseType(type: Type): Type {
            return if (type is WildcardType) {
                // Call<out ResultModel>
                type.upperBounds[0]
            } else {
                type
            }
        }

        fun adaptWithType(
            returnType: Type,
            response: Response,
            isNoContent: Boolean
        ): Any? {
            // For no-content calls the response is closed and the body is null. An empty body
            // string is also turned into null, which becomes data: null when wrapped.
            var responseBody = if (!isNoContent) {
                response.body?.string()?.takeIf { it.isNotEmpty() }
            } else {
                try {
                    response.close()
                } catch (e: Exception) {
                    LogUtil.e(e)
                }
                null
            }

            if (response.isSuccessful || response.isRedirect) {
                val responseType = getResponseType(returnType)
                val headers = when (responseType) {

                    // Call<XXXResultModel>
                    is Class<*> -> {
                        responseType.getAnnotation(
                            HeaderResult::class.java
                        )
                    }

                    // Call<List<XXXModel>>
                    is ParameterizedType -> {
                        (responseType.rawType as Class<*>).getAnnotation(
                            HeaderResult::class.java
                        )
                    }

                    else -> {
                        null
                    }
                }

                if (headers != null) {
                    // Wrap the body as {"data": body} and add the non-null header values as extra keys
                    val headerValues = headers.names.map { name ->
                        // Header keys are lowercased and - is replaced with _
                        val key = name.replace('-', '_').lowercase(Locale.ENGLISH)
                        key to response.header(name)
                    }.filter { it.second != null }.toMap()
                    // Example: a Total-Count header of 5 gives {total_count=5}, and body [1]
                    // becomes {"data": [1],"total_count":"5"}. The header JSON's opening brace is
                    // swapped for a comma so that its closing brace ends the object. If toJson
                    // returns null, a lone brace closes it.
                    responseBody = if (headerValues.isEmpty()) {
                        "{\"data\": $responseBody}"
                    } else {
                        "{\"data\": $responseBody" +
                            (JsonUtil.toJson(headerValues)?.replaceFirst('{', ',') ?: "}")
                    }
                }
                return JsonUtil.fromJsonWithResponseType(responseBody, responseType)
            }

            // The error body is passed on unparsed; it is null when the body was empty or no
            // content was expected.
            throw ServerException(response.code, responseBody)
        }
    }
}
