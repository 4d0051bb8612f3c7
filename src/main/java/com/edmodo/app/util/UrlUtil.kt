/*
 * Helpers built on android.net.Uri for reading query parameters and path segments, merging extra
 * parameters into a URL and adding a missing scheme. Most methods return their input or null on
 * null, empty or unmatched input instead of throwing. The query readers delegate to
 * Uri.getQueryParameter. getSegmentLong builds on getSegmentString. appendUrlParams and guessUrl
 * both validate the input against a web URL pattern first and otherwise return it unchanged.
 */
package com.edmodo.app.util

import android.net.Uri
import android.util.Patterns
import android.webkit.URLUtil

import com.edmodo.app.util.constant.PatternsConsts
import com.edmodo.library.core.ExceptionLogUtil

import java.net.MalformedURLException
import java.net.URL
import java.util.TreeMap

/**
 * A helper class for processing URL.
 */
object UrlUtil {
    /**
     * fetch Boolean parameter from [urlStr]  identified with [key].
     *
     * @param urlStr [String] url which might contain query param defined with [key], normally in form of
     * 'key1=value1&key2=value2...".
     * @param key [String] a key used to identify a parameter.
     * @return [true] if the parameter value is "true" (ignoring case), otherwise [false]
     */
    fun queryParamBoolean(
        urlStr: String?,
        key: String?,
    ): Boolean = queryParamString(urlStr, key).toBoolean()

    /**
     * fetch String parameter from [urlStr] identified with [key]
     *
     * @param urlStr [String] url which might contain query param defined with [key], normally in form of
     * 'key1=value1&key2=value2...".
     * @param key [String] a key used to identify a parameter.
     * @return a parameter value defined with key, otherwise null
     */
    fun queryParamString(
        urlStr: String?,
        key: String?,
    ): String? = if (urlStr.isNullOrEmpty()) null else Uri.parse(urlStr)?.getQueryParameter(key)

    /**
     * fetch String parameter from [uri] identified with [key]
     *
     * @param uri [Uri] url which might contain query param defined with [key], normally in form of
     * 'key1=value1&key2=value2...".
     * @param key [String] a key used to identify a parameter.
     * @return a parameter value defined with key, otherwise null
     */
    fun queryParamString(
        uri: Uri?,
        key: String?,
    ): String? = if (uri == null || key.isNullOrEmpty()) null else uri.getQueryParameter(key)

    /**
     * Null or empty input yields null rather than a Uri.
     */
    fun parse(urlStr: String?): Uri? = if (urlStr.isNullOrEmpty()) null else Uri.parse(urlStr)

    /**
     * Index is zero-based over the decoded path segments: for "/a/b" the segments are [a, b], so
     * index 1 gives "b" and index 2 gives null.
     */
    fun getSegmentString(
        uri: Uri?,
        index: Int,
    ): String? {
        if (uri == null || index < 0) {
            return null
        }

        uri.pathSegments?.let { segmentList ->
            if (segmentList.size >= index + 1) {
                return segmentList[index]
            }
        }
        return null
    }

    /**
     * Returns 0 for a missing, empty or non-numeric segment, so callers cannot tell these cases
     * apart from a real 0.
     */
    fun getSegmentLong(
        uri: Uri?,
        index: Int,
    ): Long {
        val segString = getSegmentString(uri, index)
        return try {
            if (segString.isNullOrEmpty()) {
                0L
            } else {
                segString.trim { it <= ' ' }.replace("\u200B", "").toLong()
            }
        } catch (e: NumberFormatException) {
            // A parse failure is logged rather than thrown, and the fallback is the same 0 used
            // for a missing segment.
            ExceptionLogUtil.log(e)
            0L
        }
    }

