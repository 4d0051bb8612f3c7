/*
 * Stand-in API server for local runs and tests: sign-up, sign-in (OAuth authorization codes,
 * access and refresh tokens), onboarding steps, apps metadata, A/B tests, policies, username and
 * email checks, account recovery and the push (waterboy) registrations.
 */
package com.evleno.stubserver

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
private val USERNAME = Regex("^(?=.*[A-Za-z])[A-Za-z0-9](?:[A-Za-z0-9_-]*[A-Za-z0-9])?$")

/** Onboarding steps per user type, the server's names (UserRegStepHelper maps them). */
val onboardingVariants = mutableMapOf(
    "teacher" to listOf("complete_profile2", "intention_picker2", "home"),
    "student" to listOf("complete_profile2", "home"),
    "parent" to listOf("complete_profile", "home"),
)

fun Router.authRoutes() {
    post("/oauth/client_authorize", guest = true) { req ->
        val login = req.fStr("username") ?: ""
        val user = req.state.userByLogin(login)
        if (user == null || user.str("_password") != req.fStr("password")) {
            failCode(401, 4000, "Invalid username or password")
        }
        if (user.bool("_disabled")) failCode(403, 4000, "This account has been disabled")
        doc("authorization_code" to newAuthCode(req.state, user, req.fStr("client_id")))
    }

    post("/oauth/token", guest = true) { req ->
        val st = req.state
        when (req.fStr("grant_type")) {
            "authorization_code" -> {
                val code = st.authCodes.firstOrNull { it["code"] == req.fStr("code") }
                val clientMismatch = code?.get("client_id") != null && req.fStr("client_id") != null && code["client_id"] != req.fStr("client_id")
                if (code == null || code.long("_expires_at") <= st.now() || clientMismatch) {
                    throw HttpError(401, doc("error" to "invalid_grant", "errors" to listOf("The authorization code is invalid or has expired")))
                }
                st.authCodes.remove(code.long("id"))
                tokenReply(st, newToken(st, code.long("user_id")))
            }
            "refresh_token" -> {
                val old = st.tokens.firstOrNull { it["_refresh_token"] == req.fStr("refresh_token") && !it.bool("_revoked") && !it.bool("_refreshed") }
                    ?: failCode(401, 3210, "refresh_token is invalid")
                if (old.long("_refresh_expires_at") <= st.now()) failCode(401, 3210, "refresh_token has expired")
                // The old pair ends: its refresh token can't be used again, and its access token
                // expires (not revoked, so a request still in flight isn't taken for a sign-out).
                old["_refreshed"] = true
                old["_expires_at"] = minOf(old.long("_expires_at"), st.now())
                tokenReply(st, newToken(st, old.long("user_id")))
            }
            else -> throw HttpError(400, doc("error" to "unsupported_grant_type", "errors" to listOf("unsupported grant_type")))
        }
    }

    get("/oauth/authorized_applications") { req ->
        page(req, req.state.table("authorized_apps").filter { it.long("user_id") == req.userId })
    }

    post("/registrations", guest = true) { req ->
        val user = register(req)
        doc("authorization_code" to newAuthCode(req.state, user, req.fStr("client_id")))
    }

    post("/registration_requests", guest = true) { req ->
        val email = req.fStr("email")
        if (email == null || !EMAIL.matches(email)) throw HttpError(422, doc("errors" to doc("email" to listOf("is invalid"))))
        val school = req.state.schools.firstOrNull { it.str("official_id") == req.fStr("institution_id") }
            ?: throw HttpError(422, doc("errors" to doc("school_code" to listOf("The school is not exist!"))))
        val now = iso(req.state.now())
        req.state.table("registration_requests").add(doc("email" to email, "school_id" to school["id"],
            "district_id" to school["district_id"], "email_status" to "unverified", "status" to "pending",
            "create_date" to now, "update_date" to now))
    }

    get("/registrations/age_verification", guest = true) { req ->
        // The age below which sign-up asks for a parent's consent.
        doc("age" to when (req.q("country_id")?.uppercase()) { "US" -> 13; null, "" -> -1; else -> 16 })
    }

    get("/users/validate_username/{username}", guest = true) { req ->
        val name = req.p("username")
        val valid = name.length in 3..25 && USERNAME.matches(name)
        val taken = req.state.users.any { it.str("username").equals(name, true) }
        doc("username" to name, "valid" to valid, "taken" to taken,
            "message" to when { !valid -> "is invalid"; taken -> "has already been taken"; else -> null })
    }

    post("/emails/validate", guest = true) { req ->
        val email = req.fStr("email") ?: ""
        val valid = EMAIL.matches(email)
        val taken = req.state.users.any { it.str("email").equals(email, true) && it.long("id") != req.userOrNull?.long("id") }
        doc("email" to email, "valid" to valid, "taken" to taken,
            "message" to when { !valid -> "is invalid"; taken -> "has already been taken"; else -> null })
    }

    post("/emails/send_verification_email") { req ->
        val email = req.fStr("email") ?: req.user.str("email") ?: fail(422, "email is invalid")
        val code = newEmailCode(req, email)
        doc("email" to email, "valid" to true, "taken" to false, "message" to "sent", "_code" to code)
    }

    post("/users/register_verify_email") { req ->
        val email = req.fStr("email") ?: ""
        if (!EMAIL.matches(email)) fail(422, "email is invalid")
        if (req.state.users.any { it.str("email").equals(email, true) && it.long("id") != req.userId }) fail(422, "email has already been taken")
        newEmailCode(req, email)
        doc("email" to email, "sent" to true)
    }

    post("/users/validate_parent_code", guest = true) { req ->
        val code = req.fStr("parent_code")
        doc("parent_code" to code, "valid" to (code != null && req.state.users.any { it["parent_code"] == code }))
    }

    get("/onboardings/{userId}") { req -> onboardingView(ownUser(req)) }

    put("/onboardings/{userId}") { req ->
        val user = ownUser(req)
        val ob = onboardingOf(user)
        val steps = ob.list("variant_steps")
        var index = ob.long("_index").toInt()
        when {
            req.fBool("goto_next") == true -> index++
            req.fBool("goto_previous") == true -> index = (index - 1).coerceAtLeast(0)
        }
        ob["_index"] = index.coerceAtMost(steps.size)
        if (index >= steps.size - 1) ob["display_onboarding"] = false
        onboardingView(user)
    }

    get("/onboarding_checklists/{userId}") { req -> checklistOf(req, ownUser(req)) }
    put("/onboarding_checklists/{userId}") { req ->
        checklistOf(req, ownUser(req)).also { c -> req.fBool("collapsed")?.let { c["collapsed"] = it } }
    }

    get("/apps_metadata", guest = true) { req -> req.state.appsMetadata }

    get("/ab_tests/{key}", guest = true) { req ->
        val key = req.p("key")
        doc(key to (req.state.abTests[key] ?: "control"))
    }
    get("/ab_tests", guest = true) { req ->
        req.qList("names").associateWithTo(linkedMapOf()) { req.state.abTests[it] ?: "control" }
    }

    get("/legal_policy/find_policies", guest = true) { req ->
        val country = req.q("country_id")?.uppercase()
        req.state.table("policies").filter {
            (it["country_id"] == null || it["country_id"] == country) &&
                (req.q("policy_type") == null || it["policy_type"] == req.q("policy_type"))
        }.map { p -> LinkedHashMap(p).also { it["policy_url"] = req.state.baseUrl + p.str("policy_url") } }
    }
    post("/user_policy_consents") { req ->
        val consents = req.f("policies_consents") as? Map<*, *> ?: emptyMap<Any, Any>()
        consents.forEach { (policyId, consent) ->
            req.state.table("policy_consents").add(doc("user_id" to req.userId, "policy_id" to policyId, "consent" to consent))
        }
        null
    }

    // Account recovery: the lookup matches a user by username, email or phone number and offers
    // the ways the account has (email instructions, a text code, a student's teacher or parent).
    // Texts and emails can't be sent here: the code a text would carry is kept as "_code".
    post("/account_recoveries", guest = true) { req ->
        val ident = req.fStr("account_recovery.identification") ?: ""
        val user = req.state.userByLogin(ident)
        val byPhone = ident.isNotEmpty() && ident.all { it.isDigit() || it == '+' }
        val rec = req.state.table("account_recoveries").add(doc("user_id" to user?.get("id"), "identification" to ident,
            "identification_type" to when { byPhone -> "phone_number"; EMAIL.matches(ident) -> "email"; else -> "username" },
            "uuid" to req.state.randomToken(8)))
        when {
            user == null -> rec["status"] = "no_match"
            // A phone number found the account: the code goes to that number at once.
            byPhone -> { rec["selected_option"] = "reset_via_sms_code"; rec["status"] = "text_sent"; newRecoveryCode(req.state, rec) }
            else -> rec["status"] = "matched_${user.str("user_type") ?: "student"}_identity"
        }
        recoveryView(req.state, rec)
    }
    put("/account_recoveries/{id}", guest = true) { req ->
        val rec = req.state.table("account_recoveries").firstOrNull { it["uuid"] == req.p("id") }
            ?: fail(404, "account recovery not found")
        val user = req.state.users[rec.long("user_id")] ?: fail(404, "account recovery not found")
        val step = req.fStr("account_recovery.step")
        if (step != null && step !in recoveryOptions(req.state, user) && step != "resend_me_code") fail(422, "step is not available")
        when (step) {
            "email_me_instructions" -> { rec["status"] = "password_instructions_emailed_to_student"; rec["_emailed_to"] = user["email"] }
            "text_me_code", "resend_me_code" -> { rec["status"] = "text_sent"; newRecoveryCode(req.state, rec) }
            "contact_my_teacher", "contact_my_parent" -> {
                val contact = req.fLong("account_recovery.selected_contact_id") ?: fail(422, "selected_contact_id is missing")
                val people = if (step == "contact_my_teacher") teachersOf(req.state, user) else parentsOf(req.state, user)
                if (people.none { it.long("id") == contact }) fail(422, "selected_contact_id is invalid")
                rec["selected_contact_id"] = contact
                rec["status"] = if (step == "contact_my_teacher") "selected_teacher_accepted" else "selected_parent_accepted"
            }
        }
        recoveryView(req.state, rec)
    }
    post("/account_recoveries/create_for_verification") { req ->
        val phone = req.fStr("account_recovery.phone_number") ?: fail(422, "phone_number is invalid")
        val rec = req.state.table("account_recoveries").add(doc("user_id" to req.userId, "phone_number" to phone,
            "uuid" to req.state.randomToken(8)))
        newRecoveryCode(req.state, rec)
        doc("id" to rec["uuid"], "identification" to phone, "identification_type" to "phone_number", "status" to "text_sent",
            "code_verification" to doc("payload" to rec["_payload"], "url" to null))
    }
    put("/account_password_resets/verify_user", guest = true) { req ->
        val rec = recoveryByPayload(req, req.fStr("account_password_reset.payload"))
        if (rec["_code"] != req.fStr("account_password_reset.code")) fail(422, "Invalid code")
        rec["_verified"] = true
        doc("id" to rec["uuid"], "payload" to rec["_payload"])
    }
    put("/account_password_resets/{id}", guest = true) { req ->
        val rec = recoveryByPayload(req, req.fStr("account_password_reset.payload"))
        if (rec["uuid"] != req.p("id")) fail(404, "account recovery not found")
        if (!rec.bool("_verified")) fail(403, "not verified")
        val password = req.fStr("account_password_reset.password") ?: ""
        if (password.length < 6) fail(422, "password is too short")
        if (password != req.fStr("account_password_reset.password_confirmation")) fail(422, "password confirmation doesn't match")
        val user = req.state.users.need(rec.long("user_id"))
        user["_password"] = password
        rec["_used"] = true
        doc("id" to rec["uuid"], "pay_load" to null, "reset_type" to "sms_code", "token_expired" to false, "url" to null)
    }

    // Google and Microsoft sign-in can't be had here: their stand-in is a plain page at
    // /auth/{provider} that asks for the identity (an email and names) and hands it to the app's
    // callback (/auth/{provider}/callback?code=...) as a one-time code. token_signin answers by that
    // identity: signed in when it is linked to an account, "exists" without a user when an account
    // holds its email, "new" otherwise; token_account_link links it. A link (also made by linkSso():
    // tests, the drive stand-ins) is real state: the provider token, whether it exists, and unlinking.
    post("/omniauth_callbacks/token_signin", guest = true) { req ->
        val st = req.state
        val auth = st.table("sso_auths").firstOrNull { it["provider"] == req.fStr("omniauth_user.provider") &&
            it["_code"] != null && it["_code"] == req.fStr("omniauth_user.auth_code") && it.long("_expires_at") > st.now() }
            ?: fail(401, "auth_code is invalid or has expired")
        auth["_code"] = null
        val linked = st.users.firstOrNull { u ->
            ((u["_sso"] as? Map<*, *>)?.get(auth["provider"]) as? Map<*, *>)?.get("email")?.toString().equals(auth.str("email"), true)
        }
        when {
            linked != null -> ssoAnswer(st, auth, "exists", linked) + tokenReply(st, newToken(st, linked.long("id")))
            st.users.any { it.str("email").equals(auth.str("email"), true) } -> ssoAnswer(st, auth, "exists")
            else -> ssoAnswer(st, auth, "new")
        }
    }
    post("/omniauth_callbacks/token_account_link", guest = true) { req ->
        val auth = req.state.table("sso_auths")[req.fLong("omniauth_user.auth_id")]
            ?.takeIf { it["provider"] == req.fStr("omniauth_user.provider") } ?: fail(422, "auth_id is invalid")
        val user = req.state.users.need(req.fLong("omniauth_user.user_id"))
        linkSso(req.state, user, auth.str("provider")!!, auth.str("email"))
        ssoAnswer(req.state, auth, "exists", user)
    }
    get("/auth/{provider}", guest = true) { req ->
        Reply(200, "<!DOCTYPE html><html><body><h1>Sign in with ${req.p("provider")}</h1><form method=\"post\">" +
            "<p><input name=\"email\" type=\"email\" placeholder=\"Email\"></p><p><input name=\"given_name\" placeholder=\"First name\"></p>" +
            "<p><input name=\"family_name\" placeholder=\"Last name\"></p><p><button type=\"submit\">Sign in</button></p></form></body></html>",
            contentType = "text/html; charset=utf-8")
    }
    post("/auth/{provider}", guest = true) { req ->
        val st = req.state
        val code = st.randomToken(16)
        st.table("sso_auths").add(doc("provider" to req.p("provider").removeSuffix("365"),
            "email" to (req.fStr("email")?.trim()?.takeIf { EMAIL.matches(it) } ?: fail(422, "email is invalid")),
            "given_name" to req.fStr("given_name"), "family_name" to req.fStr("family_name"),
            "_code" to code, "_expires_at" to st.now() + st.authCodeTtlSeconds * 1000))
        Reply(302, headers = mapOf("Location" to "${st.baseUrl}/auth/${req.p("provider")}/callback?code=$code"))
    }
    post("/omniauth_callbacks/access_token") { req ->
        val provider = req.fStr("omniauth_user.provider") ?: fail(422, "provider is missing")
        val link = ssoLinks(ownSso(req, req.fLong("omniauth_user.user_id")))[provider] as? Doc ?: fail(422, "No $provider account is linked")
        val expired = link.long("_expires_at") <= req.state.now()
        if (expired) { link["access_token"] = req.state.randomToken(); link["_expires_at"] = req.state.now() + 3600_000 }
        doc("provider" to provider, "access_token" to link["access_token"], "refresh_token" to link["refresh_token"],
            "expires_at" to link.long("_expires_at") / 1000, "token_expired" to 0)
    }
    get("/omniauth_callbacks/sso_user_exists.json") { req ->
        doc("provider" to req.q("provider"), "exists" to (ssoLinks(ownSso(req, req.qLong("user_id")))[req.q("provider")] != null))
    }
    delete("/omniauth_callbacks/unlink_account") { req ->
        val provider = req.fStr("omniauth_user.provider") ?: req.fStr("provider") ?: fail(422, "provider is missing")
        val links = ssoLinks(ownSso(req, req.fLong("omniauth_user.user_id") ?: req.fLong("user_id")))
        if (links.remove(provider) == null) fail(422, "No $provider account is linked")
        doc("result" to true)
    }

    post("/unregister") { req ->
        val user = req.user
        req.fStr("password")?.let { if (it != user.str("_password")) fail(403, "password is incorrect") }
        req.state.users.remove(user.long("id"))
        req.state.tokens.filter { it.long("user_id") == user.long("id") }.forEach { it["_revoked"] = true }
        null
    }

    // Push registrations (the app's waterboy server path points here too).
    post("/fcm_registrations") { req ->
        val deviceId = req.fStr("device_id") ?: fail(422, "device_id is missing")
        val regs = req.state.table("fcm_registrations")
        regs.filter { it["device_id"] == deviceId }.forEach { regs.remove(it.long("id")) }
        regs.add(doc("user_id" to req.userId, "device_id" to deviceId, "fcm_token" to req.fStr("fcm_token"),
            "os" to req.fStr("os"), "app_version" to req.fStr("app_version"), "mobile_app" to req.fStr("mobile_app")))
    }
    delete("/fcm_registrations/{deviceId}", guest = true) { req ->
        val regs = req.state.table("fcm_registrations")
        regs.filter { it["device_id"] == req.p("deviceId") }.forEach { regs.remove(it.long("id")) }
        // Signing out: the token that came with it ends here.
        req.token?.let { it["_revoked"] = true }
        null
    }
    post("/fcm_events") { req ->
        req.state.table("fcm_events").add(doc("user_id" to req.userId, "event_type" to req.fStr("event_type"),
            "delivery_id" to req.fStr("delivery_id"), "device_id" to req.fStr("device_id")))
    }
}

