/*
 * Stand-in API server for local runs and tests: POST /batch runs several requests in one,
 * {"requests": [{"method": "POST", "url": "/library_items", "body": {...}}]}, each through the
 * same routes and with the caller's token, and answers {"responses": [{"status", "body"}]} with
 * each body as JSON text.
 */
package com.evleno.stubserver

import okhttp3.HttpUrl.Companion.toHttpUrl

fun Router.batchRoutes() {
    val router = this
    post("/batch") { req ->
        @Suppress("UNCHECKED_CAST")
        val requests = (req.f("requests") ?: req.fields["_body"]) as? List<Map<String, Any?>> ?: fail(422, "requests is missing")
        val responses = requests.map { r ->
            val method = r["method"]?.toString()?.uppercase() ?: "GET"
            val url = (req.state.baseUrl + "/" + (r["url"]?.toString() ?: "").removePrefix("/")).toHttpUrl()
            val path = "/" + url.pathSegments.joinToString("/")
            @Suppress("UNCHECKED_CAST")
            val body = (r["body"] as? Map<String, Any?>) ?: emptyMap()
            try {
                val (route, params) = router.find(method, path) ?: fail(404, "No route for $method $path")
                if (route.method == "POST" && route.pattern == "/batch") fail(422, "batches can't be nested")
                val sub = Req(method, path, url, req.headers, ByteArray(0), body, emptyMap(), req.state)
                sub.params = params
                sub.token = req.token
                when (val result = route.handler(sub)) {
                    is Reply -> doc("status" to result.code, "body" to text(result.body))
                    else -> doc("status" to 200, "body" to text(result.takeIf { it != Unit }))
                }
            } catch (e: HttpError) {
                doc("status" to e.code, "body" to text(e.body))
            }
        }
        doc("responses" to responses)
    }
}

private fun text(body: Any?): String? = body?.let { if (it is String) it else json.writeValueAsString(publicView(it)) }
