/*
 * Stand-in API server for local runs and tests: classes and groups (create, update, archive,
 * lock, codes, owners, small groups, clone), memberships (join by code or id, pending approval,
 * colours, favourites order, leave), open (institution) groups and the recipients lists.
 */
package com.evleno.stubserver

private val COLORS = listOf("#2196F3", "#4CAF50", "#FF9800", "#9C27B0", "#F44336", "#009688", "#795548", "#3F51B5")
/** The class colours the app offers by name (its colour picker sends the name). */
private val CLASS_COLORS = mapOf("color_21" to "#FECB00", "color_41" to "#E33C37", "color_42" to "#E66838", "color_43" to "#3583E5",
    "color_44" to "#28A992", "color_45" to "#E5368C", "color_46" to "#39C9E6", "color_47" to "#7F42C9", "color_48" to "#4CB855", "color_49" to "#717991")
private val ADMIN_TYPES = setOf("owner", "co_teacher")
private val MEMBER_TYPES = setOf("owner", "co_teacher", "read_write_member", "read_only_member")

fun isActiveMember(m: Doc) = m.str("type") in MEMBER_TYPES

fun membershipOf(st: State, userId: Long, groupId: Long): Doc? =
    st.memberships.firstOrNull { it.long("user_id") == userId && it.long("group_id") == groupId }

fun isGroupAdmin(st: State, userId: Long, groupId: Long) = membershipOf(st, userId, groupId)?.str("type") in ADMIN_TYPES

/** The active members' user ids of a group. */
fun groupMemberIds(st: State, groupId: Long): List<Long> =
    st.memberships.filter { it.long("group_id") == groupId && isActiveMember(it) }.map { it.long("user_id") }

/** The ids of the groups the user is an active member of. */
fun userGroupIds(st: State, userId: Long): Set<Long> =
    st.memberships.filter { it.long("user_id") == userId && isActiveMember(it) }.map { it.long("group_id") }.toSet()

fun groupByCode(st: State, code: String): Doc? =
    st.groups.firstOrNull { it.str("code").equals(code.trim(), true) || it.str("public_code").equals(code.trim(), true) }

fun groupView(st: State, g: Doc, viewer: Doc? = null): Doc {
    val gid = g.long("id")
    val parent = st.groups[g["parent_group_id"].asLongOrNull()]
    val isAdmin = viewer != null && isGroupAdmin(st, viewer.long("id"), gid)
    return doc(
        "id" to gid, "recipient_id" to gid, "type" to "group", "group_user_type" to g["group_user_type"],
        "creator_id" to g["creator_id"], "code" to if (isAdmin || viewer == null) g["code"] else null,
        "title" to g["title"], "description" to g["description"], "subject" to g["subject"],
        "start_level" to g["start_level"], "end_level" to g["end_level"], "hex_color" to g["hex_color"],
        "num_members" to groupMemberIds(st, gid).size,
        "parent_read_only" to false, "parent_cannot_view_posts" to g.bool("parent_cannot_view_posts"),
        "archived" to g.bool("archived"), "locked" to g.bool("locked"), "sync_enabled" to false,
        "moderate_posts_and_replies" to g.bool("moderate_posts_and_replies"),
        "enable_gif_attachment" to (g["enable_gif_attachment"] ?: true),
        "default_membership_type" to (g["default_membership_type"] ?: "read_write_member"),
        "parent_group" to parent?.let { doc("id" to it["id"], "title" to it["title"]) },
        "num_small_groups" to st.groups.count { it["parent_group_id"].asLongOrNull() == gid },
        "group_version" to (g["group_version"] ?: 2),
        "owners" to st.memberships.filter { it.long("group_id") == gid && it["type"] == "owner" }.mapNotNull { userBrief(st.users[it.long("user_id")]) },
        "images" to g["images"], "group_allow_anyone" to g["anyone_can_join"],
        "institution_type" to g["institution_type"], "institution_id" to g["institution_id"],
        // An institution (open) group is listed in its school, district or organisation.
        "group_listing" to g["institution_type"]?.let { t -> listOf(doc("id" to gid, "group_id" to gid, "creator_id" to g["creator_id"],
            "listing_type" to "${t}_type", "listed_in_id" to (g["institution_id"] ?: 0), "status" to "active",
            "enterprise_account_id" to (g["institution_id"] ?: 0), "anyone_can_join" to g.bool("anyone_can_join"))) },
    )
}

