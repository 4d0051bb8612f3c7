/*
 * Builds request URL strings by appending path segments to a base URL and then adding a query
 * string. Callers chain addSegment and addParam in any order and then call build. Parameters are
 * stored in a TreeMap, so query keys always come out sorted alphabetically, and a repeated key
 * keeps only its last value.
 */
package com.edmodo.app.model.network

import com.edmodo.library.core.LogUtil
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.TreeMap

/**
 * Helper class to construct api request urls.
 */
class APIBuilder(
        /**
         * String base url protocol://host: port
         */
        private val baseUrl: String) {

    private val segments: MutableList<String?> = ArrayList()
    private val params: MutableMap<String, String?> = TreeMap<String, String?>()


    fun addSegment(segment: String?): APIBuilder {
        segments.add(segment)
        return this
    }

    fun addParam(key: String, value: String?): APIBuilder {
        params[key] = value
        return this
    }


    /**
     * @return string for a given api context & data.
     */
    fun build(): String {
        val sb = StringBuilder(baseUrl)

        // construct the base API url
        for (s in segments) {
            if (!sb.endsWith('/')) {
                sb.append('/')
            }
            sb.append(s)
        }

        for (entry in params.entries) {
            val key = entry.key
            try {
                var value = entry.value
                // A null value becomes empty, so addParam("q", null) produces "q=".
                if (value == null) value = ""
                // Only values are encoded, and keys are appended as given. Form encoding turns "a
                // b&c" into "a+b%26c".
                val encoded = URLEncoder.encode(value, "UTF-8")

                // Append the query parameters
                if (sb.contains('?')) {
                    sb.append('&')
                } else {
                    sb.append('?')
                }

                sb.append(key)
                sb.append('=')
                sb.append(encoded)
            } catch (e: UnsupportedEncodingException) {
                // If encoding fails, that one parameter is logged and left out of the URL.
                LogUtil.e(e)
            }

        }
        return sb.toString()
    }

}