private fun newAuthCode(st: State, user: Doc, clientId: String?): String {
    val code = st.randomToken(16)
    st.authCodes.add(doc("code" to code, "user_id" to user["id"], "client_id" to clientId,
        "_expires_at" to st.now() + st.authCodeTtlSeconds * 1000))
    return code
}

private fun newToken(st: State, userId: Long): Doc = st.tokens.add(doc(
    "user_id" to userId,
    "access_token" to st.randomToken(),
    "_refresh_token" to st.randomToken(),
    "_expires_at" to st.now() + st.accessTokenTtlSeconds * 1000,
    "_refresh_expires_at" to st.now() + st.refreshTokenTtlSeconds * 1000,
))

private fun tokenReply(st: State, t: Doc) = doc(
    "access_token" to t["access_token"], "refresh_token" to t["_refresh_token"], "token_type" to "bearer",
    "expires_in" to ((t.long("_expires_at") - st.now()) / 1000).coerceAtLeast(0),
    "scope" to "all", "created_at" to st.now() / 1000,
)

/** The answer to a provider sign-in or link, in GoogleLoginResponse's shape: the identity, and the account it signs in to. */
private fun ssoAnswer(st: State, auth: Doc, status: String, user: Doc? = null): Map<String, Any?> =
    doc("account_status" to status, "auth_id" to auth["id"], "user" to user?.let { userFull(st, it) },
        "personal_info" to doc("given_name" to auth["given_name"], "family_name" to auth["family_name"], "email" to auth["email"]))