    /**
     * Append [data] to [url].
     *
     * Parameters of [data] are added to [url]; a parameter of [url] with the same key is replaced by the one
     * from [data]. Parameters of [url] with an empty value are dropped.
     * If [url] is not a valid URL, it returns an unchanged original [url].
     *
     * If [url] and [data] both are valid, new appended url is normalized query parameters (sorted alphabetically by key).
     *
     * Example:
     * requirement: url = https://www.example.com/?height=900&param1=value1, data = [param2:value2]
     * result: https://www.example.com/?height=900&param1=value1&param2=value2
     *       :notice that new param2 is appended
     *
     * requirement: url = https://www.example.com/?height=900, data = [param2:value2, height:1200]
     * result: https://www.example.com/?height=1200&param2=value2
     *       :notice that new param2 is appended and height is taken from data
     *
     * requirement: url = blah blah, data = [param2:value2]
     * result: blah blah
     *       :notice that nothing changed because url is not valid.
     *
     * requirement: url = https://www.example.com, data = [param2:value2]
     * result: https://www.example.com?param2=value2
     *       :notice that new param2 is appended properly
     *
     * @param url url which might have query parameters
     * @param data parameter pairs
     * @return final url
     */
    fun appendUrlParams(
        url: String?,
        data: Map<String, String?>?,
    ): String? {
        // Validity is checked with PatternsConsts.WEB_URL; any failure returns the caller's string
        // as is, including null.
        if (url.isNullOrEmpty() || data == null || !PatternsConsts.WEB_URL.matcher(url).matches()) {
            return url // invalid params. No changes needed.
        }

        val cleanUrl = if (url.endsWith("/")) url.substring(0, url.length - 1) else url
        val urlWithoutParams = Uri.parse(cleanUrl)
        val paramsInUrl: Set<String> = urlWithoutParams.queryParameterNames
        // The copy makes data win on key clashes. String keys sort by natural order, which is
        // case-sensitive, so "Z" comes before "a".
        val newParams = TreeMap(data) // sorting here. TreeMap is sorted ascending by key.

        for (urlParamKey: String in paramsInUrl) {
            val value = urlWithoutParams.getQueryParameter(urlParamKey)
            // A URL parameter is kept only when data lacks its key and its value is non-empty.
            // getQueryParameter returns the first value, so a repeated key keeps only its first
            // value.
            if (!newParams.containsKey(urlParamKey) && !value.isNullOrEmpty()) {
                newParams[urlParamKey] = value
            }
        }
        val newUrlBuilder =
            urlWithoutParams.buildUpon().clearQuery()
        // appendQueryParameter encodes each key and value, and iteration follows the TreeMap's
        // sorted key order.
        for ((key, value) in newParams) {
            newUrlBuilder.appendQueryParameter(key, value)
        }
        return newUrlBuilder.build().toString()
    }

    /**
     * tries to guess the full url (including scheme) from a given url [sourceUrl].
     *
     * case 1: [sourceUrl] = [www.example.com/page/] => [https://www.example.com/page/]
     * the https scheme is added
     *
     * case 2: [sourceUrl] = [https://www.example.com/my_dir/] => [https://www.example.com/my_dir/]
     * normal case, nothing happened
     *
     * @param sourceUrl input url, could be anything
     * @return guessed url
     */
    fun guessUrl(sourceUrl: String?): String? {
        // Input that is null, empty or does not match Patterns.WEB_URL is returned untouched.
        if (sourceUrl.isNullOrEmpty() || !Patterns.WEB_URL.matcher(sourceUrl).matches()) {
            return sourceUrl
        }

        var finalUrl = sourceUrl
        try {
            if (!URLUtil.isNetworkUrl(finalUrl)) {
                finalUrl = "https://$finalUrl"
            }
            // Parsing with java.net.URL checks the result. A non-empty protocol keeps finalUrl,
            // and an empty protocol or a MalformedURLException hands the string to
            // URLUtil.guessUrl instead.
            val protocol = URL(finalUrl).protocol
            finalUrl = if (protocol.isNullOrEmpty()) URLUtil.guessUrl(finalUrl) else finalUrl
        } catch (e: MalformedURLException) {
            finalUrl = URLUtil.guessUrl(finalUrl)
        }

        return finalUrl
    }
}
