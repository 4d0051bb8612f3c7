/*
 * Stand-in API server for local runs and tests: posts (notes, polls and the messages that carry
 * assignments, quizzes and events), the home, class, parent and hashtag streams, replies and
 * sub-replies, reactions, poll votes, moderation, scheduled posts and announcements.
 */
package com.evleno.stubserver

/**
 * Views of message contents that other areas own (assignment, quiz, event ...): content_type to
 * a function (state, message, viewer) -> content object. Notes and polls are built here.
 */
val messageContentViews = mutableMapOf<String, (State, Doc, Doc?) -> Any?>()

/** Reads the recipients body field in its forms: {"groups": [{"id": 1}], "users": [2]} or [{"type": "group", "id": 1}]. */
fun parseRecipients(v: Any?): Map<String, List<Long>> {
    val out = linkedMapOf<String, MutableList<Long>>()
    fun add(kind: String, x: Any?) {
        val id = (x as? Map<*, *>)?.let { it["id"] ?: it["recipient_id"] }.asLongOrNull() ?: x.asLongOrNull() ?: return
        out.getOrPut(kind) { mutableListOf() } += id
    }
    when (v) {
        is Map<*, *> -> v.forEach { (k, list) -> (list as? List<*>)?.forEach { add(k.toString(), it) } }
        is List<*> -> v.forEach { x -> add(((x as? Map<*, *>)?.get("type") ?: "groups").toString().let { if (it.endsWith("s")) it else "${it}s" }, x) }
    }
    return out
}

/** A new message from a POST body (used by posts and by the other areas' items that show in the stream). */
fun createMessage(st: State, creator: Doc, contentType: String, fields: Map<String, Any?>, recipients: Map<String, List<Long>>): Doc {
    val groupIds = recipients["groups"].orEmpty() + recipients["parent_groups"].orEmpty()
    for (gid in groupIds) {
        val g = st.groups.need(gid)
        val m = membershipOf(st, creator.long("id"), gid)
        if (m == null || !isActiveMember(m)) fail(403, "You are not a member of ${g["title"]}")
        if (m["type"] == "read_only_member") fail(403, "You can't post to ${g["title"]}")
    }
    val moderated = groupIds.any { gid ->
        st.groups[gid]!!.bool("moderate_posts_and_replies") && !isGroupAdmin(st, creator.long("id"), gid)
    }
    val msg = st.table("messages").add(doc(
        "content_type" to contentType, "creator_id" to creator["id"],
        "text" to (fields["content.text"] ?: (fields["content"] as? Map<*, *>)?.get("text") ?: fields["text"]),
        "rich_text" to (fields["content.rich_text"] ?: (fields["content"] as? Map<*, *>)?.get("rich_text")),
        "attachments" to attachmentsFrom(st, creator, fields["content.attachments"] ?: (fields["content"] as? Map<*, *>)?.get("attachments")),
        "_group_ids" to groupIds, "_user_ids" to recipients["users"].orEmpty(), "_recipients" to recipients,
        "public" to (fields["public"].asBoolOrNull() ?: false), "moderated" to moderated,
        "post_at" to (fields["post_at"] as? String)?.let { parseTime(it) }?.let { iso(it) },
        "_activity_at" to st.now(),
    ))
    if (contentType == "poll") {
        val answers = ((fields["content.poll_answers"] ?: (fields["content"] as? Map<*, *>)?.get("poll_answers")) as? List<*>).orEmpty()
        msg["poll_answers"] = answers.mapNotNull { a -> ((a as? Map<*, *>)?.get("answer") ?: a)?.toString() }
            .map { doc("id" to st.nextId(), "answer" to it, "_voters" to mutableListOf<Long>()) }.toMutableList()
        // The app names the kind in source_label ("non_anonymous_poll", "wellness", with is_wellness_check) and reads it back as poll_type.
        msg["poll_type"] = fields["poll_type"] ?: fields["source_label"]
            ?: (if (fields["is_wellness_check"].asBoolOrNull() == true) "wellness" else null) ?: "single_choice"
        msg["show_votes_to_owners"] = fields["show_votes_to_owners"]
    }
    if (!moderated && msg["post_at"] == null) notifyRecipients(st, creator, msg)
    return msg
}