fun membershipView(st: State, m: Doc, viewer: Doc?): Doc {
    val g = st.groups[m.long("group_id")]
    return doc("id" to m["id"], "type" to m["type"], "hex_color" to (m["hex_color"] ?: g?.get("hex_color")),
        "is_small_group" to (g?.get("parent_group_id") != null),
        "group" to g?.let { groupView(st, it, viewer) }, "user" to userBrief(st.users[m.long("user_id")]),
        "is_owner" to (m["type"] == "owner"), "co_teacher" to (m["type"] == "co_teacher"), "group_id" to m["group_id"],
        "favorites_ranking" to m["favorites_ranking"],
        "new_posts_count" to newPostsCount(st, m).toString())
}

/** Posts in the group after the member last opened it. */
private fun newPostsCount(st: State, m: Doc): Int {
    val seen = m.long("_seen_post_id")
    return st.table("messages").count { msg ->
        msg.long("id") > seen && msg.long("creator_id") != m.long("user_id") && m.long("group_id") in msgGroupIds(msg)
    }
}

@Suppress("UNCHECKED_CAST")
fun msgGroupIds(msg: Doc): List<Long> = ((msg["_group_ids"] as? List<Any?>) ?: emptyList()).mapNotNull { it.asLongOrNull() }

/** Adds the user to the group (or returns the existing membership); a moderated group makes it pending. */
fun joinGroup(st: State, user: Doc, g: Doc, type: String? = null): Doc {
    membershipOf(st, user.long("id"), g.long("id"))?.let { existing ->
        if (isActiveMember(existing)) failCode(400, 9100, "already member of group")
        return existing
    }
    // A locked class takes no one; a locked school, district or organisation group takes join requests.
    if (g.bool("locked") && g["institution_type"] == null) failCode(403, 3600, "This group is locked")
    if (g.bool("archived")) failCode(403, 6100, "This group is archived")
    val t = type ?: if (g.bool("locked")) "pending_member" else if (user["user_type"] == "teacher" && g["group_user_type"] == "teacher") "read_write_member"
        else g.str("default_membership_type") ?: "read_write_member"
    val m = st.memberships.add(doc("user_id" to user["id"], "group_id" to g["id"], "type" to t,
        "favorites_ranking" to st.memberships.count { it.long("user_id") == user.long("id") }))
    val admins = st.memberships.filter { it.long("group_id") == g.long("id") && it["type"] in ADMIN_TYPES }.map { it.long("user_id") }
    admins.forEach { notify(st, it, if (t == "pending_member") "group_join_request" else "new_group_member", user.long("id"), "groups", g.long("id")) }
    return m
}

fun createGroup(st: State, owner: Doc, fields: Map<String, Any?>): Doc {
    val g = st.groups.add(doc(
        "title" to (fields["title"] ?: "Untitled"), "description" to fields["description"], "subject" to fields["subject"],
        "start_level" to fields["start_level"], "end_level" to fields["end_level"],
        "group_user_type" to (fields["group_user_type"] ?: "student"), "creator_id" to owner["id"],
        "parent_group_id" to fields["parent_group_id"].asLongOrNull(),
        "group_version" to (fields["group_version"].asLongOrNull() ?: 2),
        "default_membership_type" to (fields["default_membership_type"] ?: "read_write_member"),
        "moderate_posts_and_replies" to (fields["moderate_posts_and_replies"].asBoolOrNull() ?: false),
        "enable_gif_attachment" to (fields["enable_gif_attachment"].asBoolOrNull() ?: true),
        "parent_cannot_view_posts" to (fields["parent_cannot_view_posts"].asBoolOrNull() ?: false),
        "hex_color" to COLORS[(st.groups.rows.size) % COLORS.size],
        "code" to st.newCode { c -> st.groups.any { it["code"] == c } },
        "institution_type" to fields["institution_type"], "institution_id" to fields["institution_id"],
    ))
    st.memberships.add(doc("user_id" to owner["id"], "group_id" to g["id"], "type" to "owner",
        "favorites_ranking" to st.memberships.count { it.long("user_id") == owner.long("id") }))
    return g
}

