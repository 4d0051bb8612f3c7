/*
 * Stand-in API server for local runs and tests: users and profiles (me, others, updates, password,
 * email and phone), schools (find, join by code, create), settings (privacy, time zones, location),
 * blocked users and parent-student relationships.
 */
package com.evleno.stubserver

/** A user as other people see them (creator of a post, member of a class ...). */
fun userBrief(u: Doc?): Doc? = u?.let {
    doc("id" to u["id"], "recipient_id" to u["id"], "type" to u["user_type"], "user_type" to u["user_type"],
        "username" to u["username"], "first_name" to u["first_name"], "last_name" to u["last_name"],
        "user_title" to u["user_title"], "avatars" to avatars(u), "vanity" to (u["vanity"] ?: u["username"]))
}

fun avatars(u: Doc): Doc = doc("small" to avatarUrl(u), "large" to avatarUrl(u))

/** The picture the user uploaded, or else the placeholder every user starts with (GET /avatars/placeholder.png). */
fun avatarUrl(u: Doc): String = u.str("avatar_url") ?: "${StubServer.state.baseUrl}/avatars/placeholder.png"

/** The placeholder picture: a plain blue-grey 96 px square PNG, drawn here (the app crops it round). */
private val AVATAR_PNG: ByteArray by lazy {
    val image = java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply { color = java.awt.Color(0x90A4AE); fillRect(0, 0, 96, 96); dispose() }
    java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
}

/** The full profile (GET /profiles/me.json and updates of the own account). */
fun userFull(st: State, u: Doc): Doc {
    val v = userBrief(u)!!
    for (k in listOf("email", "parent_email", "secondary_email", "locale", "country_id", "time_zone", "created_at",
        "date_of_birth", "parent_code", "email_verified", "parent_email_verified", "location", "about",
        "start_level", "end_level", "enterprise_account", "enterprise_features", "admin_rights", "all_admin_rights")) if (u[k] != null) v[k] = u[k]
    // the app reads iana_time_zone: the zone picked, else the account's own
    v["iana_time_zone"] = u["ianaTimeZone"] ?: u["time_zone"]
    v["display_onboarding"] = onboardingOf(u).bool("display_onboarding")
    v["school"] = st.schools[u["school_id"].asLongOrNull()]?.let { schoolView(it) }
    // The user's district is the one their school belongs to.
    v["district"] = st.table("districts")[st.schools[u["school_id"].asLongOrNull()]?.get("district_id").asLongOrNull()]?.let { d ->
        doc("id" to d["id"], "name" to d["name"], "city" to d["city"], "state" to d["state"], "community_name" to d["name"]) }
    // A member of a school under an enterprise (district) licence is a verified member of it.
    v["join_school_request_status"] = if (u["pending_school_id"] != null) "pending"
        else if (u["enterprise_account"] != null && u["school_id"] != null) "verified" else null
    // The kept learning style and career goal, as the profile metadata lists them.
    v["learning_style"] = st.table("learning_styles")[u["learning_style_id"].asLongOrNull()]?.let {
        doc("learning_style_id" to it["id"], "type" to it["type"], "description" to it["description"]) }
    v["career"] = st.table("careers")[u["career_id"].asLongOrNull()]?.let {
        doc("id" to it["id"], "category_id" to it["category_id"], "title" to it["title"], "description" to it["description"]) }
    v["unread_chat_messages"] = unreadChatCount(st, u.long("id"))
    v["viewing_allowed"] = true
    (u["_sso"] as? Map<*, *>)?.takeIf { it.isNotEmpty() }?.let { sso ->
        v["sso_info"] = doc("google" to (sso["google"] as? Map<*, *>)?.let { doc("email" to it["email"]) },
            "office" to (sso["office"] as? Map<*, *>)?.let { doc("email" to it["email"]) })
    }
    return v
}