private fun notifyRecipients(st: State, creator: Doc, msg: Doc) {
    val to = (msgGroupIds(msg).flatMap { groupMemberIds(st, it) } + msg.list("_user_ids").mapNotNull { it.asLongOrNull() }).toSet() - creator.long("id")
    val story = when (msg["content_type"]) { "assignment" -> "assigned"; "quiz" -> "quiz_assigned"; "event" -> "event"; else -> "direct_post" }
    to.forEach { notify(st, it, story, creator.long("id"), "messages", msg.long("id")) }
    // Who follows one of the post's hashtags and can see it hears of a new post in those topics.
    val tags = Regex("#(\\w+)").findAll(msg.str("text") ?: "").map { it.groupValues[1].lowercase() }.toSet()
    st.table("topic_follows").filter { st.table("topics")[it.long("topic_id")]?.get("name") in tags }.groupBy { it.long("user_id") }.forEach { (uid, follows) ->
        val viewer = st.users[uid]?.takeIf { uid != creator.long("id") && canSeeMessage(st, msg, it) } ?: return@forEach
        notify(st, uid, "new_topic_post", creator.long("id"), "messages", msg.long("id"), doc("new_topic_post_number" to 1,
            "topics" to follows.mapNotNull { st.table("topics")[it.long("topic_id")] }.map { topicView(st, it, viewer.long("id")) }))
    }
}

/** Files, links and embeds from an attachments body field, stored as the app reads AttachmentsSet. */
fun attachmentsFrom(st: State, creator: Doc, v: Any?): Doc? {
    val a = v as? Map<*, *> ?: return null
    val out = doc()
    (a["files"] as? List<*>)?.let { files ->
        out["files"] = files.mapNotNull { it as? Map<*, *> }.map { f ->
            val stored = f["id"].asLongOrNull()?.let { st.table("files")[it] }
            // The app names an upload by the file name its S3 params gave; the object is kept under the creator's uploads.
            val s3 = f["s3_name"]?.toString()?.let { n -> if (st.table("blobs").any { it["key"] == n }) n
                else st.table("blobs").lastOrNull { it.str("key")?.startsWith("uploads/${creator["id"]}/") == true && it.str("key")!!.endsWith("/$n") }?.str("key") ?: n }
            stored ?: st.table("files").add(doc("name" to (f["file_name"] ?: f["name"]), "file_name" to (f["file_name"] ?: f["name"]),
                "size" to f["size"], "file_type" to f["file_type"], "s3_name" to s3, "creator_id" to creator["id"],
                "thumb_url" to f["thumb_url"]))
        }
    }
    (a["links"] as? List<*>)?.let { links ->
        out["links"] = links.mapNotNull { it as? Map<*, *> }.map { l ->
            st.table("links").add(doc("title" to (l["title"] ?: l["url"] ?: l["link_url"]), "url" to (l["url"] ?: l["link_url"]),
                "link_url" to (l["link_url"] ?: l["url"]), "thumb_url" to l["thumb_url"], "creator_id" to creator["id"]))
        }
    }
    (a["embeds"] as? List<*>)?.let { embeds ->
        out["embeds"] = embeds.mapNotNull { it as? Map<*, *> }.map { e ->
            st.table("embeds").add(doc("title" to e["title"], "content" to e["content"], "thumb_url" to e["thumb_url"], "creator_id" to creator["id"]))
        }
    }
    for (k in listOf("quiz_contents", "assignment_templates", "worksheets", "messages", "multimedia_items")) {
        (a[k] as? List<*>)?.let { out["_$k"] = it }
    }
    // A worksheet the app asks for (no id yet, "make a copy" on): kept with the library file it copies.
    (a["worksheets"] as? List<*>)?.let { ws -> out["_worksheets"] = ws.mapNotNull { it as? Map<*, *> }.map { w -> if (w["id"] != null) w else {
        val file = st.table("files").firstOrNull { it["s3_name"] == w["original_file_s3_name"] } ?: st.table("files").add(doc("file_name" to w["original_file_name"],
            "size" to w["original_file_size"], "s3_name" to w["original_file_s3_name"], "creator_id" to creator["id"]))
        doc("id" to st.table("worksheets").add(doc("resource_type" to "file", "original_resource_id" to file["id"], "resource_id" to file["id"]))["id"])
    } } }
    return out
}

