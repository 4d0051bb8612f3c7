/*
 * Stand-in API server for local runs and tests: notifications. Other areas call notify() when
 * something happens to a user (a post to their class, a reply, a new member, a grade ...); the
 * list, the unread count and the seen flags are computed from those records. Marketing
 * notifications (a "campaign", sticky or not) come from the service's campaigns: a test adds them.
 */
package com.evleno.stubserver

/** How the target of a notification is shown, by the table it lives in; areas add theirs. */
val notificationTargetViews = mutableMapOf<String, (State, Doc, Doc) -> Any?>(
    "messages" to { st, m, viewer -> messageView(st, m, viewer, false) },
    "replies" to { st, r, viewer -> replyView(st, r, viewer).also { it["recipients"] = st.table("messages")[r.long("message_id")]?.let { m -> recipientsView(st, m, viewer) } } },
    "groups" to { st, g, viewer -> groupView(st, g, viewer) },
)

fun notify(st: State, userId: Long, storyId: String, creatorId: Long?, table: String, targetId: Long, extra: Doc = doc()) {
    if (creatorId != null && creatorId in blockedIds(st, userId)) return
    st.table("notifications").add(doc("user_id" to userId, "story_id" to storyId, "creator_id" to creatorId,
        "_target_table" to table, "_target_id" to targetId, "seen" to false, "sticky" to false).also { it.putAll(extra) })
}

private fun notificationView(st: State, n: Doc, viewer: Doc): Doc? {
    val target = st.table(n.str("_target_table") ?: "")[n.long("_target_id")]
    val targetView = target?.let { notificationTargetViews[n.str("_target_table")]?.invoke(st, it, viewer) }
    if (target != null && targetView == null) return null
    val v = doc("id" to n.long("id").toString(), "type" to n["story_id"], "story_id" to n["story_id"],
        "creator" to userBrief(st.users[n["creator_id"].asLongOrNull()]), "created_at" to n["created_at"],
        "seen" to n.bool("seen"), "sticky" to n.bool("sticky"), "num_grouped_count" to 1, "new_topic_post_number" to (n["new_topic_post_number"] ?: 0),
        "target" to targetView, "topics" to n["topics"], "campaign" to n["campaign"])
    if (n["_target_table"] == "messages" && target != null) v["message_data"] = doc("message_id" to target["id"], "content" to target["text"])
    return v
}

private fun mine(st: State, userId: Long) = st.table("notifications").filter { it.long("user_id") == userId }

fun Router.notificationRoutes() {
    get("/notifications") { req ->
        val st = req.state
        val stories = req.qList("story_ids").toSet()
        val list = mine(st, req.userId).filter { n ->
            (stories.isEmpty() || n["story_id"] in stories || (n["story_id"] == "marketing_notification" && req.qBool("show_marketing_notifications") == true)) && (req.qBool("unread") != true || !n.bool("seen"))
        }.sortedByDescending { it.long("id") }.mapNotNull { notificationView(st, it, req.user) }
        page(req, list)
    }

    get("/notifications/count") { req ->
        val unread = mine(req.state, req.userId).filter { !it.bool("seen") }
        doc("count" to unread.size, "admin_count" to 0, "marketing_count" to unread.count { it["story_id"] == "marketing_notification" })
    }

    put("/notifications/{id}") { req ->
        val st = req.state
        val n = st.table("notifications").need(req.pLong("id")).takeIf { it.long("user_id") == req.userId } ?: fail(404, "notification not found")
        n["seen"] = req.fBool("seen") ?: true
        notificationView(st, n, req.user) ?: fail(404, "notification not found")
    }

    post("/notifications/bulk_update") { req ->
        val ids = (req.fStr("ids") ?: "").split(',').mapNotNull { it.trim().toLongOrNull() }.toSet()
        mine(req.state, req.userId).filter { ids.isEmpty() || it.long("id") in ids }.forEach { it["seen"] = true }
        null
    }
}