/** The signed-in user when the path names them (or "me"); someone else's onboarding is not visible. */
fun ownUser(req: Req, param: String = "userId"): Doc {
    val id = req.params[param]
    if (id == null || id == "me" || id.toLongOrNull() == req.userId) return req.user
    fail(403, "Forbidden")
}

/** Creates the account from a POST /registrations body, or fails with RegistrationErrors. */
private fun register(req: Req): Doc {
    val st = req.state
    val type = req.fStr("type")?.lowercase()
    val username = req.fStr("username")?.trim()?.takeIf { it.isNotEmpty() }
    val email = req.fStr("email")?.trim()?.takeIf { it.isNotEmpty() }
    val phone = req.fStr("phone_number")?.trim()?.takeIf { it.isNotEmpty() }
    // A sign-up with Google or Microsoft sends no password: the account gets one nobody knows.
    val password = req.fStr("password") ?: st.randomToken()
    val errors = linkedMapOf<String, MutableList<String>>()
    fun err(field: String, msg: String) { errors.getOrPut(field) { mutableListOf() } += msg }

    if (type !in setOf("teacher", "student", "parent")) err("type", "is invalid")
    if (password.length < 6) err("password", "is too short (minimum is 6 characters)")
    if (username != null && (username.length !in 3..25 || !USERNAME.matches(username))) err("username", "is invalid")
    if (username != null && st.users.any { it.str("username").equals(username, true) }) err("username", "has already been taken")
    if (email != null && !EMAIL.matches(email)) err("email", "is invalid")
    if (type == "student" && username == null) err("username", "can't be blank")
    if (type != "student" && email == null && phone == null) err("email", "can't be blank")
    val parentEmail = req.fStr("parent_email")
    if (parentEmail != null && parentEmail.isNotEmpty() && !EMAIL.matches(parentEmail)) err("parent_email", "is invalid")

    val group = req.fStr("group_code")?.takeIf { it.isNotBlank() }?.let { code ->
        groupByCode(st, code) ?: run { err("group_code", "is invalid"); null }
    }
    val school = req.fStr("school_code")?.takeIf { it.isNotBlank() }?.let { code ->
        st.schools.firstOrNull { it.str("join_code").equals(code.trim(), true) } ?: run { err("school_code", "is invalid"); null }
    }
    val child = req.fStr("parent_code")?.takeIf { it.isNotBlank() }?.let { code ->
        st.users.firstOrNull { it["parent_code"] == code.trim() } ?: run { err("parent_code", "is invalid"); null }
    }
    if (type == "parent" && req.has("parent_code") && child == null && "parent_code" !in errors) err("parent_code", "is invalid")
    if (errors.isNotEmpty()) throw HttpError(422, doc("errors" to errors))
    // The same email twice is the same account: 409 (EdmodoLogin reports CODE_ACCOUNT_TAKEN_ERROR).
    if (email != null && st.users.any { it.str("email").equals(email, true) }) {
        throw HttpError(409, doc("errors" to doc("email" to listOf("has already been taken"))))
    }

    val user = st.users.add(doc(
        "user_type" to type, "username" to username, "email" to email, "phone_number" to phone,
        "first_name" to req.fStr("first_name"), "last_name" to req.fStr("last_name"),
        "user_title" to req.fStr("user_title"), "date_of_birth" to req.fStr("dob"),
        "country_id" to req.fStr("country_id"), "parent_email" to parentEmail,
        "parent_phone_number" to req.fStr("parent_phone_number"),
        "locale" to "en", "time_zone" to "UTC", "email_verified" to false,
        "school_id" to school?.get("id"),
        "_password" to password,
    ))
    if (type == "student") user["parent_code"] = st.newCode { c -> st.users.any { it["parent_code"] == c } }
    user["_onboarding"] = doc("variant" to "${type}_default", "variant_number" to 1,
        "variant_steps" to onboardingVariants[type].orEmpty().toMutableList(), "_index" to 0L, "display_onboarding" to true)
    (req.f("policies_consents") as? Map<*, *>)?.forEach { (policyId, consent) ->
        st.table("policy_consents").add(doc("user_id" to user["id"], "policy_id" to policyId, "consent" to consent))
    }
    if (group != null) joinGroup(st, user, group)
    if (child != null) linkParent(st, user, child)
    return user
}