fun canSeeMessage(st: State, msg: Doc, viewer: Doc): Boolean {
    val uid = viewer.long("id")
    if (msg.long("creator_id") == uid) return true
    if (msg.long("creator_id") in blockedIds(st, uid)) return false
    val groups = msgGroupIds(msg)
    if (msg.bool("moderated") && groups.none { isGroupAdmin(st, uid, it) }) return false
    if (msg["post_at"] != null && (parseTime(msg.str("post_at")) ?: 0) > st.now()) return false
    val mine = userGroupIds(st, uid)
    val children = if (viewer["user_type"] == "parent") childrenOf(st, uid) else emptyList()
    val followed = if (viewer["user_type"] == "parent") st.table("parent_associations").filter { it.long("parent_id") == uid }.map { it.long("entity_id") } else emptyList()
    return groups.any { it in mine || it in followed || children.any { c -> it in userGroupIds(st, c) } } ||
        msg.list("_user_ids").any { it.asLongOrNull() == uid || it.asLongOrNull() in children } || msg.bool("public")
}

fun childrenOf(st: State, parentId: Long): List<Long> =
    st.table("relationships").filter { it.long("parent_id") == parentId }.map { it.long("student_id") }

fun recipientsView(st: State, msg: Doc, viewer: Doc?): Doc = doc(
    "groups" to msgGroupIds(msg).mapNotNull { st.groups[it] }.map { groupView(st, it, viewer) },
    "users" to msg.list("_user_ids").mapNotNull { st.users[it.asLongOrNull()] }.map { userBrief(it) },
)

fun messageView(st: State, msg: Doc, viewer: Doc?, withReplies: Boolean = true): Doc {
    val mid = msg.long("id")
    val type = msg.str("content_type") ?: "note"
    val content: Any? = messageContentViews[type]?.invoke(st, msg, viewer) ?: doc(
        "id" to mid, "text" to msg["text"], "rich_text" to msg["rich_text"], "attachments" to attachmentsView(st, msg["attachments"] as? Doc),
    ).also { c ->
        if (type == "poll") {
            val answers = msg.list("poll_answers").map { it as Doc }
            c["poll_answers"] = answers.map { a -> doc("id" to a["id"], "answer" to a["answer"], "num_votes" to a.list("_voters").size) }
            c["user_poll_answer_id"] = answers.firstOrNull { a -> viewer != null && a.list("_voters").any { it.asLongOrNull() == viewer.long("id") } }?.get("id") ?: 0
            c["poll_type"] = msg["poll_type"]
        }
    }
    val reactions = st.table("reactions").filter { it.long("message_id") == mid && it["reply_id"] == null }
    val mine = viewer?.let { v -> reactions.firstOrNull { it.long("creator_id") == v.long("id") } }
    val replies = st.table("replies").filter { it.long("message_id") == mid && it["parent_reply_id"] == null && visibleReply(st, it, viewer) }
    return doc(
        "id" to mid, "url" to "/messages/$mid", "share_url" to "${st.baseUrl}/post/$mid", "content_type" to type, "content" to content,
        "creator" to userBrief(st.users[msg.long("creator_id")]), "recipients" to recipientsView(st, msg, viewer),
        "reaction_id" to mine?.long("id")?.toString(), "user_reacted" to (mine != null), "num_reactions" to reactions.size,
        "num_replies" to replies.size, "last_replies" to if (withReplies) replies.takeLast(2).map { replyView(st, it, viewer) } else null,
        "moderated" to msg.bool("moderated"), "public" to msg.bool("public"), "created_at" to msg["created_at"],
        "post_at" to msg["post_at"], "can_reply" to true, "can_attach_gif" to true,
    )
}

fun attachmentsView(st: State, a: Doc?): Doc? = a?.let {
    val v = doc()
    for ((k, x) in a) if (!k.startsWith("_")) v[k] = x
    (a["files"] as? List<*>)?.let { files -> v["files"] = files.mapNotNull { it as? Doc }.map { fileView(st, it) } }
    for (k in listOf("quiz_contents", "assignment_templates", "worksheets", "messages", "multimedia_items")) {
        (a["_$k"] as? List<*>)?.let { refs -> v[k] = refs.mapNotNull { r -> (r as? Map<*, *>)?.get("id").asLongOrNull()?.let { id -> attachmentRefView(st, k, id) } } }
    }
    v
}

