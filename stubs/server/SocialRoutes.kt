/*
 * Stand-in API server for local runs and tests: teacher connections, group invitations, the
 * permissions the app asks before offering edit/delete/reply, awarded badges, planner reminder
 * settings (todo notifications) and action tracking.
 */
package com.evleno.stubserver

private fun connectionView(st: State, c: Doc) = doc("id" to c.long("id").toString(), "status" to c["status"],
    "user1" to userBrief(st.users[c.long("user1_id")]), "user2" to userBrief(st.users[c.long("user2_id")]))

private fun connectionBetween(st: State, a: Long, b: Long) = st.table("connections").firstOrNull {
    (it.long("user1_id") == a && it.long("user2_id") == b) || (it.long("user1_id") == b && it.long("user2_id") == a)
}

private fun invitationView(st: State, i: Doc) = doc("id" to i["id"], "group_id" to i["group_id"], "creator_id" to i["creator_id"],
    "user_id" to (i["user_id"] ?: 0), "url" to "${st.baseUrl}/joincg/${st.groups[i.long("group_id")]?.get("code")}", "email" to i["email"],
    "creation_data" to i["created_at"], "invitee" to userBrief(st.users[i["user_id"].asLongOrNull()]), "accept" to i["accept"],
    "group" to st.groups[i.long("group_id")]?.let { groupView(st, it, null) })

private fun permissions(type: String, allowed: Map<String, Boolean>) =
    allowed.map { (action, granted) -> doc("action" to action, "resource_type" to type, "granted" to granted) }