/**
 * Accepts a school admin's registration request, as its review would: the account the pending page
 * promises, for the request's email, admin of its school. The email that tells of it can't be sent
 * here: the password it would carry is kept as "_password".
 */
fun acceptRegistrationRequest(st: State, request: Doc): Doc {
    val school = st.schools.need(request.long("school_id"))
    val user = st.users.add(doc("user_type" to "teacher", "email" to request["email"], "email_verified" to true, "locale" to "en",
        "time_zone" to "UTC", "school_id" to school["id"], "_password" to st.randomToken(6),
        "admin_rights" to doc("institution" to "schools/${school["id"]}", "can_grant_rights" to true, "can_allocate_funds" to false),
        "all_admin_rights" to listOf(doc("institution_admin_right_id" to st.nextId(), "institution_type" to "school",
            "institution_ref_id" to school["id"], "can_grant_rights" to true, "can_allocate_funds" to false))))
    school["administrator_id"] = user["id"]
    request["status"] = "accepted"
    return user
}

fun onboardingOf(user: Doc): Doc {
    @Suppress("UNCHECKED_CAST")
    return user["_onboarding"] as? Doc ?: doc("variant" to null, "variant_number" to 0, "variant_steps" to mutableListOf<String>(),
        "_index" to 0L, "display_onboarding" to false).also { user["_onboarding"] = it }
}