/** Attached library items (quizzes, templates, ...): other areas fill this in. */
val attachmentRefViews = mutableMapOf<String, (State, Long) -> Any?>()
private fun attachmentRefView(st: State, kind: String, id: Long): Any? = attachmentRefViews[kind]?.invoke(st, id) ?: doc("id" to id)

private fun visibleReply(st: State, r: Doc, viewer: Doc?): Boolean {
    if (viewer == null) return !r.bool("moderated")
    if (r.long("creator_id") in blockedIds(st, viewer.long("id"))) return false
    if (!r.bool("moderated") || r.long("creator_id") == viewer.long("id")) return true
    return st.table("messages")[r.long("message_id")]?.let { m -> msgGroupIds(m).any { isGroupAdmin(st, viewer.long("id"), it) } } ?: false
}

fun replyView(st: State, r: Doc, viewer: Doc?): Doc {
    val rid = r.long("id")
    val table = r.str("_table") ?: "replies"
    val subs = st.table(table).filter { it.long("parent_reply_id") == rid && visibleReply(st, it, viewer) }
    val reactions = st.table(if (table == "replies") "reactions" else "announcement_reactions").filter { it.long("reply_id") == rid }
    val mine = viewer?.let { v -> reactions.firstOrNull { it.long("creator_id") == v.long("id") } }
    return doc("id" to rid, "text" to r["text"], "creator" to userBrief(st.users[r.long("creator_id")]),
        "creation_date" to r["created_at"], "message_id" to r["message_id"], "parent_reply_id" to (r["parent_reply_id"] ?: 0),
        "num_replies" to subs.size, "last_replies" to subs.takeLast(2).map { replyView(st, it, viewer) },
        "num_reactions" to reactions.size, "user_reacted" to (mine != null), "reaction_id" to mine?.long("id")?.toString(),
        "moderated" to r.bool("moderated"), "attachments" to attachmentsView(st, r["attachments"] as? Doc))
}

fun reactionView(st: State, r: Doc) = doc("id" to r.long("id").toString(), "url" to null, "reaction" to r["reaction"],
    "creator" to userBrief(st.users[r.long("creator_id")]))

/** The stream a viewer sees, newest first (or by latest activity), filtered by the query. */
private fun streamItems(req: Req): List<Doc> {
    val st = req.state
    val viewer = req.user
    val uid = viewer.long("id")
    val groupFilter = req.qList("group_ids").mapNotNull { it.toLongOrNull() }.toSet()
    val contentTypes = req.qList("message_content_types").toSet()
    val itemTypes = req.qList("item_types").toSet()
    val childId = req.qLong("child_id")
    val scheduledOnly = req.qBool("scheduled_only") == true
    var list = st.table("messages").filter { m ->
        val groups = msgGroupIds(m)
        val type = m.str("content_type")
        val scheduled = m["post_at"] != null && (parseTime(m.str("post_at")) ?: 0) > st.now()
        (if (scheduledOnly) scheduled && (m.long("creator_id") == uid || groups.any { isGroupAdmin(st, uid, it) }) else canSeeMessage(st, m, viewer)) &&
            (groupFilter.isEmpty() || groups.any { it in groupFilter }) &&
            (contentTypes.isEmpty() || type in contentTypes || (type in setOf("assignment", "quiz", "event") && "timeline_item" in contentTypes)) &&
            (itemTypes.isEmpty() || "message" in itemTypes || type in itemTypes) &&
            (req.qLong("creator_id") == null || req.qBool("exclude_creator_id") == true || m.long("creator_id") == req.qLong("creator_id")) &&
            (req.qBool("exclude_creator_id") != true || m.long("creator_id") != (req.qLong("creator_id") ?: uid)) &&
            (req.qLong("min_id") == null || m.long("id") > req.qLong("min_id")!!) &&
            (req.qBool("classes_only") != true || groups.isNotEmpty()) &&
            (req.qList("user_ids").isEmpty() || m.long("creator_id").toString() in req.qList("user_ids")) &&
            (childId == null || groups.any { it in userGroupIds(st, childId) } || m.list("_user_ids").any { it.asLongOrNull() == childId }) &&
            (req.q("hash_tag") == null || m.str("text")?.contains("#" + req.q("hash_tag")!!.removePrefix("#"), true) == true)
    }
    list = if (req.q("sort") == "activity_date") list.sortedByDescending { it.long("_activity_at") } else list.sortedByDescending { it.long("id") }
    return list
}

