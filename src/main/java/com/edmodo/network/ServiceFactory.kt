/*
 * Turns calls on annotated service interfaces into blocking OkHttp requests through a dynamic
 * Proxy whose handler is this class. getOrCreate returns the proxy for an interface class. Each
 * call on it passes a thread check, a login check and a cache check. The private invoke then
 * builds the URL, headers, body and client from the RequestMethod parsed off the Method, executes
 * the call and adapts the response. Results go to an optional @After callback and then to the
 * cache saver. Every exception goes through logout handling and ServiceHandler.onException, and
 * the call yields null when that handler does not rethrow.
 */
package com.edmodo.network

import android.os.Looper
import com.edmodo.app.application.env.AppLogout
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.network.R
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.network.http.After
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.Cache
import com.edmodo.network.http.Guest
import com.edmodo.network.http.Url
import com.edmodo.network.internal.JsonCallAdapterFactory
import com.edmodo.network.internal.LogInterceptor
import com.edmodo.network.internal.NotNullCache
import com.edmodo.network.internal.NullableCache
import com.edmodo.network.internal.RequestMethod
import com.edmodo.network.internal.TempCookieJarForRedirect
import com.edmodo.network.internal.addBaseUrl
import com.edmodo.network.internal.addQueries
import com.edmodo.network.internal.constructEmptyRequestBody
import com.edmodo.network.internal.constructHeaderMap
import com.edmodo.network.internal.constructJsonBody
import com.edmodo.network.internal.constructMultipartBody
import com.edmodo.network.internal.downloadFile
import com.edmodo.network.internal.getCachedResult
import com.edmodo.network.internal.replacePathParam
import com.edmodo.network.internal.saveCacheIfNeeded
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlin.reflect.jvm.kotlinFunction
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.http.HttpMethod

@PublishedApi
internal class ServiceFactory private constructor(private val serviceHandler: ServiceHandler) : InvocationHandler {
    companion object {
        private val afterCache = NullableCache<Method, After.InvokeAfter<Any?>>()
        private val serviceCache = NotNullCache<Class<out Any?>, Any>()

        private val Method.afterCall: After.InvokeAfter<Any?>?
            get() = afterCache.getOrCreate(this) {
                // The callback class is given either as callback or as value; the other one keeps
                // the InvokeAfter default.
                getAnnotation(After::class.java)
                    ?.let { if (it.callback != After.InvokeAfter::class) it.callback else it.value }
                    ?.java?.newInstance() as? After.InvokeAfter<Any?>
            }

        fun <T: Any> getOrCreate(cls: Class<T>, serviceHandler: ServiceHandler): T {
            // The proxy is looked up by interface class alone, with this ServiceFactory bound to
            // the given serviceHandler as its handler.
            val service = serviceCache.getOrCreate(cls) {
                Proxy.newProxyInstance(cls.classLoader, arrayOf(cls), ServiceFactory(serviceHandler))
            }
            @Suppress("UNCHECKED_CAST")
            return service as T
        }
    }

    /**
     * Built lazily on the first request from the handler's client, so all calls through this proxy
     * share one client; LogInterceptor consults disableLog for each request.
     */
    private val client: OkHttpClient by lazy {
        serviceHandler.getOkHttpClient()
                .newBuilder()
                .addInterceptor(LogInterceptor(serviceHandler::disableLog))
                .build()
    }

    // The user is read before the call, so that a failed call logs out the session it was made in.
    override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? =
        invoke(AppSession.getCurrentUserId(), method, args)

    private fun invoke(userId: Long, method: Method, args: Array<Any?>?): Any? = try {

        // A blocking execute would stall the UI, so requests from the main looper thread fail at
        // once; the exception then flows through the catch below to onException.
        if (Thread.currentThread().id == Looper.getMainLooper().thread.id) {
            throw WrongThreadException("Should not do network request in main thread!")
        }

        // Methods without @Guest need checkAndRefreshBareToken to return true; otherwise the
        // NeedLoginException triggers logout in the catch.
        if (method.getAnnotation(Guest::class.java) == null && !serviceHandler.checkAndRefreshBareToken()) {
            throw NeedLoginException("Reject by ServiceHandler. Token or @Guest is required.")
        }

        // cache, skip request when data existed in cache.
        val cache = method.getAnnotation(Cache::class.java)
        // With forceRequest false, a non-null cached result returns at once and skips the network,
        // @After and cache saving; with forceRequest true the request always runs and its result
        // is still saved afterwards.
        if (cache != null && !cache.forceRequest) {
            method.getCachedResult(args)?.let {
                return@invoke it
            }
        }

        // continue request
        invoke(method, args ?: arrayOf()).also {
            // The callback and the cache saver receive the raw args, possibly null, while the
            // request itself gets an empty array in place of null.
            method.afterCall?.invoke(args, it)
        }
        // save data to cache
                .also {
                    method.saveCacheIfNeeded(args, it, cache)
                }
    } catch (e: Exception) {
        // bare token is expired, need re-login.
        if (e is ServerException) {
            // Only 401 responses whose message contains one of the two phrases force logout; other
            // server errors just reach onException.
            if (e.code == 401) {
                if (e.message?.contains("this user has been logged out") == true) {
                    logout(userId)
                }
                else if (e.message?.contains("refresh_token has expired") == true) {
                    logout(userId)
                }
            }
        }
        else if (e is NeedLoginException) {
            logout(userId)
        }
        // unhandled exception, will retrow by serviceHandler if it's not catch.
        serviceHandler.onException(e)
        // Reached only when onException returns normally; the default implementation rethrows, so
        // null appears only with handlers that swallow errors.
        null
    }

