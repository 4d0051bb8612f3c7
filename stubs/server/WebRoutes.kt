/*
 * Stand-in API server for local runs and tests: the web pages the app opens in its web views
 * (the env's web paths point here too): one-time-token sign-in, legal pages, a post, a class
 * invitation, a Discover resource and the settings pages, rendered as plain HTML from the state.
 * HEAD / answers with the server's Date (the app's clock sync).
 */
package com.evleno.stubserver

private fun html(title: String, body: String, status: Int = 200, headers: Map<String, String> = emptyMap()) =
    Reply(status, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${esc(title)}</title></head><body><h1>${esc(title)}</h1>$body</body></html>",
        headers = headers, contentType = "text/html; charset=utf-8")

fun esc(s: String?) = (s ?: "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

/** The user signed in to the web pages by a one-time token (cookie "web_session"). */
private fun webUser(req: Req): Doc? {
    val sid = req.headers["Cookie"]?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("web_session=") }?.substringAfter('=') ?: return null
    return req.state.table("web_sessions").firstOrNull { it["sid"] == sid }?.let { req.state.users[it.long("user_id")] }
}

fun Router.webRoutes() {
    head("/", guest = true) { Reply(200) }
    get("/", guest = true) { req -> html("Stand-in server", "<p>Signed in: ${esc(webUser(req)?.let(::displayName) ?: "no")}</p>") }

    post("/one_time_tokens") { req ->
        val t = req.state.table("one_time_tokens").add(doc("token" to req.state.randomToken(16), "user_id" to req.userId,
            "_expires_at" to req.state.now() + 5 * 60_000))
        doc("token" to t["token"], "one_time_token" to t["token"], "expires_at" to iso(t.long("_expires_at")))
    }

    get("/login", guest = true) { req ->
        val st = req.state
        val t = st.table("one_time_tokens").firstOrNull { it["token"] == (req.q("one_time_token") ?: req.q("token")) }
        val returnTo = req.q("return_to")?.takeIf { it.startsWith("/") || it.startsWith(st.baseUrl) } ?: "/"
        if (t == null || t.long("_expires_at") < st.now()) return@get html("Sign in", "<p>This link has expired. Please sign in again.</p>", 401)
        st.table("one_time_tokens").remove(t.long("id"))
        val sid = st.randomToken(16)
        st.table("web_sessions").add(doc("sid" to sid, "user_id" to t["user_id"]))
        Reply(302, headers = mapOf("Location" to returnTo, "Set-Cookie" to "web_session=$sid; Path=/; HttpOnly"))
    }

    for ((path, title) in listOf("/terms-of-service.html" to "Terms of Service", "/privacy-policy.html" to "Privacy Policy")) {
        get(path, guest = true) { html(title, "<p>$title of this local test server: it keeps everything in memory and forgets it when stopped.</p>") }
    }
    get("/legal/{name}", guest = true) { req ->
        val policy = req.state.table("policies").firstOrNull { it["policy_url"] == "/legal/${req.p("name")}" } ?: fail(404, "Not found")
        html(policy.str("policy_name") ?: "Policy", "<p>${esc(policy.str("policy_name"))} of this local test server.</p>")
    }

    get("/post/{id}", guest = true) { req ->
        val st = req.state
        val m = st.table("messages")[req.p("id").toLongOrNull()] ?: return@get html("Post", "<p>This post was deleted.</p>", 404)
        val viewer = webUser(req)
        if (viewer == null || !canSeeMessage(st, m, viewer)) return@get html("Post", "<p>Sign in to see this post.</p>", 403)
        html("Post by ${displayName(st.users[m.long("creator_id")] ?: doc())}", "<p>${esc(m.str("text"))}</p>")
    }

    get("/joincg/{code}", guest = true) { req ->
        val g = groupByCode(req.state, req.p("code")) ?: return@get html("Join a class", "<p>This class code is not valid.</p>", 404)
        html("Join ${g.str("title")}", "<p>Join code: <b>${esc(g.str("code"))}</b></p><p>Open the app and enter this code to join.</p>")
    }

    get("/discover/resource/{id}", guest = true) { req ->
        val r = req.state.table("discover_resources")[req.p("id").toLongOrNull()] ?: return@get html("Resource", "<p>Not found.</p>", 404)
        html(r.str("title") ?: "Resource", "<p>${esc(r.str("description"))}</p>" + (r.str("url")?.let { "<p><a href=\"${esc(it)}\">Open</a></p>" } ?: ""))
    }

    get("/settings/{page}", guest = true) { req ->
        val u = webUser(req) ?: return@get html("Settings", "<p>Sign in to change your settings.</p>", 403)
        html("Settings: ${req.p("page")}", "<p>${esc(displayName(u))} (${esc(u.str("email") ?: u.str("username"))})</p>")
    }
}