fun Router.streamRoutes() {
    get("/stream.replies_threaded_json") { req ->
        val st = req.state
        // Sponsored cards (the "...-of-the-day" template messages that tests add to "template_messages") lead the stream.
        page(req, st.table("template_messages").map { doc("type" to "template_message", "item" to it["item"]) } +
            streamItems(req).map { doc("type" to "message", "item" to messageView(st, it, req.user)) }, 5)
    }

    get("/messages/{id}.replies_threaded_json") { req ->
        val st = req.state
        val m = st.table("messages").need(req.pLong("id"))
        if (!canSeeMessage(st, m, req.user)) fail(403, "You don't have access to this post")
        messageView(st, m, req.user)
    }

    post("/messages") { req -> messageView(req.state, newPost(req), req.user) }

    post("/messages/copy_on_groups") { req ->
        // One copy of the post per recipient group.
        val recipients = parseRecipients(req.f("recipients"))
        val groups = recipients["groups"].orEmpty()
        (if (groups.isEmpty()) listOf(recipients) else groups.map { mapOf("groups" to listOf(it)) }).map { r ->
            messageView(req.state, createMessage(req.state, req.user, req.fStr("content_type") ?: "note", req.fields, r), req.user)
        }
    }

    put("/messages/{id}.replies_threaded_json") { req -> messageView(req.state, updatePost(req), req.user) }
    put("/messages/{id}") { req -> messageView(req.state, updatePost(req), req.user) }

    delete("/messages/{id}") { req ->
        val st = req.state
        val m = st.table("messages").need(req.pLong("id"))
        if (m.long("creator_id") != req.userId && msgGroupIds(m).none { isGroupAdmin(st, req.userId, it) }) fail(403, "You can't delete this post")
        st.table("messages").remove(m.long("id"))
        st.table("replies").filter { it.long("message_id") == m.long("id") }.forEach { st.table("replies").remove(it.long("id")) }
        null
    }

    get("/messages/recommend") { req ->
        val st = req.state
        page(req, st.table("messages").filter { it.bool("public") && it.long("creator_id") != req.userId }
            .sortedByDescending { m -> st.table("reactions").count { it.long("message_id") == m.long("id") } }.map { messageView(st, it, req.user) })
    }

    post("/replies") { req -> replyView(req.state, newReply(req, "replies", "messages"), req.user) }
    get("/replies.replies_threaded_json") { req -> repliesPage(req, "replies") }
    put("/replies/{id}") { req ->
        val st = req.state
        val r = st.table("replies").need(req.pLong("id"))
        val m = st.table("messages").need(r.long("message_id"))
        if (msgGroupIds(m).none { isGroupAdmin(st, req.userId, it) }) fail(403, "Only group admins can moderate replies")
        if (req.fBool("accept_moderated") == false) r["moderated"] = false
        replyView(st, r, req.user)
    }
    delete("/replies/{id}") { req -> deleteReply(req, "replies", "messages") }

    get("/reactions") { req ->
        val st = req.state
        val ids = req.qList("message_ids").mapNotNull { it.toLongOrNull() }.toSet()
        page(req, st.table("reactions").filter { it.long("message_id") in ids && it["reply_id"] == null }.map { reactionView(st, it) })
    }
    post("/reactions") { req -> reactionView(req.state, react(req, "reactions", "messages", "replies")) }
    delete("/reactions/{id}") { req -> unreact(req, "reactions") }

    post("/poll_votes") { req -> vote(req) }
    get("/poll_votes") { req ->
        val st = req.state
        val answerId = req.qLong("poll_answer_id")
        val m = st.table("messages").need(req.qLong("message_id") ?: req.qLong("poll_id")
            ?: st.table("messages").firstOrNull { msg -> msg.list("poll_answers").any { (it as Doc).long("id") == answerId } }?.long("id"))
        if (!canSeeMessage(st, m, req.user)) fail(403, "Forbidden")
        val answers = m.list("poll_answers").map { it as Doc }.filter { a -> req.qLong("poll_answer_id") == null || a.long("id") == req.qLong("poll_answer_id") }
        page(req, answers.flatMap { a -> a.list("_voters").map { v -> doc("poll_answer_id" to a["id"], "user_id" to v, "voter" to userBrief(st.users[v.asLongOrNull()])) } })
    }

    get("/moderated_items") { req ->
        val st = req.state
        val gid = req.qLong("group_id") ?: fail(422, "group_id is missing")
        if (!isGroupAdmin(st, req.userId, gid)) fail(403, "Only group admins can moderate")
        val posts = st.table("messages").filter { it.bool("moderated") && gid in msgGroupIds(it) }
            .map { doc("id" to it["id"], "created_at" to it["created_at"], "updated_at" to it["updated_at"], "group_id" to gid,
                "item_type" to "message", "item_id" to it["id"], "item" to messageView(st, it, req.user)) }
        val replies = st.table("replies").filter { r -> r.bool("moderated") && st.table("messages")[r.long("message_id")]?.let { gid in msgGroupIds(it) } == true }
            .map { doc("id" to it["id"], "created_at" to it["created_at"], "updated_at" to it["updated_at"], "group_id" to gid,
                "item_type" to if (it["parent_reply_id"] == null) "reply" else "sub_reply", "item_id" to it["id"], "item" to replyView(st, it, req.user)) }
        page(req, (posts + replies).sortedByDescending { it.long("id") }.filter { req.qLong("max_id") == null || it.long("id") <= req.qLong("max_id")!! }, 20)
    }

    // Announcements (from schools, districts and institutions; tests and admins add them to the "announcements" table).
    get("/announcements") { req ->
        val st = req.state
        val list = st.table("announcements").filter { a ->
            (req.q("institution_type") == null || a["institution_type"] == req.q("institution_type")) &&
                (req.qLong("institution_id") == null || a.long("institution_id") == req.qLong("institution_id")) &&
                (req.qBool("without_hide") != true || req.userId !in hiddenBy(a))
        }.sortedWith(compareByDescending<Doc> { it.bool("is_pin") }.thenByDescending { it.long("id") })
        page(req, list.map { announcementView(st, it, req.user) })
    }
    get("/announcements/{id}") { req -> announcementView(req.state, req.state.table("announcements").need(req.pLong("id")), req.user) }
    get("/announcements/{id}/allowed_recipients") { req ->
        val a = req.state.table("announcements").need(req.pLong("id"))
        doc("institution_type" to a["institution_type"], "institution_id" to a["institution_id"], "user_types" to listOf("teacher", "student", "parent"))
    }
    put("/announcements/{id}/hide") { req ->
        val a = req.state.table("announcements").need(req.pLong("id"))
        val hidden = hiddenBy(a)
        if (req.fBool("hide") != false) hidden += req.userId else hidden -= req.userId
        a["_hidden_by"] = hidden.toMutableList()
        announcementView(req.state, a, req.user)
    }
    put("/announcements/{id}") { req ->
        val a = req.state.table("announcements").need(req.pLong("id"))
        if (a.long("creator_id") != req.userId) fail(403, "Only the author can pin an announcement")
        req.fBool("is_pin")?.let { a["is_pin"] = it }
        announcementView(req.state, a, req.user)
    }
    post("/announcement_follows") { req ->
        val a = req.state.table("announcements").need(req.fLong("message_id"))
        val f = req.state.table("announcement_follows").add(doc("announcement_id" to a["id"], "user_id" to req.userId))
        f.long("id").toString()
    }
    delete("/announcement_follows/{id}") { req ->
        val t = req.state.table("announcement_follows")
        t.filter { it.long("user_id") == req.userId && (it.long("id").toString() == req.p("id") || it.long("announcement_id").toString() == req.p("id")) }
            .forEach { t.remove(it.long("id")) }
        null
    }
    get("/announcement_replies.replies_threaded_json") { req -> repliesPage(req, "announcement_replies") }
    post("/announcement_replies") { req -> replyView(req.state, newReply(req, "announcement_replies", "announcements"), req.user) }
    delete("/announcement_replies/{id}") { req -> deleteReply(req, "announcement_replies", "announcements") }
    get("/announcement_reactions") { req ->
        val st = req.state
        val ids = req.qList("message_ids").mapNotNull { it.toLongOrNull() }.toSet()
        page(req, st.table("announcement_reactions").filter { it.long("message_id") in ids && it["reply_id"] == null }.map { reactionView(st, it) })
    }
    post("/announcement_reactions") { req -> reactionView(req.state, react(req, "announcement_reactions", "announcements", "announcement_replies")) }
    delete("/announcement_reactions/{id}") { req -> unreact(req, "announcement_reactions") }
}