fun onboardingView(user: Doc): Doc {
    val ob = onboardingOf(user)
    val steps = ob.list("variant_steps")
    val display = ob.bool("display_onboarding")
    return doc("id" to user["id"], "variant" to ob["variant"], "variant_number" to ob["variant_number"],
        "variant_steps" to steps, "current_step" to if (display) steps.getOrNull(ob.long("_index").toInt()) else "home",
        "display_onboarding" to display)
}

private fun checklistOf(req: Req, user: Doc): Doc {
    val lists = req.state.table("onboarding_checklists")
    val c = lists.firstOrNull { it.long("user_id") == user.long("id") } ?: lists.add(doc("user_id" to user["id"], "collapsed" to false))
    val uid = user.long("id")
    val items = linkedMapOf(
        "join_or_create_class" to req.state.memberships.any { it.long("user_id") == uid },
        "post_message" to req.state.table("messages").any { it.long("creator_id") == uid },
        "upload_avatar" to (user["avatar_url"] != null),
    )
    c["items"] = items.mapValues { if (it.value) "completed" else "incomplete" }
    c["checklist_completed"] = items.values.all { it }
    c["url"] = null
    return c
}

private fun newEmailCode(req: Req, email: String): String {
    val code = (100000 + req.state.nextId() * 7919 % 900000).toString()
    req.state.table("email_codes").add(doc("user_id" to req.userOrNull?.get("id"), "email" to email, "code" to code))
    return code
}