    /**
     * Checks that [userId], the user the failed call was made for, is still the signed-in one, on
     * an IO coroutine and again on the UI thread, since it can change between the two: a call that
     * failed while no one was signed in (a tracking event sent from the sign-in screen) leaves the
     * session begun since then alone. Only then does the first AppLogout in the activity stack
     * show the expired-token toast and log out; nothing happens when no such activity exists.
     */
    private fun logout(userId: Long) {
        launchIO {
            if (userId > 0 && AppSession.getCurrentUserId() == userId) {
                withUI {
                    if (userId > 0 && AppSession.getCurrentUserId() == userId) {
                        ActivityStackUtil.firstOrNull { it is AppLogout }?.let {
                            ToastUtil.showShort(R.string.token_expired_message)
                            (it as AppLogout).logout()
                        }
                    }
                }
            }
        }
    }

    private fun invoke(method: Method, args: Array<Any?>): Any? {
        // kotlinFunction can be null for non-Kotlin methods, leaving parameters empty so every
        // annotation lookup below finds nothing.
        val parameters = method.kotlinFunction?.parameters ?: emptyList()
        // A method without a recognised request annotation returns null without sending anything.
        val requestMethod = RequestMethod.parse(method) ?: return null

        val isDownload = requestMethod.isDownload
        // Unit, Void and primitive void count as having no result, and download methods must use
        // one of these.
        val hasReturnType = !setOf<Class<*>>(Unit::class.java, Void::class.java, Void.TYPE).contains(method.returnType)
        if (isDownload && hasReturnType) {
            throw IllegalArgumentException("The return type of a download fun must be Unit, should not be ${method.returnType}.")
        }

        // construct url with query params
        val url = args.indices.firstOrNull { i ->
            parameters.getOrNull((parameters.size - args.size) + i)?.annotations?.any { it is Url } == true
        }?.let { args.getOrNull(it) }?.toString() ?: requestMethod.url

        // Path params are substituted first, queries are appended next, and the base URL is
        // prefixed last.
        val urlBuilder = url
                .replacePathParam(serviceHandler, parameters, args)
                .addQueries(serviceHandler, parameters, args)
                .addBaseUrl(serviceHandler, parameters, args)

        val headerMap = constructHeaderMap(serviceHandler, parameters, args).apply {
            // A method with a result and content expects JSON, otherwise any type; an Accept
            // header already set from parameters is kept either way.
            if (hasReturnType && !requestMethod.isNoContent) {
                if (get("Accept") == null) {
                    put("Accept", "application/json")
                }
            }
            else if (get("Accept") == null) {
                put("Accept", "*/*")
            }
        }
                .also {
                    // The handler adds its headers after the Accept default, so it can still
                    // replace that value.
                    serviceHandler.addHeaders(it)
                }

        // construct request body
        val bodyBuilder = if (requestMethod.isMultipart) {
            constructMultipartBody(serviceHandler, parameters, args, requestMethod.isBodyFieldAcceptNull)
        } else {
            // The @BodyFieldPrefix name is passed as the prefix, or an empty prefix when the
            // annotation is absent.
            constructJsonBody(serviceHandler, parameters, args,
                    method.getAnnotation(BodyFieldPrefix::class.java)?.name ?: "",
                    requestMethod.isBodyFieldAcceptNull,
                    requestMethod.isBodyFieldDateAcceptNull
            )
        }

        // Only these flags need a derived client; all other requests reuse client unchanged.
        val httpClient = if (
            requestMethod.isMultipart ||
            requestMethod.isDownload ||
            requestMethod.enableCookie ||
            requestMethod.isNoRedirect) {
            client.newBuilder().also { builder ->
                if (requestMethod.isMultipart || requestMethod.isDownload) {
                    // Zero disables these timeouts in OkHttp, so long uploads and downloads are
                    // not cut off.
                    builder.readTimeout(0, TimeUnit.MILLISECONDS)
                    builder.writeTimeout(0, TimeUnit.MILLISECONDS)
                }
                if (requestMethod.enableCookie) {
                    // A new TempCookieJarForRedirect is created for every such request.
                    builder.cookieJar(TempCookieJarForRedirect())
                }
                if (requestMethod.isNoRedirect) {
                    builder.followRedirects(false)
                }
            }.build()
        }
        else {
            client
        }

        val requestBuilder = Request.Builder()
                .url(urlBuilder)
        headerMap.forEach { (key, value) ->
            requestBuilder.addHeader(key, value)
        }
        // methods that require a body get an empty one when none was built
        if (bodyBuilder == null && HttpMethod.requiresRequestBody(requestMethod.methodName)) {
            requestBuilder.method(requestMethod.methodName, constructEmptyRequestBody())
        }
        else {
            requestBuilder.method(requestMethod.methodName, bodyBuilder)
        }

        val call = httpClient.newCall(requestBuilder.build())

        // Runs synchronously on the calling thread, with FirebasePerfOkHttpClient wrapping the
        // call for performance tracing.
        val response = FirebasePerfOkHttpClient.execute(call)

        if (isDownload) {
            // Download methods hand the response to downloadFile and return Unit instead of
            // adapting a body.
            downloadFile(parameters, args, response)
            return Unit
        }

        // The full generic return type, such as List<T>, tells JsonCallAdapterFactory how to adapt
        // the response, and isNoContent covers responses that carry no body.
        return JsonCallAdapterFactory.adaptWithType(method.genericReturnType, response, requestMethod.isNoContent)
    }
}