private fun newPost(req: Req): Doc {
    val type = req.fStr("content_type") ?: "note"
    val text = req.fStr("content.text")
    val recipients = parseRecipients(req.f("recipients"))
    if (recipients.values.all { it.isEmpty() } && req.fBool("public") != true) fail(422, "Please select at least one recipient")
    if (type in setOf("note", "poll") && text.isNullOrBlank() && req.f("content.attachments") == null) fail(422, "text can't be blank")
    return createMessage(req.state, req.user, type, req.fields, recipients)
}

private fun updatePost(req: Req): Doc {
    val st = req.state
    val m = st.table("messages").need(req.pLong("id"))
    val admin = msgGroupIds(m).any { isGroupAdmin(st, req.userId, it) }
    if (req.fBool("moderated") == false) {
        if (!admin) fail(403, "Only group admins can moderate posts")
        m["moderated"] = false
        notifyRecipients(st, st.users[m.long("creator_id")] ?: req.user, m)
        return m
    }
    if (m.long("creator_id") != req.userId) fail(403, "You can't edit this post")
    req.fStr("content.text")?.let { m["text"] = it }
    req.f("content.attachments")?.let { m["attachments"] = attachmentsFrom(st, req.user, it) }
    req.f("recipients")?.let { r -> parseRecipients(r).let { m["_group_ids"] = it["groups"].orEmpty(); m["_user_ids"] = it["users"].orEmpty() } }
    (req.f("content.item") as? Map<*, *>)?.let { item -> messageItemUpdaters[m.str("content_type")]?.invoke(st, m, item) }
    m["updated_at"] = iso(st.now())
    return m
}