fun Router.groupRoutes() {
    get("/group_memberships") { req ->
        val st = req.state
        val groupIds = (req.qList("group_ids").mapNotNull { it.toLongOrNull() } + listOfNotNull(req.qLong("group_id"))).toSet()
        val parentGroupId = req.qLong("parent_group_id")
        val userId = req.qLong("user_id") ?: if (groupIds.isEmpty() && parentGroupId == null) req.userId else null
        val types = req.qList("type").toSet()
        val status = req.q("status") ?: if (groupIds.isEmpty()) "active" else null
        val groupType = req.q("group_type") ?: "all"
        val query = req.q("query")?.lowercase()
        var list = st.memberships.filter { m ->
            val g = st.groups[m.long("group_id")] ?: return@filter false
            val u = st.users[m.long("user_id")] ?: return@filter false
            (userId == null || m.long("user_id") == userId) &&
                (groupIds.isEmpty() || m.long("group_id") in groupIds) &&
                (parentGroupId == null || g["parent_group_id"].asLongOrNull() == parentGroupId) &&
                (if (types.isEmpty()) isActiveMember(m) || groupIds.isEmpty() || userId == req.userId else m.str("type") in types) &&
                (status == null || (status == "archived") == g.bool("archived")) &&
                (groupType == "all" || (groupType == "main") == (g["parent_group_id"] == null)) &&
                (req.q("group_user_type") == null || g["group_user_type"] == req.q("group_user_type")) &&
                (req.q("user_type") == null || u["user_type"] == req.q("user_type")) &&
                (query == null || listOf(u["first_name"], u["last_name"], u["username"]).any { it?.toString()?.lowercase()?.contains(query) == true })
        }
        list = if (req.q("sort") == "favorites_ranking") list.sortedBy { it.long("favorites_ranking") } else list
        if (req.q("sort_direction") == "descending") list = list.reversed()
        val views = list.map { membershipView(st, it, req.user) }
        // getSharedGroupMemberships reads the whole list as a bare array; the paged callers get the headers too.
        page(req, views)
    }

    get("/group_memberships/my_membership_id") { req ->
        membershipOf(req.state, req.userId, req.qLong("group_id") ?: fail(422, "group_id is missing"))?.long("id") ?: fail(404, "not a member")
    }

    get("/group_memberships/count_new_posts") { req ->
        val st = req.state
        val counts = req.qList("group_ids").mapNotNull { it.toLongOrNull() }.associate { gid ->
            gid.toString() to (membershipOf(st, req.userId, gid)?.let { newPostsCount(st, it) } ?: 0).toString()
        }
        doc("new_posts_per_class" to json.writeValueAsString(counts))
    }

    post("/group_memberships") { req ->
        val st = req.state
        val user = req.fLong("user_id")?.let { st.users[it] }?.takeIf { it.long("id") == req.userId || it["user_type"] != "teacher" } ?: req.user
        val group = req.fStr("access_code")?.let { code -> groupByCode(st, code) ?: failCode(404, 6100, "Invalid group code") }
            ?: st.groups[req.fLong("group_id")]?.also { g ->
                // Joining by id needs an invitation, an open group or an admin adding the user.
                val allowed = g.bool("anyone_can_join") || isGroupAdmin(st, req.userId, g.long("id")) ||
                    st.table("group_invitations").any { it.long("group_id") == g.long("id") && it.long("user_id") == user.long("id") }
                if (!allowed) failCode(403, 403, "Not allowed to join this group")
            } ?: fail(422, "access_code or group_id is required")
        val requested = req.fStr("type")?.takeIf { isGroupAdmin(st, req.userId, group.long("id")) }
        membershipView(st, joinGroup(st, user, group, requested), req.user)
    }

    put("/group_memberships/{id}") { req ->
        val st = req.state
        val m = st.memberships.need(req.pLong("id"))
        val gid = m.long("group_id")
        val own = m.long("user_id") == req.userId
        req.fStr("type")?.let { t ->
            if (!isGroupAdmin(st, req.userId, gid)) fail(403, "Only group admins can change memberships")
            if (m["type"] == "owner" && t != "owner") fail(422, "The owner's membership can't be changed")
            if (m["type"] == "pending_member" && t != "pending_member") notify(st, m.long("user_id"), "group_join_approved", req.userId, "groups", gid)
            m["type"] = t
        }
        req.fStr("color")?.let { if (!own) fail(403, "Forbidden"); m["hex_color"] = CLASS_COLORS[it] ?: it }
        req.fInt("membership.favorites_ranking")?.let { rank ->
            if (!own) fail(403, "Forbidden")
            val mine = st.memberships.filter { it.long("user_id") == req.userId && it !== m }.sortedBy { it.long("favorites_ranking") }.toMutableList()
            mine.add(rank.coerceIn(0, mine.size), m)
            mine.forEachIndexed { i, x -> x["favorites_ranking"] = i }
        }
        membershipView(st, m, req.user)
    }

    delete("/group_memberships/{id}") { req ->
        val st = req.state
        val m = st.memberships.need(req.pLong("id"))
        if (m.long("user_id") != req.userId && !isGroupAdmin(st, req.userId, m.long("group_id"))) fail(403, "Forbidden")
        if (m["type"] == "owner") fail(422, "The owner can't leave the group; transfer it first")
        st.memberships.remove(m.long("id"))
        null
    }

    get("/groups") { req ->
        val st = req.state
        val directory = req.q("directory")
        val list = if (directory != null) st.groups.filter { it.bool("anyone_can_join") }
        else {
            val uid = req.qLong("user_id") ?: req.userId
            userGroupIds(st, uid).mapNotNull { st.groups[it] }.filter { g ->
                (req.q("group_user_type") == null || g["group_user_type"] == req.q("group_user_type")) &&
                    (req.q("group_type") != "main" || g["parent_group_id"] == null) &&
                    (req.q("status") == null || (req.q("status") == "archived") == g.bool("archived"))
            }
        }
        page(req, list.map { groupView(st, it, req.user) })
    }

    get("/groups/with_any_code/{code}", guest = true) { req ->
        val st = req.state
        val g = groupByCode(st, req.p("code")) ?: failCode(404, 6100, "Invalid group code")
        if (g.bool("archived")) failCode(403, 6100, "Invalid group code")
        if (g.bool("locked")) failCode(403, 3600, "This group is locked")
        val v = groupView(st, g, null)
        if (req.qBool("include_membership") == true) req.userOrNull?.let { u -> v["membership"] = membershipOf(st, u.long("id"), g.long("id"))?.let { membershipView(st, it, u) } }
        v
    }

    get("/groups/{groupId}") { req ->
        val st = req.state
        val g = st.groups.need(req.pLong("groupId"))
        groupView(st, g, req.user)
    }

    post("/groups") { req ->
        val st = req.state
        val parentId = req.fLong("parent_group_id")
        if (parentId != null && !isGroupAdmin(st, req.userId, parentId)) fail(403, "Only admins of the class can add small groups")
        if (req.user["user_type"] != "teacher") fail(403, "Only teachers can create groups")
        val title = req.fStr("title")?.trim()
        if (title.isNullOrEmpty()) fail(422, "title can't be blank")
        val g = createGroup(st, req.user, req.fields)
        groupView(st, g, req.user)
    }

    put("/groups/{groupId}") { req ->
        val st = req.state
        val g = st.groups.need(req.pLong("groupId"))
        if (!isGroupAdmin(st, req.userId, g.long("id"))) fail(403, "Only group admins can change the group")
        for (k in listOf("title", "description", "subject", "start_level", "end_level", "group_user_type", "default_membership_type")) {
            req.fStr(k)?.let { g[k] = it }
        }
        for (k in listOf("archived", "locked", "moderate_posts_and_replies", "parent_cannot_view_posts", "enable_gif_attachment")) {
            req.fBool(k)?.let { g[k] = it }
        }
        if (req.fields.containsKey("code")) g["code"] = req.fStr("code") ?: st.newCode { c -> st.groups.any { it["code"] == c } }
        req.fLong("owner_id")?.let { newOwner ->
            val m = membershipOf(st, newOwner, g.long("id"))?.takeIf { it["type"] in ADMIN_TYPES || st.users[newOwner]?.get("user_type") == "teacher" }
                ?: fail(422, "The new owner must be a teacher in the group")
            st.memberships.filter { it.long("group_id") == g.long("id") && it["type"] == "owner" }.forEach { it["type"] = "co_teacher" }
            m["type"] = "owner"
            g["creator_id"] = newOwner
        }
        groupView(st, g, req.user)
    }

    delete("/groups/{groupId}") { req ->
        val st = req.state
        val g = st.groups.need(req.pLong("groupId"))
        if (membershipOf(st, req.userId, g.long("id"))?.get("type") != "owner") fail(403, "Only the owner can delete the group")
        val ids = listOf(g.long("id")) + st.groups.filter { it["parent_group_id"].asLongOrNull() == g.long("id") }.map { it.long("id") }
        ids.forEach { gid ->
            st.groups.remove(gid)
            st.memberships.filter { it.long("group_id") == gid }.forEach { st.memberships.remove(it.long("id")) }
        }
        null
    }

    post("/groups/{groupId}/clone") { req ->
        val st = req.state
        val src = st.groups.need(req.pLong("groupId"))
        if (!isGroupAdmin(st, req.userId, src.long("id"))) fail(403, "Forbidden")
        val copy = createGroup(st, req.user, src + doc("title" to "${src["title"]} (copy)"))
        @Suppress("UNCHECKED_CAST")
        val opts = (req.fields["_body"] ?: req.fields) as? Map<String, Any?> ?: emptyMap()
        if ((opts.values.firstOrNull() as? Map<*, *>)?.get("members") == true) {
            st.memberships.filter { it.long("group_id") == src.long("id") && it["type"] != "owner" }
                .forEach { st.memberships.add(doc("user_id" to it["user_id"], "group_id" to copy["id"], "type" to it["type"])) }
        }
        null
    }

    post("/groups/{groupId}/resize_image") { req ->
        val st = req.state
        val g = st.groups.need(req.pLong("groupId"))
        if (!isGroupAdmin(st, req.userId, g.long("id"))) fail(403, "Forbidden")
        val key = req.fStr("group.s3_key") ?: fail(422, "s3_key is missing")
        val url = "${st.baseUrl}/files/$key"
        g["images"] = doc("small" to url, "medium" to url, "large" to url, "original" to url)
        st.table("jobs").add(doc("status" to "completed", "kind" to "resize_image", "group_id" to g["id"]))
    }

    get("/open_groups/my_groups") { req ->
        val st = req.state
        val q = req.q("query")?.lowercase()
        val list = userGroupIds(st, req.userId).mapNotNull { st.groups[it] }.filter {
            it["institution_type"] != null && (req.q("institution_type") == null || it["institution_type"] == req.q("institution_type")) &&
                (q == null || it.str("title")?.lowercase()?.contains(q) == true)
        }
        page(req, list.map { openGroupView(st, it, req.user) })
    }
    get("/open_groups") { req ->
        val st = req.state
        val mine = userGroupIds(st, req.userId)
        val q = req.q("query")?.lowercase()
        val list = st.groups.filter {
            it["institution_type"] != null && (req.q("institution_type") == null || it["institution_type"] == req.q("institution_type")) &&
                (req.qBool("is_member") != true || it.long("id") in mine) && (q == null || it.str("title")?.lowercase()?.contains(q) == true)
        }
        page(req, list.map { openGroupView(st, it, req.user) })
    }
    get("/open_groups/search") { req ->
        val st = req.state
        val q = req.q("query")?.lowercase()
        page(req, st.groups.filter { it["institution_type"] != null && it.bool("anyone_can_join") && (q == null || it.str("title")?.lowercase()?.contains(q) == true) }
            .map { g -> doc("id" to g["id"], "title" to g["title"], "description" to g["description"], "type" to req.q("type"),
                "num_members" to groupMemberIds(st, g.long("id")).size, "is_member" to (g.long("id") in userGroupIds(st, req.userId))) })
    }
    get("/open_groups/directory_search") { req ->
        val st = req.state
        val gid = req.qLong("group_id") ?: fail(422, "group_id is missing")
        val members = groupMemberIds(st, gid).toSet()
        val q = req.q("query")?.lowercase()
        val people = st.users.filter { it.long("id") !in members && it.long("id") != req.userId &&
            (q == null || listOf(it["first_name"], it["last_name"], it["username"], it["email"]).any { v -> v?.toString()?.lowercase()?.contains(q) == true }) }
        val p = page(req, people.map { u -> doc("id" to u["id"], "type" to "user", "name" to displayName(u), "username" to u["username"],
            "thumb" to avatarUrl(u), "user_type" to u["user_type"], "school_name" to st.schools[u["school_id"].asLongOrNull()]?.get("name")) })
        Reply(body = doc("results" to p.body), headers = p.headers)
    }
    post("/open_groups") { req ->
        val st = req.state
        val title = req.fStr("title")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(422, "title can't be blank")
        val g = createGroup(st, req.user, req.fields + doc("title" to title, "group_user_type" to "teacher"))
        membershipView(st, membershipOf(st, req.userId, g.long("id"))!!, req.user)
    }
    put("/open_groups/{groupId}/toggle_anyone_can_join") { req ->
        val st = req.state
        val g = st.groups.need(req.pLong("groupId"))
        if (!isGroupAdmin(st, req.userId, g.long("id"))) fail(403, "Forbidden")
        g["anyone_can_join"] = req.fBool("anyone_can_join") ?: !g.bool("anyone_can_join")
        openGroupView(st, g, req.user)
    }
    put("/open_groups/{groupId}") { req ->
        val st = req.state
        val g = st.groups.need(req.pLong("groupId"))
        if (!isGroupAdmin(st, req.userId, g.long("id"))) fail(403, "Forbidden")
        for (k in listOf("title", "description", "institution_type", "default_membership_type")) req.fStr(k)?.let { g[k] = it }
        req.fLong("institution_id")?.let { g["institution_id"] = it }
        for (k in listOf("moderate_posts_and_replies", "enable_gif_attachment")) req.fBool(k)?.let { g[k] = it }
        openGroupView(st, g, req.user)
    }

    get("/recipients.compact_json") { req ->
        // One row per person the user may address: [type, id, name].
        val st = req.state
        val ids = userGroupIds(st, req.userId).flatMap { groupMemberIds(st, it) }.toSet() - req.userId - blockedIds(st, req.userId)
        val people = ids.mapNotNull { st.users[it] }.filter { req.q("type") != "chat_member" || it["user_type"] != "parent" }
        people.map { listOf(it.str("user_type"), it.long("id").toString(), displayName(it)) }
    }

    get("/recipients") { req ->
        val st = req.state
        val q = req.q("query")?.lowercase()
        val groups = userGroupIds(st, req.userId).mapNotNull { st.groups[it] }.filter { !it.bool("archived") }
        val ids = groups.flatMap { groupMemberIds(st, it.long("id")) }.toSet() - req.userId
        val items = (groups.map { groupView(st, it, req.user) + doc("recipient_type" to "group") } +
            ids.mapNotNull { st.users[it] }.map { userBrief(it)!! + doc("recipient_type" to "user", "type" to "user") })
            .filter { q == null || listOf(it["title"], it["first_name"], it["last_name"], it["username"]).any { v -> v?.toString()?.lowercase()?.contains(q) == true } }
            .filter { r -> req.qLong("recipient_id") == null || r["id"] == req.qLong("recipient_id") }
            .filter { r -> when (req.q("type")) { null -> true; "group" -> r["recipient_type"] == "group"
                // the pickers' lists: classes (student groups), teacher groups, students, people
                "student_group", "teacher_group" -> r["recipient_type"] == "group" && r["group_user_type"] == req.q("type")!!.removeSuffix("_group")
                "student_user" -> r["recipient_type"] == "user" && r["user_type"] == "student"
                else -> r["recipient_type"] == "user" } }
        page(req, items)
    }
}

fun openGroupView(st: State, g: Doc, viewer: Doc): Doc {
    val v = groupView(st, g, viewer)
    val m = membershipOf(st, viewer.long("id"), g.long("id"))
    v["membership_status"] = m?.get("type")
    v["public_code"] = g["code"]
    // The join code the app joins with (or asks to join a locked group with), shown to everyone who finds the group.
    v["code"] = g["code"]
    v["status"] = if (g.bool("archived")) "archived" else "active"
    return v
}

fun displayName(u: Doc): String =
    listOfNotNull(u.str("first_name"), u.str("last_name")).joinToString(" ").ifBlank { u.str("username") ?: "" }