fun schoolView(s: Doc): Doc = doc("id" to s.long("id").toString(), "name" to s["name"], "address" to s["address"],
    "city" to s["city"], "state" to s["state"], "zip_code" to s["zip_code"], "country_id" to s["country_id"],
    "start_level" to s["start_level"], "end_level" to s["end_level"], "user_created" to (if (s.bool("user_created")) 1 else 0),
    "official_id" to s["official_id"], "community_name" to s["name"], "join_code" to s["join_code"],
    "district_id" to s["district_id"], "administrator_id" to (s["administrator_id"] ?: 0))

fun Router.profileRoutes() {
    get("/avatars/placeholder.png", guest = true) { Reply(raw = AVATAR_PNG, contentType = "image/png") }
    get("/profiles/me.json") { req -> userFull(req.state, req.user) }

    get("/profiles/{userId}") { req ->
        val key = req.p("userId")
        val u = key.toLongOrNull()?.let { req.state.users[it] }
        // A removed account (tests set _removed) is not found, while what others received from it still names it.
        if (u != null && u.bool("_removed")) fail(404, "user not found")
        if (u != null) {
            if (u.long("id") == req.userId) userFull(req.state, u) else userBrief(u)!!.also { it["school"] = req.state.schools[u["school_id"].asLongOrNull()]?.let(::schoolView) }
        } else {
            // By vanity: the teaching info of that profile.
            val byVanity = req.state.users.firstOrNull { it["vanity"] == key || it["username"] == key } ?: fail(404, "user not found")
            doc("subjects" to byVanity.list("subjects"), "teaching_start_year" to byVanity["teaching_start_year"],
                "parent_code" to if (byVanity.long("id") == req.userId) byVanity["parent_code"] else null)
        }
    }

    put("/profiles/features_seen_update") { req ->
        req.user.list("_features_seen").add(req.qLong("campaign_id"))
        "ok"
    }

    put("/profiles/{userId}") { req ->
        val u = ownUser(req)
        req.fStr("vanity")?.let { v ->
            if (req.state.users.any { it["vanity"] == v && it !== u }) fail(422, "vanity has already been taken")
            u["vanity"] = v
        }
        req.fStr("date_of_birth")?.let { u["date_of_birth"] = it }
        if (req.fields.containsKey("school_id")) setSchool(req.state, u, req.f("school_id"))
        userFull(req.state, u)
    }

    post("/do_join_process") { req ->
        val code = req.fStr("access_code")?.trim() ?: fail(422, "access_code is missing")
        val st = req.state
        val school = st.schools.firstOrNull { it.str("join_code").equals(code, true) }
        when {
            req.fStr("type")?.contains("class") != true && req.fStr("type") != "group" && school != null -> {
                setSchool(st, req.user, school["id"])
                doc("type" to "school", "user" to userFull(st, req.user), "school" to schoolView(school))
            }
            else -> {
                val group = groupByCode(st, code) ?: failCode(404, 6100, "Invalid code")
                val m = joinGroup(st, req.user, group)
                // "done" when the user is in the group now, "pending" while a teacher has to approve.
                doc("type" to if (isActiveMember(m)) "done" else "pending", "user" to userFull(st, req.user),
                    "group" to groupView(st, group, req.user), "membership" to membershipView(st, m, req.user))
            }
        }
    }

    put("/users/{userId}") { req ->
        // A teacher may set a new password for a student of one of the classes the teacher runs.
        val u = req.params["userId"]?.toLongOrNull()?.takeIf { it != req.userId && req.fields.keys == setOf("password") }
            ?.let { id -> req.state.users[id]?.takeIf { s -> s["user_type"] == "student" && userGroupIds(req.state, id).any { isGroupAdmin(req.state, req.userId, it) } } }
            ?: ownUser(req)
        val st = req.state
        req.fStr("password")?.let { pw ->
            if (req.has("current_password") && req.fStr("current_password") != u.str("_password")) fail(422, "Current password must be valid")
            if (pw.length < 6) fail(422, "password is too short (minimum is 6 characters)")
            u["_password"] = pw
        }
        req.fStr("email")?.let { email ->
            if (st.users.any { it.str("email").equals(email, true) && it !== u }) fail(422, "email has already been taken")
            req.fStr("email_code")?.let { code ->
                val sent = st.table("email_codes").lastOrNull { it["email"] == email && it.long("user_id") == u.long("id") }
                if (sent == null || sent.str("code") != code) fail(422, "email code is invalid")
                u["email_verified"] = true
            } ?: run { u["email_verified"] = false }
            u["email"] = email
        }
        for (k in listOf("secondary_email", "time_zone", "user_title", "first_name", "last_name", "parent_email", "avatar_url")) {
            req.fStr(k)?.let { u[k] = it }
        }
        req.fLong("career_id")?.let { u["career_id"] = it }
        req.fLong("learning_style_id")?.let { u["learning_style_id"] = it }
        req.fLong("iana_time_zone_id")?.let { id -> u["ianaTimeZone"] = timeZones.getOrNull(id.toInt() - 1) }
        userFull(st, u)
    }

    get("/users/{userId}/school_info") { req ->
        val u = ownUser(req)
        val st = req.state
        doc("user_id" to u["id"], "id" to u["id"],
            "next_action" to if (u["school_id"] == null && u["pending_school_id"] == null) "join_school" else null,
            "belongs_to" to st.schools[u["school_id"].asLongOrNull()]?.let(::schoolView),
            "pending" to st.schools[u["pending_school_id"].asLongOrNull()]?.let(::schoolView))
    }

    get("/users") { req ->
        // Classmates: the students of the classes the given student is in.
        val st = req.state
        val student = req.qLong("student_id") ?: req.userId
        val groupIds = st.memberships.filter { it.long("user_id") == student && isActiveMember(it) }.map { it.long("group_id") }.toSet()
        val ids = st.memberships.filter { it.long("group_id") in groupIds && isActiveMember(it) }.map { it.long("user_id") }.toSet() - student
        page(req, ids.mapNotNull { st.users[it] }.filter { req.q("type") == null || it["user_type"] == req.q("type") }.map { userBrief(it) }, 20)
    }

    get("/time_zones") { timeZones.mapIndexed { i, z -> doc("id" to i + 1, "name" to z, "country_code" to null) } }

    get("/privacy_settings") { req -> privacyOf(req.user) }
    put("/privacy_settings") { req ->
        val p = privacyOf(req.user)
        p.keys.toList().forEach { k -> req.fInt(k)?.let { p[k] = it } }
        p
    }

    put("/user_locations/{userId}") { req ->
        val u = ownUser(req)
        val loc = doc("user_id" to u["id"], "country_code" to req.fStr("country_code"), "region" to req.fStr("region"),
            "source" to (req.fStr("source") ?: "manual"), "user_confirmed" to (req.fBool("user_confirmed") ?: true),
            "created_at" to iso(req.state.now()), "updated_at" to iso(req.state.now()),
            "location" to listOfNotNull(req.fStr("region"), req.fStr("country_code")).joinToString(", "))
        u["location"] = loc["location"]
        loc
    }

    get("/user_mobile_numbers") { req -> req.state.table("mobile_numbers").filter { it.long("user_id") == req.userId }.map(::mobileView) }
    post("/user_mobile_numbers") { req ->
        val phone = req.fStr("user_mobile_number.phone_number")?.trim() ?: fail(422, "phone_number is invalid")
        if (phone.count(Char::isDigit) < 6) fail(422, "phone_number is invalid")
        val nums = req.state.table("mobile_numbers")
        nums.filter { it.long("user_id") == req.userId }.forEach { it["is_primary"] = false }
        req.user["phone_number"] = phone
        mobileView(nums.add(doc("user_id" to req.userId, "phone_number" to phone, "is_primary" to true, "verified" to false)))
    }
    delete("/user_mobile_numbers/{id}") { req ->
        val nums = req.state.table("mobile_numbers")
        val n = nums[req.pLong("id")]?.takeIf { it.long("user_id") == req.userId } ?: fail(404, "mobile number not found")
        nums.remove(n.long("id"))
        if (req.user["phone_number"] == n["phone_number"]) req.user["phone_number"] = null
        null
    }

    get("/parent_phones/{userId}") { req ->
        val u = ownUser(req)
        doc("id" to u.long("id").toString(), "is_primary" to true, "user_id" to u.long("id").toString(),
            "verified" to u.bool("parent_phone_verified"),
            "validated_mobile_number" to u["parent_phone_number"]?.let { doc("phone_number" to it, "national_number" to it) })
    }
    put("/parent_phones/resend_code") { req -> req.user["_parent_phone_code"] = (100000 + req.state.nextId() % 900000).toString(); null }
    put("/parent_phones/verify_phone") { req ->
        if (req.fStr("code") == null || req.fStr("code") != req.user.str("_parent_phone_code")) fail(422, "code is invalid")
        req.user["parent_phone_verified"] = true
        null
    }
    put("/parent_phones/{userId}") { req ->
        val u = ownUser(req)
        u["parent_phone_number"] = req.fStr("phone_number") ?: fail(422, "phone_number is invalid")
        u["parent_phone_verified"] = false
        u["_parent_phone_code"] = (100000 + req.state.nextId() % 900000).toString()
        doc("id" to u.long("id").toString(), "is_primary" to true, "user_id" to u.long("id").toString(), "verified" to false,
            "validated_mobile_number" to doc("phone_number" to u["parent_phone_number"], "national_number" to u["parent_phone_number"]))
    }

    get("/blocked_users") { req ->
        req.state.table("blocked_users").filter { it.long("user_id") == req.userId }
            .map { b -> doc("id" to b["id"], "user_id" to b["user_id"], "url" to null, "created_at" to b["created_at"],
                "blocked_user" to userBrief(req.state.users[b.long("blocked_user_id")])) }
    }
    get("/blocked_users/list_ids") { req -> blockedIds(req.state, req.userId).toList() }
    post("/blocked_users") { req ->
        val other = req.state.users.need(req.fLong("blocked_user_id"))
        if (other.long("id") !in blockedIds(req.state, req.userId)) {
            req.state.table("blocked_users").add(doc("user_id" to req.userId, "blocked_user_id" to other["id"]))
        }
        null
    }
    delete("/blocked_users/{user_id}") { req ->
        val t = req.state.table("blocked_users")
        t.filter { it.long("user_id") == req.userId && it.long("blocked_user_id") == req.pLong("user_id") }.forEach { t.remove(it.long("id")) }
        null
    }

    get("/relationships") { req ->
        val st = req.state
        val sid = req.qLong("student_id")
        page(req, st.table("relationships").filter {
            (sid == null && (it.long("parent_id") == req.userId || it.long("student_id") == req.userId)) || it.long("student_id") == sid
        }.map { relationshipView(st, it) })
    }
    post("/relationships") { req ->
        val st = req.state
        val student = req.fStr("parent_code")?.let { c -> st.users.firstOrNull { it["parent_code"] == c.trim() } ?: fail(422, "parent_code is invalid") }
            ?: req.fStr("student_username")?.let { name ->
                st.userByLogin(name)?.takeIf { it["user_type"] == "student" && it.str("_password") == req.fStr("student_password") }
                    ?: fail(422, "student username or password is invalid")
            } ?: fail(422, "parent_code is missing")
        relationshipView(st, linkParent(st, req.user, student, req.fStr("relation") ?: "other"))
    }
    delete("/relationships/{id}") { req ->
        val t = req.state.table("relationships")
        val r = t[req.pLong("id")]?.takeIf { it.long("parent_id") == req.userId || it.long("student_id") == req.userId } ?: fail(404, "relationship not found")
        t.remove(r.long("id"))
        null
    }

    get("/schools") { req ->
        val uid = req.qLong("user_id")
        val st = req.state
        if (uid != null) listOfNotNull(st.schools[st.users[uid]?.get("school_id").asLongOrNull()]).map(::schoolView)
        else st.schools.map(::schoolView)
    }
    get("/schools/find_by_code/{code}", guest = true) { req ->
        schoolView(req.state.schools.firstOrNull { it.str("join_code").equals(req.p("code").trim(), true) } ?: fail(404, "school not found"))
    }
    get("/schools/{schoolId}") { req -> schoolView(req.state.schools.need(req.pLong("schoolId"))) }
    post("/schools") { req ->
        val name = req.fStr("name")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(422, "name can't be blank")
        val st = req.state
        schoolView(st.schools.add(doc("name" to name, "address" to req.fStr("address"), "city" to req.fStr("city"),
            "state" to req.fStr("state"), "zip_code" to req.fStr("zipcode"), "country_id" to req.fStr("country_id"),
            "start_level" to req.fStr("start_level"), "end_level" to req.fStr("end_level"), "user_created" to true,
            "join_code" to st.newCode { c -> st.schools.any { it["join_code"] == c } }, "creator_id" to req.userId)))
    }
}