/** Updates of the item a message carries (assignment title, due date ...): other areas fill this in. */
val messageItemUpdaters = mutableMapOf<String, (State, Doc, Map<*, *>) -> Unit>()

private fun newReply(req: Req, table: String, parents: String): Doc {
    val st = req.state
    val parentReply = req.fLong("parent_reply_id")?.let { st.table(table).need(it) }
    val messageId = parentReply?.long("message_id") ?: req.fLong("message_id") ?: req.fLong("assignment_id") ?: fail(422, "message_id is missing")
    val parent = st.table(parents).need(messageId)
    val text = req.fStr("text")
    if (text.isNullOrBlank() && req.f("attachments") == null) fail(422, "text can't be blank")
    val moderated = if (parents == "messages") {
        if (!canSeeMessage(st, parent, req.user)) fail(403, "You can't reply to this post")
        msgGroupIds(parent).any { st.groups[it]?.bool("moderate_posts_and_replies") == true && !isGroupAdmin(st, req.userId, it) }
    } else false
    val r = st.table(table).add(doc("_table" to table, "message_id" to messageId, "parent_reply_id" to parentReply?.get("id"),
        "text" to text, "attachments" to attachmentsFrom(st, req.user, req.f("attachments")), "creator_id" to req.userId, "moderated" to moderated))
    parent["_activity_at"] = st.now()
    if (!moderated && parents == "messages") {
        val to = setOfNotNull(parent.long("creator_id"), parentReply?.long("creator_id")) - req.userId
        to.forEach { notify(st, it, "reply", req.userId, table, r.long("id")) }
    }
    return r
}

private fun repliesPage(req: Req, table: String): Reply {
    val st = req.state
    val messageId = req.qLong("message_id") ?: req.qLong("assignment_id")
    val parentId = req.qLong("parent_reply_id")
    val list = st.table(table).filter { r ->
        (if (parentId != null) r.long("parent_reply_id") == parentId else r.long("message_id") == messageId && r["parent_reply_id"] == null) &&
            (req.qLong("max_id") == null || r.long("id") <= req.qLong("max_id")!!) && visibleReply(st, r, req.user)
    }.sortedByDescending { it.long("id") }
    return page(req, list.map { replyView(st, it, req.user) })
}