private fun recoveryByPayload(req: Req, payload: String?): Doc =
    req.state.table("account_recoveries").firstOrNull { payload != null && it["_payload"] == payload && !it.bool("_used") }
        ?: fail(404, "account recovery not found")

private fun newRecoveryCode(st: State, rec: Doc) {
    rec["_code"] = (100000 + st.nextId() * 7919 % 900000).toString()
    rec["_payload"] = st.randomToken(12)
}

/** The teachers of a student's classes and the student's linked parents, as recovery contacts. */
private fun teachersOf(st: State, user: Doc): List<Doc> {
    val groupIds = st.memberships.filter { it.long("user_id") == user.long("id") }.map { it.long("group_id") }.toSet()
    return st.memberships.filter { it.long("group_id") in groupIds && it["type"] in setOf("owner", "co_teacher") }
        .mapNotNull { st.users[it.long("user_id")] }.distinctBy { it.long("id") }
}

private fun parentsOf(st: State, user: Doc): List<Doc> =
    st.table("relationships").filter { it.long("student_id") == user.long("id") }.mapNotNull { st.users[it.long("parent_id")] }

private fun recoveryOptions(st: State, user: Doc): List<String> = listOfNotNull(
    "email_me_instructions".takeIf { user.str("email") != null },
    "text_me_code".takeIf { user.str("phone_number") != null },
    "contact_my_teacher".takeIf { user["user_type"] == "student" && teachersOf(st, user).isNotEmpty() },
    "contact_my_parent".takeIf { user["user_type"] == "student" && parentsOf(st, user).isNotEmpty() },
)

