/*
 * Holds the server's numeric error codes and pulls error details out of a ServerNetworkError body.
 * getErrorCode reads error.code from the JSON object, while getErrors reads the first entry of the
 * errors list through NetworkResponseData; anything other than a server error yields -1 or null.
 */
package com.edmodo.app.model.network

import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.core.type.TypeReference
import org.json.JSONException
import org.json.JSONObject

object NetworkErrorUtil {
    const val NO_ACCESS_TO_DATA_CODE = 6100

    const val INVALID_API_REQUEST_CODE = 1000

    const val MISSING_REQUEST_PARAMETERS_CODE = 2000

    const val MISSING_DATA_PARAMETERS_CODE = 2100

    const val UNAUTHORIZED_API_REQUEST_CODE = 3000

    const val INVALID_REQUEST_SIGNATURE_CODE = 3100

    const val INVALID_TOKEN_CODE = 3210

    const val MISSING_TOKEN_CODE = 3200

    const val GROUP_LOCKED_CODE = 3600

    const val BAD_USER_PASSWORD_CODE = 4000

    const val MISSING_DATA_PAYLOAD_CODE = 5000

    const val IDENTIFIER_SUPPLIED_ON_POST_CODE = 5100

    const val IDENTIFIER_MISSING_ON_PUT_CODE = 5110

    const val INVALID_DATA_CODE = 6000

    const val REQUEST_FAILED_CODE = 9000

    const val REQUEST_NO_ACTION_CODE = 9100

    const val ERROR_CODE_USER_INFO_NOT_FOUND = 9400

    const val NO_NETWORK_CONNECTION_CODE = 9200

    const val POST_WAITING_MODERATOR = 7000

    private const val NO_CODE = -1

    private const val EXTRA_ERROR = "error"

    private const val EXTRA_ERRORS = "errors"

    private const val CODE = "code"

    /**
     * A null JSON object, a missing error object or a missing code all collapse to NO_CODE.
     */
    private fun getErrorCode(json: JSONObject?): Int {
        return json?.optJSONObject(EXTRA_ERROR)?.optInt(CODE, NO_CODE) ?: NO_CODE
    }

    fun getErrorCode(error: NetworkError): Int {
        try {
            if (error !is ServerNetworkError) return NO_CODE
            val errorJson = error.body
            if (errorJson.isNullOrEmpty()) return NO_CODE
            // For a body {"error":{"code":3210}} this returns 3210, equal to INVALID_TOKEN_CODE;
            // malformed JSON is caught below and gives -1.
            return getErrorCode(JSONObject(errorJson))
        } catch (e: JSONException) {
        }
        return NO_CODE
    }

    fun getErrors(error: NetworkError): String? {
        if (error !is ServerNetworkError) return null

        val errorJson = error.body ?: return null
        if (errorJson.isEmpty()) return null

        val data = JsonUtil.fromJson(errorJson, object : TypeReference<NetworkResponseData>() {})
        val errors = data?.errors
        // An empty or absent list gives null, so callers only ever see the first message.
        return if (errors?.isNotEmpty() == true) {
            errors[0]
        } else {
            null
        }
    }
}