/** school_id: a school id, null (none), "home" or "higher_ed". Joining a school by id waits for its admin when it has one. */
private fun setSchool(st: State, u: Doc, value: Any?) {
    val id = value.asLongOrNull()
    val school = id?.let { st.schools[it] }
    u["pending_school_id"] = null
    when {
        value == null -> { u["school_id"] = null; u["school_kind"] = null }
        school == null -> { u["school_id"] = null; u["school_kind"] = value.toString() }
        school["administrator_id"] != null -> u["pending_school_id"] = school["id"]
        else -> { u["school_id"] = school["id"]; u["school_kind"] = "school" }
    }
}

/** Links a parent account to a student (parent code or student login). */
fun linkParent(st: State, parent: Doc, student: Doc, relation: String = "other"): Doc {
    if (parent["user_type"] != "parent") fail(403, "only parents can link a student")
    val t = st.table("relationships")
    return t.firstOrNull { it.long("parent_id") == parent.long("id") && it.long("student_id") == student.long("id") }
        ?: t.add(doc("parent_id" to parent["id"], "student_id" to student["id"], "relation" to relation))
}

private fun relationshipView(st: State, r: Doc) = doc("id" to r.long("id").toString(), "relation" to r["relation"],
    "student" to userBrief(st.users[r.long("student_id")]), "family_member" to userBrief(st.users[r.long("parent_id")]),
    "stream_announcement_enable" to true)

fun blockedIds(st: State, userId: Long): Set<Long> =
    st.table("blocked_users").filter { it.long("user_id") == userId }.map { it.long("blocked_user_id") }.toSet()

private fun privacyOf(u: Doc): Doc {
    @Suppress("UNCHECKED_CAST")
    return u["_privacy"] as? Doc ?: doc("block_connections" to 0, "hide_homebase_region" to 0, "private_homebase" to 0,
        "private_institution" to 0, "private_profile" to 0).also { u["_privacy"] = it }
}

private fun mobileView(n: Doc) = doc("id" to n.long("id").toString(), "is_primary" to n.bool("is_primary"),
    "user_id" to n.long("user_id").toString(), "verified" to n.bool("verified"),
    "validated_mobile_number" to doc("phone_number" to n["phone_number"], "national_number" to n["phone_number"]))

val timeZones = java.util.TimeZone.getAvailableIDs().filter { it.contains('/') && !it.startsWith("Etc") && !it.startsWith("SystemV") }.sorted()