private fun recoveryView(st: State, rec: Doc): Doc {
    val user = st.users[rec.long("user_id")]
    fun person(u: Doc) = doc("id" to u["id"], "title" to u["user_title"], "name" to listOfNotNull(u.str("first_name"), u.str("last_name")).joinToString(" "),
        "school" to null, "avatars" to avatars(u), "subject" to null)
    return doc("id" to rec["uuid"], "identification" to rec["identification"], "identification_type" to rec["identification_type"],
        "status" to rec["status"], "selected_option" to rec["selected_option"],
        "next_step_options" to (if (user != null && rec["status"].toString().startsWith("matched_")) recoveryOptions(st, user).map { doc("step" to it) } else emptyList()),
        "teachers" to (user?.let { teachersOf(st, it).map(::person) } ?: emptyList()),
        "parents" to (user?.let { parentsOf(st, it).map(::person) } ?: emptyList()),
        "code_verification" to rec["_payload"]?.let { doc("payload" to it, "url" to null) })
}

private fun maskEmail(e: String) = e.substringBefore('@').take(2) + "***@" + e.substringAfter('@')

@Suppress("UNCHECKED_CAST")
private fun ssoLinks(u: Doc): Doc = u["_sso"] as? Doc ?: doc().also { u["_sso"] = it }

private fun ownSso(req: Req, userId: Long?): Doc = if (userId == null || userId == req.userId) req.user else fail(403, "Forbidden")

/** Links a Google ("google") or Microsoft ("office") account to the user, as a completed sign-in would. */
fun linkSso(st: State, user: Doc, provider: String, email: String? = user.str("email")): Doc =
    doc("email" to email, "access_token" to st.randomToken(), "refresh_token" to st.randomToken(),
        "_expires_at" to st.now() + 3600_000).also { ssoLinks(user)[provider] = it }