private fun deleteReply(req: Req, table: String, parents: String): Any? {
    val st = req.state
    val r = st.table(table).need(req.pLong("id"))
    val parent = st.table(parents)[r.long("message_id")]
    val allowed = r.long("creator_id") == req.userId || parent?.long("creator_id") == req.userId ||
        (parent != null && parents == "messages" && msgGroupIds(parent).any { isGroupAdmin(st, req.userId, it) })
    if (!allowed) fail(403, "You can't delete this reply")
    st.table(table).remove(r.long("id"))
    st.table(table).filter { it.long("parent_reply_id") == r.long("id") }.forEach { st.table(table).remove(it.long("id")) }
    return null
}

private fun react(req: Req, table: String, parents: String, replies: String): Doc {
    val st = req.state
    val replyId = req.fLong("reply_id")
    val messageId = replyId?.let { st.table(replies).need(it).long("message_id") } ?: req.fLong("message_id") ?: fail(422, "message_id is missing")
    val parent = st.table(parents).need(messageId)
    if (parents == "messages" && !canSeeMessage(st, parent, req.user)) fail(403, "Forbidden")
    val t = st.table(table)
    t.firstOrNull { it.long("creator_id") == req.userId && it.long("message_id") == messageId && it["reply_id"].asLongOrNull() == replyId }?.let { return it }
    return t.add(doc("message_id" to messageId, "reply_id" to replyId, "reaction" to (req.fStr("reaction") ?: "like_it"), "creator_id" to req.userId))
}

private fun unreact(req: Req, table: String): Any? {
    val t = req.state.table(table)
    // A like made in the same visit is unliked by "<messageId>-<userId>" (the app's default reaction id).
    val own = Regex("(\\d+)-(\\d+)").matchEntire(req.p("id"))?.destructured?.let { (mid, uid) ->
        t.firstOrNull { it.long("message_id") == mid.toLong() && it["reply_id"] == null && it.long("creator_id") == uid.toLong() } }
    val r = (t[req.p("id").toLongOrNull()] ?: own)?.takeIf { it.long("creator_id") == req.userId } ?: fail(404, "reaction not found")
    t.remove(r.long("id"))
    return null
}

private fun vote(req: Req): Any {
    val st = req.state
    val answerId = req.fLong("poll_answer_id") ?: req.fLong("answer_id") ?: fail(422, "poll_answer_id is missing")
    val m = st.table("messages").firstOrNull { msg -> msg.list("poll_answers").any { (it as Doc).long("id") == answerId } } ?: fail(404, "poll answer not found")
    if (!canSeeMessage(st, m, req.user)) fail(403, "Forbidden")
    val answers = m.list("poll_answers").map { it as Doc }
    answers.forEach { a -> a.list("_voters").removeIf { it.asLongOrNull() == req.userId } }
    answers.first { it.long("id") == answerId }.list("_voters").add(req.userId)
    return doc("id" to answerId, "poll_answer_id" to answerId, "user_id" to req.userId, "message" to messageView(st, m, req.user, false))
}

@Suppress("UNCHECKED_CAST")
private fun hiddenBy(a: Doc): MutableSet<Long> = (a["_hidden_by"] as? List<Any?>).orEmpty().mapNotNull { it.asLongOrNull() }.toMutableSet()

fun announcementView(st: State, a: Doc, viewer: Doc): Doc {
    val id = a.long("id")
    val reactions = st.table("announcement_reactions").filter { it.long("message_id") == id && it["reply_id"] == null }
    val mine = reactions.firstOrNull { it.long("creator_id") == viewer.long("id") }
    return doc("id" to id, "content" to doc("id" to id, "text" to a["text"], "rich_text" to a["rich_text"], "attachments" to attachmentsView(st, a["attachments"] as? Doc)),
        "can_edit" to (a.long("creator_id") == viewer.long("id")), "can_delete" to (a.long("creator_id") == viewer.long("id")),
        "creator" to userBrief(st.users[a.long("creator_id")]),
        "num_reactions" to reactions.size, "num_replies" to st.table("announcement_replies").count { it.long("message_id") == id },
        "share_url" to "/announcement/$id", "post_as" to (a["post_as"] ?: "personal"), "created_at" to a["created_at"],
        "can_reply" to true, "user_reacted" to (mine != null), "reaction_id" to mine?.long("id")?.toString(),
        "user_followed" to st.table("announcement_follows").any { it.long("announcement_id") == id && it.long("user_id") == viewer.long("id") },
        "is_pin" to a.bool("is_pin"), "hide" to (viewer.long("id") in hiddenBy(a)))
}