fun Router.socialRoutes() {
    // A notification's connection names the other teacher as user1, as its row reads it: who asked
    // (connection_request) or who accepted (new_connection, sent to the one who asked).
    notificationTargetViews["connections"] = { st, c, viewer ->
        connectionView(st, c).also { v -> if (c.long("user1_id") == viewer.long("id")) v["user1"] = v["user2"].also { v["user2"] = v["user1"] } }
    }

    get("/connections") { req ->
        val st = req.state
        val pair = req.qList("user_ids").mapNotNull { it.toLongOrNull() }.ifEmpty { listOfNotNull(req.qLong("user1_id"), req.qLong("user2_id")) }
        if (pair.size == 2) return@get page(req, listOfNotNull(connectionBetween(st, pair[0], pair[1])).map { connectionView(st, it) })
        val uid = req.qLong("user_id") ?: req.userId
        val status = req.q("status") ?: if (uid == req.userId) null else "active"
        page(req, st.table("connections").filter { (it.long("user1_id") == uid || it.long("user2_id") == uid) && (status == null || it["status"] == status) }
            .map { connectionView(st, it) }, 5)
    }
    get("/connections/{id}") { req ->
        val c = req.state.table("connections").need(req.pLong("id"))
        if (req.userId != c.long("user1_id") && req.userId != c.long("user2_id")) fail(403, "Forbidden")
        connectionView(req.state, c)
    }
    post("/connections") { req ->
        val st = req.state
        val other = st.users.need(req.fLong("user_id") ?: req.fLong("user2_id") ?: req.fLong("id"))
        if (other.long("id") == req.userId) fail(422, "You can't connect with yourself")
        if (req.user["user_type"] != "teacher" || other["user_type"] != "teacher") fail(403, "Only teachers can connect")
        connectionBetween(st, req.userId, other.long("id"))?.let { existing ->
            if (existing["status"] == "blocked") fail(403, "This connection is blocked")
            return@post connectionView(st, existing)
        }
        val c = st.table("connections").add(doc("user1_id" to req.userId, "user2_id" to other["id"], "status" to "pending"))
        notify(st, other.long("id"), "connection_request", req.userId, "connections", c.long("id"))
        connectionView(st, c)
    }
    put("/connections/{id}") { req ->
        val st = req.state
        val c = st.table("connections").need(req.pLong("id"))
        if (req.userId != c.long("user1_id") && req.userId != c.long("user2_id")) fail(403, "Forbidden")
        val status = req.fStr("status") ?: fail(422, "status is missing")
        if (status == "active" && c["status"] == "pending") {
            if (req.userId != c.long("user2_id")) fail(403, "Only the invited teacher can accept")
            notify(st, c.long("user1_id"), "new_connection", req.userId, "connections", c.long("id"))
        }
        c["status"] = status
        connectionView(st, c)
    }
    delete("/connections/{id}") { req ->
        val t = req.state.table("connections")
        val c = t.need(req.pLong("id"))
        if (req.userId != c.long("user1_id") && req.userId != c.long("user2_id")) fail(403, "Forbidden")
        t.remove(c.long("id"))
        null
    }

    post("/group_invitations") { req ->
        val st = req.state
        val g = st.groups.need(req.fLong("group_id"))
        if (!isGroupAdmin(st, req.userId, g.long("id"))) fail(403, "Only group admins can invite")
        val invitee = req.fLong("user_id")?.let { st.users.need(it) } ?: req.fStr("email")?.let { st.userByLogin(it) }
        val email = req.fStr("email")
        if (invitee == null && email == null) fail(422, "user_id or email is required")
        if (invitee != null && membershipOf(st, invitee.long("id"), g.long("id"))?.let { isActiveMember(it) } == true) failCode(400, 9100, "already member of group")
        val i = st.table("group_invitations").add(doc("group_id" to g["id"], "creator_id" to req.userId, "user_id" to invitee?.get("id"), "email" to email))
        invitee?.let { notify(st, it.long("id"), "group_invitation", req.userId, "groups", g.long("id")) }
        invitationView(st, i)
    }
    get("/group_invitations") { req ->
        val st = req.state
        page(req, st.table("group_invitations").filter { i ->
            (req.qLong("group_id") == null || i.long("group_id") == req.qLong("group_id")) &&
                (i.long("user_id") == req.userId || isGroupAdmin(st, req.userId, i.long("group_id")))
        }.map { invitationView(st, it) })
    }
    get("/groups/{groupId}/group_invitation") { req ->
        val st = req.state
        val i = st.table("group_invitations").lastOrNull { it.long("group_id") == req.pLong("groupId") && it.long("user_id") == req.userId }
            ?: fail(404, "invitation not found")
        doc("id" to i["id"], "accept" to (i["accept"] ?: false))
    }
    get("/group_invitations/{id}") { req ->
        val st = req.state
        val i = st.table("group_invitations")[req.pLong("id")]
            ?: st.table("group_invitations").lastOrNull { it.long("group_id") == req.pLong("id") && it.long("user_id") == req.userId }
            ?: fail(404, "invitation not found")
        invitationView(st, i)
    }
    put("/group_invitations/{id}") { req -> answerInvitation(req, req.fBool("accept") ?: true)?.let { invitationView(req.state, it.first) } }
    post("/group_invitations/{id}/accept") { req -> answerInvitation(req, true)?.second?.let { membershipView(req.state, it, req.user) } }

    get("/permissions") { req ->
        val st = req.state
        val uid = req.userId
        @Suppress("UNCHECKED_CAST")
        val payload = req.q("payload")?.let { runCatching { json.readValue(it, Map::class.java) as Map<String, Any?> }.getOrNull() } ?: emptyMap()
        val id = req.qLong("resource_id") ?: req.qLong("id")
        when (req.q("resource_type") ?: req.q("type") ?: "message") {
            "event" -> st.table("events").need(id ?: req.qLong("event_id")).let { e ->
                val mine = e.long("creator_id") == uid || canGrade(st, e, uid)
                permissions("event", mapOf("update" to mine, "destroy" to mine))
            }
            "reply" -> {
                val messageId = payload["message_id"].asLongOrNull() ?: req.qLong("message_id") ?: id
                    ?: payload["parent_reply_id"].asLongOrNull()?.let { st.table("replies")[it]?.long("message_id") }
                val m = st.table("messages").need(messageId)
                val admin = msgGroupIds(m).any { isGroupAdmin(st, uid, it) } || m.long("creator_id") == uid
                val canReply = canSeeMessage(st, m, req.user) && msgGroupIds(m).all { gid -> membershipOf(st, uid, gid)?.get("type") != "read_only_member" }
                permissions("reply", mapOf("create" to canReply, "update" to true, "destroy" to admin))
            }
            else -> st.table("messages").need(id ?: req.qLong("message_id")).let { m ->
                val mine = m.long("creator_id") == uid
                val admin = msgGroupIds(m).any { isGroupAdmin(st, uid, it) }
                permissions("message", mapOf("update" to mine, "destroy" to (mine || admin), "create" to canSeeMessage(st, m, req.user)))
            }
        }
    }

    get("/awarded_badges") { req ->
        val st = req.state
        val awardee = req.qLong("awardee_id") ?: req.qLong("user_id") ?: req.userId
        page(req, st.table("awarded_badges").filter { a -> a.long("awardee_id") == awardee &&
            (req.q("source_type") ?: req.q("owner_type")).let { t -> t == null || st.table("badges")[a.long("badge_id")]?.get("owner_type") == t } }
            .mapNotNull { a -> st.table("badges")[a.long("badge_id")]?.let { b -> doc("id" to a["id"], "badge" to doc("id" to b["id"], "title" to b["title"],
                "description" to b["description"], "image" to b["image"], "owner_type" to b["owner_type"]), "awarder" to userBrief(st.users[a.long("awarder_id")])) } }, 5)
    }
    post("/awarded_badges") { req ->
        val st = req.state
        val badge = st.table("badges").need(req.fLong("badge_id"))
        val awardee = st.users.need(req.fLong("awardee_id") ?: req.fLong("user_id"))
        if (userGroupIds(st, awardee.long("id")).none { isGroupAdmin(st, req.userId, it) }) fail(403, "Only the student's teachers can award badges")
        st.table("awarded_badges").add(doc("badge_id" to badge["id"], "awardee_id" to awardee["id"], "awarder_id" to req.userId))
    }

    get("/todo_notifications") { req -> req.state.table("todo_notifications").filter { it.long("user_id") == (req.qLong("user_id") ?: req.userId) }.map(::todoNotificationView) }
    post("/todo_notifications") { req ->
        todoNotificationView(req.state.table("todo_notifications").add(doc("user_id" to req.userId, "status" to (req.fStr("status") ?: "active"),
            "due_time" to parseTime(req.fStr("due_time") ?: req.fStr("remind_at"))?.let(::iso), "notification_type_id" to (req.fLong("notification_type_id") ?: 1L))))
    }
    put("/todo_notifications/{id}") { req ->
        val n = req.state.table("todo_notifications").need(req.pLong("id")).takeIf { it.long("user_id") == req.userId } ?: fail(404, "not found")
        req.fStr("status")?.let { n["status"] = it }
        (req.fStr("due_time") ?: req.fStr("remind_at"))?.let { n["due_time"] = parseTime(it)?.let(::iso) }
        todoNotificationView(n)
    }

    post("/action_trackings") { req ->
        req.state.table("action_trackings").add(doc("user_id" to req.userOrNull?.get("id"), "event" to (req.fStr("event") ?: req.fStr("action")), "data" to req.fields))
        null
    }
}

private fun todoNotificationView(n: Doc) = doc("id" to n["id"], "status" to n["status"], "due_time" to n["due_time"], "notification_type_id" to n["notification_type_id"])

/** Accepts or declines the invitation (by its id, or by group id for the signed-in invitee). */
private fun answerInvitation(req: Req, accept: Boolean): Pair<Doc, Doc?>? {
    val st = req.state
    val i = st.table("group_invitations")[req.pLong("id")]
        ?: st.table("group_invitations").lastOrNull { it.long("group_id") == req.pLong("id") && it.long("user_id") == req.userId }
        ?: fail(404, "invitation not found")
    if (i["user_id"] != null && i.long("user_id") != req.userId) fail(403, "This invitation is for someone else")
    i["accept"] = accept
    val m = if (accept) {
        val g = st.groups.need(i.long("group_id"))
        membershipOf(st, req.userId, g.long("id"))?.also { if (!isActiveMember(it)) it["type"] = "read_write_member" }
            ?: joinGroup(st, req.user, g, "read_write_member")
    } else null
    return i to m
}
