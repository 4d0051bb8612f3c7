/*
 * Stand-in API server for local runs and tests: assignments (templates, recipients, submissions,
 * submission comments, grades and resubmissions), events (with a stand-in meeting service that
 * hands out a meeting's number and password to join or start it), personal tasks and their custom
 * classes, and the views over them: the timeline, the to-do list, the planner and its compact
 * day counts. Assignments, quizzes and events are also posted to their classes' streams.
 */
package com.evleno.stubserver

private val DAY = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(java.time.ZoneOffset.UTC)

/** The students an item posted to groups and users is for. */
fun assignees(st: State, item: Doc): Set<Long> {
    val fromGroups = msgGroupIds(item).flatMap { gid ->
        st.memberships.filter { it.long("group_id") == gid && it["type"] in setOf("read_write_member", "read_only_member") }.map { it.long("user_id") }
    }
    return (fromGroups + item.list("_user_ids").mapNotNull { it.asLongOrNull() }).filter { st.users[it]?.get("user_type") == "student" }.toSet()
}

fun canGrade(st: State, item: Doc, userId: Long) = item.long("creator_id") == userId || msgGroupIds(item).any { isGroupAdmin(st, userId, it) }

/** Whether the viewer (or, for a parent, one of their children) gets to see the item. */
fun canSeeItem(st: State, item: Doc, viewer: Doc): Boolean {
    val uid = viewer.long("id")
    if (canGrade(st, item, uid)) return true
    val ids = setOf(uid) + if (viewer["user_type"] == "parent") childrenOf(st, uid) else emptyList()
    val groups = ids.flatMap { userGroupIds(st, it) }.toSet()
    return msgGroupIds(item).any { it in groups } || item.list("_user_ids").any { it.asLongOrNull() in ids }
}

private fun ref(kind: String, id: Any?) = "$kind:$id"
private fun tableOf(kind: String) = when (kind) { "assignment" -> "assignments"; "quiz" -> "quizzes"; "event" -> "events"; else -> "tasks" }

fun gradeOf(st: State, kind: String, entityId: Long, submitterId: Long): Doc? =
    st.table("grades").firstOrNull { it["entity_type"] == kind && it.long("entity_id") == entityId && it.long("submitter_id") == submitterId }

fun gradeView(st: State, g: Doc, withItem: Boolean = true): Doc = doc("id" to g.long("id").toString(),
    "grade_score" to g["grade_score"], "grade_total" to g["grade_total"], "entity_status" to g["entity_status"],
    "graded_at" to g["graded_at"], "grader" to userBrief(st.users[g["grader_id"].asLongOrNull()]),
    "submitter" to userBrief(st.users[g.long("submitter_id")]),
    "assignment" to if (withItem && g["entity_type"] == "assignment") st.table("assignments")[g.long("entity_id")]?.let { assignmentView(st, it, null) } else null,
    "quiz" to if (withItem && g["entity_type"] == "quiz") st.table("quizzes")[g.long("entity_id")]?.let { quizItemView?.invoke(st, it, null) } else null)

private fun submissionView(st: State, s: Doc): Doc = doc("id" to s["id"], "creator" to userBrief(st.users[s.long("creator_id")]),
    "submitted_at" to s["created_at"], "content" to s["content"], "assignment_id" to s["assignment_id"],
    "attachments" to attachmentsView(st, s["attachments"] as? Doc),
    "grade" to gradeOf(st, "assignment", s.long("assignment_id"), s.long("creator_id"))?.let { gradeView(st, it, false) })

private fun latestSubmission(st: State, assignmentId: Long, userId: Long) =
    st.table("assignment_submissions").lastOrNull { it.long("assignment_id") == assignmentId && it.long("creator_id") == userId }

private fun recipientIds(item: Doc) = doc("users" to item.list("_user_ids"), "groups" to msgGroupIds(item))

fun assignmentView(st: State, a: Doc, viewer: Doc?): Doc {
    val aid = a.long("id")
    val submitters = st.table("assignment_submissions").filter { it.long("assignment_id") == aid }.map { it.long("creator_id") }.toSet()
    val v = doc("id" to aid, "title" to a["title"], "description" to a["description"], "due_at" to a["due_at"],
        "turned_in_count" to submitters.size, "lock_after_due" to a.bool("lock_after_due"),
        "viewable_in_gradebook" to a.bool("viewable_in_gradebook"), "timeline_item_id" to ref("assignment", aid),
        "message_id" to a["message_id"], "creator" to userBrief(st.users[a.long("creator_id")]),
        "recipients" to recipientsView(st, a, viewer), "content" to doc("attachments" to attachmentsView(st, a["attachments"] as? Doc)),
        "created_at" to a["created_at"], "recipient_ids" to recipientIds(a), "users_groups" to msgGroupIds(a))
    if (viewer != null) {
        gradeOf(st, "assignment", aid, viewer.long("id"))?.let { g ->
            if (g["grade_score"] != null && g.str("grade_total")?.toDoubleOrNull()?.let { it > 0 } == true) {
                v["grade_percentage"] = "%.0f".format(100 * (g.str("grade_score")!!.toDoubleOrNull() ?: 0.0) / g.str("grade_total")!!.toDouble())
            }
        }
        latestSubmission(st, aid, viewer.long("id"))?.let { v["completed_at"] = it["created_at"] }
    }
    return v
}

fun eventView(st: State, e: Doc, viewer: Doc?): Doc = doc("id" to e["id"], "title" to e["title"], "description" to e["description"],
    "starts_at" to e["starts_at"], "start_date" to e["starts_at"], "ends_at" to e["ends_at"], "end_date" to e["ends_at"],
    "creator" to userBrief(st.users[e.long("creator_id")]), "recipients" to recipientsView(st, e, viewer),
    "content" to doc("attachments" to attachmentsView(st, e["attachments"] as? Doc)), "created_at" to e["created_at"],
    "recipient_ids" to recipientIds(e), "users_groups" to msgGroupIds(e), "remind_at" to e["remind_at"],
    "recurring_event" to e["recurring_settings"], "lecture_id" to e["lecture_id"], "agenda" to e["agenda_id"]?.let { doc("id" to it) },
    "lecture" to st.table("lectures")[e["lecture_id"].asLongOrNull()]?.let { l ->
        doc("id" to l.long("id").toString(), "event_id" to e.long("id").toString(), "resource_type" to l["resource_type"],
            "resource_id" to l["resource_id"], "title" to e["title"], "start_time" to e["starts_at"], "creator_id" to e.long("creator_id").toString(),
            "can_join" to (viewer != null && (e.long("creator_id") == viewer.long("id") || canSeeItem(st, e, viewer))),
            "meeting_settings" to meetingSettingsView(l, withSecrets = false))
    })

/** A lecture's meeting options; [withSecrets] adds what joining or starting it needs (password, signature, host tokens). */
private fun meetingSettingsView(l: Doc, withSecrets: Boolean, host: Boolean = false): Doc {
    val m = (l["meeting_settings"] as? Map<*, *>).orEmpty()
    val v = doc("id" to l.long("id").toString(), "zoom_id" to l["zoom_id"], "creator_id" to l["creator_id"]?.toString(),
        "require_password" to (m["require_password"] == true))
    for (k in listOf("host_video_off", "participant_video_off", "mute_participants", "waiting_room", "join_before_host", "record_meeting"))
        v[k] = m[k] == true
    // Unlike a real Teams meeting, whose join link Microsoft's service issues, this stub builds
    // the link from the stored meeting number under a reserved example host, so opening it reaches
    // no meeting.
    if (l["resource_type"] == "teams") v["join_web_url"] = "https://teams.example/meet/${l["zoom_id"]}"
    if (withSecrets) {
        // The signature here is a fixed string made from the meeting number. Zoom's Meeting SDK
        // instead expects a JWT signed with the app's SDK secret, so the app gets nothing from
        // this stub that Zoom would accept.
        v["password"] = l["password"]; v["signature"] = "sig-${l["zoom_id"]}"
        // The host fields are fixed strings derived from the creator or meeting number. Zoom
        // issues a real ZAK token through its API for the host user, and Zoom would reject these
        // values.
        if (host) { v["zoom_user_id"] = "host-${l["creator_id"]}"; v["zak_token"] = "zak-${l["zoom_id"]}"; v["zoom_token"] = "tok-${l["zoom_id"]}" }
    }
    return v
}

/**
 * The meeting service's answer for joining (or, for its creator, starting) the meeting of the
 * lecture [resourceId]: the meeting number and password, and the host's tokens when starting.
 */
private fun meetingAnswer(req: Req, start: Boolean): Doc {
    val st = req.state
    val l = st.table("lectures").firstOrNull { it["resource_id"] == req.p("resourceId") } ?: fail(404, "Meeting not found")
    val e = st.table("events").need(l.long("event_id"))
    if (start && e.long("creator_id") != req.userId) fail(403, "Only the host can start this meeting")
    if (!start && e.long("creator_id") != req.userId && !canSeeItem(st, e, req.user)) fail(403, "Forbidden")
    return meetingSettingsView(l, withSecrets = true, host = start)
}

private fun taskView(st: State, t: Doc): Doc {
    val cls = st.table("custom_classes")[t["class_id"].asLongOrNull()]?.let { doc("class_name" to it["class_name"], "hex_color" to it["hex_color"]) }
        ?: st.groups[t["class_id"].asLongOrNull()]?.let { doc("class_name" to it["title"], "hex_color" to it["hex_color"]) }
    return doc("id" to t["id"], "title" to t["title"], "due_date" to t["due_at"], "class" to cls,
        "tags" to t.str("tag_list")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }, "description" to t["description"],
        "status" to (t["status"] ?: "active"), "creator" to userBrief(st.users[t.long("creator_id")]),
        "content" to doc("attachments" to attachmentsView(st, t["attachments"] as? Doc)), "created_at" to t["created_at"],
        "completed_at" to t["completed_at"])
}

/** The quiz area's view of a quiz (set by QuizRoutes). */
var quizItemView: ((State, Doc, Doc?) -> Doc)? = null

private fun doneOf(st: State, kind: String, id: Long, userId: Long) =
    st.table("todo_done").firstOrNull { it["kind"] == kind && it.long("item_id") == id && it.long("user_id") == userId }

fun timelineItemView(st: State, kind: String, item: Doc, viewer: Doc?): Doc {
    val id = item.long("id")
    val uid = viewer?.long("id") ?: 0L
    val itemView = when (kind) {
        "assignment" -> assignmentView(st, item, viewer)
        "quiz" -> quizItemView?.invoke(st, item, viewer) ?: doc("id" to id)
        "event" -> eventView(st, item, viewer)
        else -> taskView(st, item)
    }
    val assigned = if (kind in setOf("assignment", "quiz")) assignees(st, item) else emptySet()
    val submitted = when (kind) {
        "assignment" -> st.table("assignment_submissions").filter { it.long("assignment_id") == id }.map { it.long("creator_id") }.toSet()
        "quiz" -> st.table("quiz_submissions").filter { it.long("quiz_id") == id && it["status"] != "running" }.map { it.long("creator_id") }.toSet()
        else -> emptySet()
    }
    val done = doneOf(st, kind, id, uid)
    // A viewer's assignment or event is "kind:id:viewer": the app reads the submitter from the third part.
    val v = doc("id" to if (viewer != null && kind in setOf("assignment", "event")) "${ref(kind, id)}:$uid" else ref(kind, id), "type" to kind, "item" to itemView,
        "user_can_grade" to (viewer != null && kind in setOf("assignment", "quiz") && canGrade(st, item, uid)),
        "num_latest_submissions" to submitted.size, "assigned_count" to assigned.size, "submitted_count" to submitted.size,
        "viewed_count" to st.table("item_views").count { it["kind"] == kind && it.long("item_id") == id },
        "marked_as_done" to (done != null || (kind == "task" && item["status"] == "complete")), "marked_as_done_at" to done?.get("created_at"))
    if (viewer != null && kind in setOf("assignment", "quiz")) {
        gradeOf(st, kind, id, uid)?.let { v["grade"] = gradeView(st, it, false) }
        when (kind) {
            "assignment" -> latestSubmission(st, id, uid)?.let { v["submission"] = submissionView(st, it) }
            "quiz" -> st.table("quiz_submissions").lastOrNull { it.long("quiz_id") == id && it.long("creator_id") == uid }?.let { v["submission"] = quizSubmissionView?.invoke(st, it) }
        }
    }
    return v
}

/** The quiz area's view of a submission (set by QuizRoutes). */
var quizSubmissionView: ((State, Doc) -> Doc)? = null

/** When an item is due (assignments, quizzes, tasks) or starts (events), in ms. */
private fun timeOf(kind: String, item: Doc): Long? = parseTime(item.str(if (kind == "event") "starts_at" else "due_at"))

/** All assignments, quizzes, events and tasks the user has to do or has made, as (kind, doc). */
private fun itemsOf(st: State, viewer: Doc, kinds: Set<String>): List<Pair<String, Doc>> {
    val uid = viewer.long("id")
    val out = mutableListOf<Pair<String, Doc>>()
    for (kind in listOf("assignment", "quiz", "event")) if (kind in kinds) {
        st.table(tableOf(kind)).filter { canSeeItem(st, it, viewer) && !(it["post_at"] != null && (parseTime(it.str("post_at")) ?: 0) > st.now() && !canGrade(st, it, uid)) }
            .forEach { out += kind to it }
    }
    if ("task" in kinds) st.table("tasks").filter { it.long("creator_id") == uid }.forEach { out += "task" to it }
    return out
}

private fun isCompleted(st: State, kind: String, item: Doc, uid: Long): Boolean = when (kind) {
    "assignment" -> latestSubmission(st, item.long("id"), uid) != null || doneOf(st, kind, item.long("id"), uid) != null
    "quiz" -> st.table("quiz_submissions").any { it.long("quiz_id") == item.long("id") && it.long("creator_id") == uid && it["status"] != "running" }
    "task" -> item["status"] == "complete"
    else -> doneOf(st, kind, item.long("id"), uid) != null
}

private fun inRange(t: Long?, min: Long?, max: Long?) = t != null && (min == null || t >= min) && (max == null || t <= max)

private fun newItemMessage(st: State, creator: Doc, kind: String, item: Doc, recipients: Map<String, List<Long>>) {
    val msg = createMessage(st, creator, kind, mapOf("post_at" to item["post_at"]), recipients)
    msg["_item_table"] = tableOf(kind)
    msg["_item_id"] = item["id"]
    item["message_id"] = msg["id"]
}

private fun itemRecipients(req: Req, key: String = "recipients"): Map<String, List<Long>> {
    val r = parseRecipients(req.f(key))
    if (r.values.all { it.isEmpty() }) fail(422, "Please select at least one recipient")
    for (gid in r["groups"].orEmpty()) if (!isGroupAdmin(req.state, req.userId, gid)) fail(403, "Only teachers of the class can assign to it")
    return r
}

fun Router.todoRoutes() {
    for (kind in listOf("assignment", "event")) {
        messageContentViews[kind] = { st, msg, viewer -> st.table(tableOf(kind))[msg.long("_item_id")]?.let { timelineItemView(st, kind, it, viewer) } }
    }
    messageItemUpdaters["assignment"] = { st, msg, item ->
        st.table("assignments")[msg.long("_item_id")]?.let { a ->
            item["title"]?.let { a["title"] = it }
            item["description"]?.let { a["description"] = it }
            item["due_at"]?.let { a["due_at"] = parseTime(it.toString())?.let(::iso) }
            item["attachments"]?.let { a["attachments"] = attachmentsFrom(st, st.users[a.long("creator_id")]!!, it) }
        }
    }
    notificationTargetViews["assignments"] = { st, a, viewer -> assignmentView(st, a, viewer) }
    notificationTargetViews["assignment_submissions"] = { st, s, viewer -> st.table("assignments")[s.long("assignment_id")]?.let { assignmentView(st, it, viewer) } }
    notificationTargetViews["grades"] = { st, g, _ -> gradeView(st, g) }
    notificationTargetViews["events"] = { st, e, viewer -> eventView(st, e, viewer) }
    attachmentRefViews["assignment_templates"] = { st, id -> st.table("assignment_templates")[id]?.let { templateView(st, it) } }

    post("/assignments") { req ->
        val st = req.state
        val template = req.fLong("library_item_id")?.let { lid -> st.table("assignment_templates").firstOrNull { it.long("library_item_id") == lid || it.long("id") == lid } }
        val title = req.fStr("title")?.trim()?.takeIf { it.isNotEmpty() } ?: template?.str("title") ?: fail(422, "title can't be blank")
        val recipients = itemRecipients(req)
        val a = st.table("assignments").add(doc("title" to title, "description" to (req.fStr("description") ?: template?.get("description")),
            "attachments" to (req.f("attachments")?.let { attachmentsFrom(st, req.user, it) } ?: template?.get("attachments")),
            "due_at" to parseTime(req.fStr("due_at"))?.let(::iso), "post_at" to parseTime(req.fStr("post_at"))?.takeIf { it > st.now() }?.let(::iso),
            "lock_after_due" to (req.fBool("lock_after_due") ?: false),
            "viewable_in_gradebook" to (req.fBool("viewable_in_gradebook") ?: req.fBool("save_to_gradebook") ?: true),
            "creator_id" to req.userId, "_group_ids" to recipients["groups"].orEmpty(), "_user_ids" to recipients["users"].orEmpty(),
            "library_item_id" to req.fLong("library_item_id")))
        if (req.fBool("create_template") != false && template == null) {
            st.table("assignment_templates").add(doc("title" to a["title"], "description" to a["description"], "attachments" to a["attachments"], "creator_id" to req.userId))
        }
        newItemMessage(st, req.user, "assignment", a, recipients)
        assignmentView(st, a, req.user)
    }

    put("/assignments/{id}") { req ->
        val st = req.state
        val a = st.table("assignments").need(req.pLong("id"))
        if (!canGrade(st, a, req.userId)) fail(403, "Only the assignment's teachers can change it")
        req.fStr("title")?.let { a["title"] = it }
        req.fStr("description")?.let { a["description"] = it }
        req.f("attachments")?.let { a["attachments"] = attachmentsFrom(st, req.user, it) }
        req.fStr("due_at")?.let { a["due_at"] = parseTime(it)?.let(::iso) }
        req.fBool("lock_after_due")?.let { a["lock_after_due"] = it }
        req.fBool("viewable_in_gradebook")?.let { a["viewable_in_gradebook"] = it }
        req.fBool("reviewed")?.let { a["reviewed"] = it }
        assignmentView(st, a, req.user)
    }

    delete("/assignments/{id}") { req ->
        val st = req.state
        val a = st.table("assignments").need(req.pLong("id"))
        if (!canGrade(st, a, req.userId)) fail(403, "Only the assignment's teachers can delete it")
        st.table("assignments").remove(a.long("id"))
        st.table("messages").remove(a["message_id"].asLongOrNull())
        null
    }

    get("/assignment_recipients") { req ->
        val st = req.state
        val a = st.table("assignments").need(req.qLong("assignment_id"))
        if (!canGrade(st, a, req.userId)) fail(403, "Only the assignment's teachers can see its recipients")
        val status = req.q("status")
        var people = assignees(st, a).mapNotNull { st.users[it] }.map { u ->
            val sub = latestSubmission(st, a.long("id"), u.long("id"))
            val g = gradeOf(st, "assignment", a.long("id"), u.long("id"))
            Triple(u, sub, g)
        }.filter { (_, sub, g) ->
            when (status) {
                null, "all" -> true
                "turned_in", "submitted" -> sub != null
                "not_turned_in", "not_submitted", "assigned" -> sub == null
                "graded" -> g?.get("grade_score") != null
                "ungraded", "needs_grading", "not_graded" -> sub != null && g?.get("grade_score") == null
                else -> true
            }
        }.sortedBy { it.first.str(req.q("sort") ?: "last_name")?.lowercase() ?: "" }
        if (req.q("sort_direction") == "descending") people = people.reversed()
        page(req, people.map { (u, sub, _) -> doc("recipient" to userBrief(u), "assignment" to doc("id" to a["id"], "title" to a["title"]),
            "assignment_submission" to sub?.let { submissionView(st, it) }) })
    }

    get("/assignment_submissions") { req ->
        val st = req.state
        val a = st.table("assignments").need(req.qLong("assignment_id"))
        val teacher = canGrade(st, a, req.userId)
        val creator = req.qLong("creator_id")
        if (!teacher && creator != req.userId && creator !in childrenOf(st, req.userId)) {
            if (creator != null) fail(403, "Forbidden")
        }
        var subs = st.table("assignment_submissions").filter { it.long("assignment_id") == a.long("id") &&
            (creator == null || it.long("creator_id") == creator) && (teacher || creator != null || it.long("creator_id") == req.userId) }
        if (req.qBool("latest") != false) subs = subs.groupBy { it.long("creator_id") }.values.map { it.last() }
        page(req, subs.sortedByDescending { it.long("id") }.map { submissionView(st, it) })
    }

    post("/assignment_submissions") { req ->
        val st = req.state
        val a = st.table("assignments").need(req.fLong("assignment_id"))
        if (req.userId !in assignees(st, a)) fail(403, "This assignment is not assigned to you")
        if (a.bool("lock_after_due") && (parseTime(a.str("due_at")) ?: Long.MAX_VALUE) < st.now()) fail(403, "This assignment is locked")
        val s = st.table("assignment_submissions").add(doc("assignment_id" to a["id"], "creator_id" to req.userId,
            "content" to req.fStr("content"), "attachments" to attachmentsFrom(st, req.user, req.f("attachments"))))
        gradeOf(st, "assignment", a.long("id"), req.userId)?.takeIf { it["entity_status"] == "resubmission_requested" }?.let { it["entity_status"] = "resubmitted" }
        notify(st, a.long("creator_id"), "turned_in", req.userId, "assignment_submissions", s.long("id"))
        submissionView(st, s)
    }

    get("/assignment_submissions/{id}") { req ->
        val st = req.state
        val s = st.table("assignment_submissions").need(req.pLong("id"))
        val a = st.table("assignments").need(s.long("assignment_id"))
        if (s.long("creator_id") != req.userId && !canGrade(st, a, req.userId)) fail(403, "Forbidden")
        submissionView(st, s)
    }

    get("/assignment_submission_replies") { req ->
        val st = req.state
        val a = st.table("assignments").need(req.qLong("assignment_id"))
        val submitter = req.qLong("user_id") ?: req.userId
        if (submitter != req.userId && !canGrade(st, a, req.userId)) fail(403, "Forbidden")
        var list = st.table("submission_replies").filter { it.long("assignment_id") == a.long("id") && it.long("submitter_id") == submitter }
        if (req.q("sort_direction") == "descending") list = list.reversed()
        val p = page(req.also { }, list.map { replyView(st, it, req.user) }, req.qInt("per_page_size") ?: 30)
        p
    }
    post("/assignment_submission_replies") { req ->
        val st = req.state
        val a = st.table("assignments").need(req.fLong("assignment_submission_reply_parent_info.assignment_id"))
        val submitter = req.fLong("assignment_submission_reply_parent_info.submitter_id") ?: req.userId
        if (submitter != req.userId && !canGrade(st, a, req.userId)) fail(403, "Forbidden")
        val text = req.fStr("text")
        if (text.isNullOrBlank() && req.f("attachments") == null) fail(422, "text can't be blank")
        val r = st.table("submission_replies").add(doc("_table" to "submission_replies", "assignment_id" to a["id"], "submitter_id" to submitter,
            "message_id" to a["message_id"], "text" to text, "attachments" to attachmentsFrom(st, req.user, req.f("attachments")), "creator_id" to req.userId))
        val to = if (req.userId == submitter) a.long("creator_id") else submitter
        notify(st, to, "assignment_comment", req.userId, "assignments", a.long("id"))
        replyView(st, r, req.user)
    }
    get("/assignment_submission_replies/{id}") { req -> replyView(req.state, req.state.table("submission_replies").need(req.pLong("id")), req.user) }
    put("/assignment_submission_replies/{id}") { req ->
        val r = req.state.table("submission_replies").need(req.pLong("id"))
        if (r.long("creator_id") != req.userId) fail(403, "You can only edit your own comments")
        r["text"] = req.fStr("text") ?: r["text"]
        replyView(req.state, r, req.user)
    }
    delete("/assignment_submission_replies/{id}") { req ->
        val t = req.state.table("submission_replies")
        val r = t.need(req.pLong("id"))
        if (r.long("creator_id") != req.userId) fail(403, "You can only delete your own comments")
        t.remove(r.long("id"))
        null
    }

    post("/assignment_templates") { req ->
        val st = req.state
        val title = req.fStr("title")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(422, "title can't be blank")
        templateView(st, st.table("assignment_templates").add(doc("title" to title, "description" to req.fStr("description"),
            "attachments" to attachmentsFrom(st, req.user, req.f("attachments")), "creator_id" to req.userId)))
    }
    get("/assignment_templates/{id}") { req ->
        val st = req.state
        val t = st.table("assignment_templates").need(req.pLong("id"))
        doc("id" to t["id"], "title" to t["title"], "description" to t["description"], "creator" to userBrief(st.users[t.long("creator_id")]),
            "content" to doc("attachments" to attachmentsView(st, t["attachments"] as? Doc)), "created_at" to t["created_at"],
            "turned_in_count" to 0, "lock_after_due" to false, "viewable_in_gradebook" to true)
    }
    put("/assignment_templates/{id}") { req ->
        val st = req.state
        val t = st.table("assignment_templates").need(req.pLong("id"))
        if (t.long("creator_id") != req.userId) fail(403, "Forbidden")
        req.fStr("title")?.let { t["title"] = it.trim().takeIf { it.isNotEmpty() } ?: fail(422, "title can't be blank") }
        req.fStr("description")?.let { t["description"] = it }
        req.f("attachments")?.let { t["attachments"] = attachmentsFrom(st, req.user, it) }
        templateView(st, t)
    }

    get("/grades") { req ->
        val st = req.state
        val list = st.table("grades").filter { g ->
            (req.q("entity_type") == null || g["entity_type"] == req.q("entity_type")) &&
                (req.qLong("entity_id") == null || g.long("entity_id") == req.qLong("entity_id")) &&
                (req.qLong("submitter_id") == null || g.long("submitter_id") == req.qLong("submitter_id")) &&
                (g.long("submitter_id") == req.userId || g.long("submitter_id") in childrenOf(st, req.userId) ||
                    st.table(tableOf(g.str("entity_type") ?: ""))[g.long("entity_id")]?.let { canGrade(st, it, req.userId) } == true)
        }
        page(req, list.map { gradeView(st, it) })
    }
    get("/grades/{timelineId}") { req ->
        val st = req.state
        val (kind, id) = req.p("timelineId").split(':').let { (it.getOrNull(0) ?: "") to (it.getOrNull(1)?.toLongOrNull() ?: 0L) }
        gradeView(st, gradeOf(st, kind, id, req.userId) ?: fail(404, "grade not found"))
    }
    post("/grades") { req -> gradeView(req.state, setGrade(req, null)) }
    put("/grades/{id}") { req -> gradeView(req.state, setGrade(req, req.state.table("grades").need(req.pLong("id")))) }

    post("/events") { req ->
        val st = req.state
        val title = req.fStr("event.title")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(422, "title can't be blank")
        val starts = parseTime(req.fStr("event.starts_at")) ?: fail(422, "starts_at is invalid")
        val ends = parseTime(req.fStr("event.ends_at")) ?: starts
        if (ends < starts) fail(422, "ends_at must be after starts_at")
        val recipients = parseRecipients(req.f("event.recipients"))
        for (gid in recipients["groups"].orEmpty()) if (!isGroupAdmin(st, req.userId, gid)) fail(403, "Only teachers of the class can add events to it")
        val e = st.table("events").add(doc("title" to title, "description" to req.fStr("event.description"),
            "starts_at" to iso(starts), "ends_at" to iso(ends), "remind_at" to parseTime(req.fStr("event.remind_at"))?.let(::iso),
            "creator_id" to req.userId, "_group_ids" to recipients["groups"].orEmpty(), "_user_ids" to recipients["users"].orEmpty(),
            "recurring_settings" to req.f("event.recurring_settings"), "meeting_settings" to req.f("event.meeting_settings"),
            "resource_type" to req.fStr("event.resource_type")))
        if (req.fBool("event.includes_lecture") == true) {
            val n = st.nextId()
            // The meeting number and password are made up locally from the state's next id, where
            // Zoom would assign the meeting number and password when the meeting is created. No
            // meeting exists behind them, so meetingAnswer can only report them back.
            val l = st.table("lectures").add(doc("event_id" to e["id"], "creator_id" to req.userId, "resource_type" to (req.fStr("event.resource_type") ?: "zoom"),
                "resource_id" to "mtg$n", "zoom_id" to (8_100_000_000L + n).toString(), "password" to "pw$n",
                "meeting_settings" to req.f("event.meeting_settings")))
            e["lecture_id"] = l["id"]
        }
        if (recipients.values.any { it.isNotEmpty() }) newItemMessage(st, req.user, "event", e, recipients)
        eventView(st, e, req.user)
    }
    get("/events") { req ->
        val st = req.state
        val min = parseTime(req.q("min_time"))
        val max = parseTime(req.q("max_time"))
        var list = st.table("events").filter { canSeeItem(st, it, req.user) && (min == null && max == null || inRange(parseTime(it.str("starts_at")), min, max)) }
            .sortedBy { parseTime(it.str("starts_at")) ?: 0 }
        if (req.q("sort_direction") != "ascending") list = list.reversed()
        page(req, list.map { eventView(st, it, req.user) }, 5)
    }
    get("/events/{id}") { req ->
        val st = req.state
        val e = st.table("events").need(req.pLong("id"))
        if (!canSeeItem(st, e, req.user) && e.long("creator_id") != req.userId) fail(403, "Forbidden")
        eventView(st, e, req.user)
    }
    put("/events/{id}") { req ->
        val st = req.state
        val e = st.table("events").need(req.pLong("id"))
        if (e.long("creator_id") != req.userId && !canGrade(st, e, req.userId)) fail(403, "Forbidden")
        req.fStr("event.title")?.let { e["title"] = it }
        if (req.fields.containsKey("event.description") || req.f("event.description") != null) e["description"] = req.fStr("event.description")
        req.fStr("event.starts_at")?.let { e["starts_at"] = parseTime(it)?.let(::iso) }
        req.fStr("event.ends_at")?.let { e["ends_at"] = parseTime(it)?.let(::iso) }
        e["remind_at"] = parseTime(req.fStr("event.remind_at"))?.let(::iso)
        req.f("event.recipients")?.let { r -> parseRecipients(r).let { e["_group_ids"] = it["groups"].orEmpty(); e["_user_ids"] = it["users"].orEmpty() } }
        req.f("event.recurring_settings")?.let { e["recurring_settings"] = it }
        eventView(st, e, req.user)
    }
    delete("/events/{id}") { req ->
        val st = req.state
        val e = st.table("events").need(req.pLong("id"))
        if (e.long("creator_id") != req.userId && !canGrade(st, e, req.userId)) fail(403, "Forbidden")
        st.table("events").remove(e.long("id"))
        st.table("messages").remove(e["message_id"].asLongOrNull())
        null
    }

    post("/zoom_meetings/{resourceId}/start") { req -> meetingAnswer(req, start = true) }
    post("/zoom_meetings/{resourceId}/join") { req -> meetingAnswer(req, start = false) }

    post("/tasks") { req ->
        val st = req.state
        val title = req.fStr("title")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(422, "title can't be blank")
        taskView(st, st.table("tasks").add(doc("title" to title, "description" to req.fStr("description"),
            "due_at" to parseTime(req.fStr("due_at"))?.let(::iso), "class_id" to req.fLong("task_class_attributes.id"),
            "class_type" to req.fStr("task_class_attributes.class_type"), "attachments" to attachmentsFrom(st, req.user, req.f("attachments")),
            "tag_list" to req.fStr("tag_list"), "status" to "active", "creator_id" to req.userId)))
    }
    put("/tasks/{id}") { req ->
        val st = req.state
        val t = st.table("tasks").need(req.pLong("id")).takeIf { it.long("creator_id") == req.userId } ?: fail(404, "task not found")
        // The app marks a task done with "complete" and reads "active" for an open one.
        req.fStr("status")?.let { s -> t["status"] = s; t["completed_at"] = if (s == "complete") iso(st.now()) else null }
        req.fStr("title")?.let { t["title"] = it }
        if (req.has("title")) {
            t["description"] = req.fStr("description")
            t["due_at"] = parseTime(req.fStr("due_at"))?.let(::iso)
            t["class_id"] = req.fLong("task_class_attributes.id")
            t["class_type"] = req.fStr("task_class_attributes.class_type")
            t["tag_list"] = req.fStr("tag_list")
            req.f("attachments")?.let { t["attachments"] = attachmentsFrom(st, req.user, it) }
        }
        taskView(st, t)
    }
    delete("/tasks/{id}") { req ->
        val t = req.state.table("tasks").need(req.pLong("id")).takeIf { it.long("creator_id") == req.userId } ?: fail(404, "task not found")
        req.state.table("tasks").remove(t.long("id"))
        null
    }

    get("/custom_classes") { req ->
        val ids = req.qList("user_ids").mapNotNull { it.toLongOrNull() }.ifEmpty { listOf(req.userId) }
        page(req, req.state.table("custom_classes").filter { it.long("user_id") in ids }.map { customClassView(it) })
    }
    post("/custom_classes") { req ->
        val name = req.fStr("class_name")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(422, "class_name can't be blank")
        customClassView(req.state.table("custom_classes").add(doc("class_name" to name, "hex_color" to classHex(req.fStr("color")), "user_id" to req.userId)))
    }
    put("/custom_classes/{id}") { req ->
        val c = req.state.table("custom_classes").need(req.pLong("id")).takeIf { it.long("user_id") == req.userId } ?: fail(404, "class not found")
        req.fStr("class_name")?.let { c["class_name"] = it }
        req.fStr("color")?.let { c["hex_color"] = classHex(it) }
        null
    }
    delete("/custom_classes/{id}") { req ->
        val c = req.state.table("custom_classes").need(req.pLong("id")).takeIf { it.long("user_id") == req.userId } ?: fail(404, "class not found")
        req.state.table("custom_classes").remove(c.long("id"))
        null
    }

    get("/timeline") { req ->
        val st = req.state
        val uid = req.userId
        val kinds = req.qList("types").toSet().ifEmpty { setOf("assignment", "quiz", "event") }
        val groups = req.qList("group_ids").mapNotNull { it.toLongOrNull() }.toSet()
        val min = parseTime(req.q("min_time"))
        val max = parseTime(req.q("max_time"))
        var list = itemsOf(st, req.user, kinds - "task").filter { (kind, item) ->
            (groups.isEmpty() || msgGroupIds(item).any { it in groups }) &&
                (req.qBool("created") != true || item.long("creator_id") == uid) &&
                (req.qBool("reviewed") == null || item.bool("reviewed") == req.qBool("reviewed")) &&
                (req.qBool("exclude_reviewed") != true || !item.bool("reviewed")) &&
                (req.qBool("has_submission") == null || (kind == "assignment" && st.table("assignment_submissions").any { it.long("assignment_id") == item.long("id") } ||
                    kind == "quiz" && isCompleted(st, kind, item, uid)) == req.qBool("has_submission")) &&
                (req.qBool("can_submit") != true || uid in assignees(st, item)) &&
                (min == null && max == null || inRange(timeOf(kind, item), min, max)) &&
                (req.qBool("active_groups_only") != true || msgGroupIds(item).isEmpty() || msgGroupIds(item).any { st.groups[it]?.bool("archived") == false })
        }.sortedBy { (kind, item) -> timeOf(kind, item) ?: Long.MAX_VALUE }
        if (req.q("sort_direction") == "descending") list = list.reversed()
        page(req, list.map { (kind, item) -> timelineItemView(st, kind, item, req.user) })
    }
    get("/timeline/{id}") { req ->
        val st = req.state
        val (kind, id) = req.p("id").split(':').let { (it.getOrNull(0) ?: "") to (it.getOrNull(1)?.toLongOrNull() ?: 0L) }
        val item = st.table(tableOf(kind)).need(id)
        if (!(kind == "task" && item.long("creator_id") == req.userId) && !canSeeItem(st, item, req.user)) fail(403, "Forbidden")
        if (st.table("item_views").none { it["kind"] == kind && it.long("item_id") == id && it.long("user_id") == req.userId }) {
            st.table("item_views").add(doc("kind" to kind, "item_id" to id, "user_id" to req.userId))
        }
        timelineItemView(st, kind, item, req.user)
    }

    get("/todos") { req ->
        val st = req.state
        val viewer = req.qLong("user_id")?.let { st.users[it] }?.takeIf { it.long("id") in childrenOf(st, req.userId) } ?: req.user
        val kinds = req.qList("types").toSet().ifEmpty { setOf("assignment", "quiz", "event", "task") }
        val groups = req.qList("group_ids").mapNotNull { it.toLongOrNull() }.toSet()
        val min = parseTime(req.q("min_time"))
        val max = parseTime(req.q("max_time"))
        val minDone = parseTime(req.q("min_completion_time"))
        val maxDone = parseTime(req.q("max_completion_time"))
        val status = req.q("status")
        // end_deadline_at / end_available_at: the deadline (availability ends at it) is not before that time.
        val deadlineFrom = listOfNotNull(parseTime(req.q("end_deadline_at")), parseTime(req.q("end_available_at"))).maxOrNull()
        var list = itemsOf(st, viewer, kinds).filter { (kind, item) ->
            val t = timeOf(kind, item)
            val done = isCompleted(st, kind, item, viewer.long("id"))
            (deadlineFrom == null || (t != null && t >= deadlineFrom)) &&
            (groups.isEmpty() || msgGroupIds(item).any { it in groups }) &&
                (kind == "task" || kind == "event" || viewer.long("id") in assignees(st, item) || canGrade(st, item, viewer.long("id"))) &&
                (if (t == null) kind == "task" && req.qBool("include_undated_tasks") == true else (min == null && max == null) || inRange(t, min, max)) &&
                (status == null || (status == "complete") == done) &&
                (minDone == null && maxDone == null || done)
        }.sortedBy { (kind, item) -> timeOf(kind, item) ?: Long.MAX_VALUE }
        if (req.q("sort_direction") == "descending") list = list.reversed()
        if (req.qBool("count_only") == true) {
            val pageCount = (list.size + 9) / 10
            return@get Reply(body = emptyList<Any>(), headers = mapOf("X-Total-Count" to "${list.size}", "X-Page-Count" to "$pageCount"))
        }
        page(req, list.map { (kind, item) -> timelineItemView(st, kind, item, viewer) }, req.qInt("limit") ?: 10)
    }
    get("/todos/undated_tasks") { req ->
        val st = req.state
        page(req, st.table("tasks").filter { it.long("creator_id") == req.userId && it["due_at"] == null }.map { timelineItemView(st, "task", it, req.user) })
    }
    put("/todos/{id}") { req ->
        val st = req.state
        val (kind, id) = req.p("id").split(':').let { (it.getOrNull(0) ?: "") to (it.getOrNull(1)?.toLongOrNull() ?: 0L) }
        val item = st.table(tableOf(kind)).need(id)
        val done = req.fBool("mark_as_done") ?: true
        if (kind == "task") {
            if (item.long("creator_id") != req.userId) fail(403, "Forbidden")
            item["status"] = if (done) "complete" else "active"
            item["completed_at"] = if (done) iso(st.now()) else null
        } else {
            if (!canSeeItem(st, item, req.user)) fail(403, "Forbidden")
            val existing = doneOf(st, kind, id, req.userId)
            if (done && existing == null) st.table("todo_done").add(doc("kind" to kind, "item_id" to id, "user_id" to req.userId))
            if (!done && existing != null) st.table("todo_done").remove(existing.long("id"))
        }
        timelineItemView(st, kind, item, req.user)
    }
    get("/todos/planner") { req -> page(req, plannerItems(req).map { (kind, item) -> timelineItemView(req.state, kind, item, req.user) }, 1000) }
    get("/todos/compact_planner") { req ->
        val st = req.state
        val items = plannerItems(req)
        val offsetMs = ((req.q("time_zone_offset")?.toDoubleOrNull() ?: 0.0) * 3600_000).toLong()
        val counts = items.groupingBy { (kind, item) -> DAY.format(java.time.Instant.ofEpochMilli((timeOf(kind, item) ?: 0) + offsetMs)) }.eachCount()
        val body = doc("todos" to items.map { (kind, item) -> timelineItemView(st, kind, item, req.user) }, "include_all_event" to true,
            "day_todo_count_hash" to counts)
        if (req.qInt("page") != null) {
            val p = page(req, items.map { (kind, item) -> timelineItemView(st, kind, item, req.user) })
            Reply(body = body.also { it["todos"] = p.body }, headers = p.headers)
        } else body
    }
}

private fun plannerItems(req: Req): List<Pair<String, Doc>> {
    val st = req.state
    val kinds = req.qList("types").toSet().ifEmpty { setOf("assignment", "quiz", "event", "task") }
    val groups = req.qList("group_ids").mapNotNull { it.toLongOrNull() }.toSet()
    val min = parseTime(req.q("min_time"))
    val max = parseTime(req.q("max_time"))
    return itemsOf(st, req.user, kinds).filter { (kind, item) ->
        (groups.isEmpty() || kind == "task" || msgGroupIds(item).any { it in groups }) && inRange(timeOf(kind, item), min, max)
    }.sortedBy { (kind, item) -> timeOf(kind, item) }
}

/** The app sends a class colour by name (color_21 ... color_49); classes carry it as a hex colour. */
private fun classHex(name: String?) = mapOf("color_21" to "#fecb00", "color_41" to "#e33c37", "color_42" to "#e66838", "color_43" to "#3583e5",
    "color_44" to "#28a992", "color_45" to "#e5368c", "color_46" to "#39c9e6", "color_47" to "#7f42c9", "color_48" to "#4cb855",
    "color_49" to "#717991")[name] ?: name

private fun customClassView(c: Doc) = doc("id" to c["id"], "class_name" to c["class_name"], "hex_color" to c["hex_color"])

private fun templateView(st: State, t: Doc) = doc("id" to t["id"], "title" to t["title"], "description" to t["description"],
    "url" to "/assignment_templates/${t["id"]}", "creator" to userBrief(st.users[t.long("creator_id")]), "created_at" to t["created_at"],
    "library_item_id" to (t["library_item_id"] ?: 0), "attachments" to attachmentsView(st, t["attachments"] as? Doc))

/** POST/PUT /grades: a score, or a resubmission request (fields plain or under "grade."). */
private fun setGrade(req: Req, existing: Doc?): Doc {
    val st = req.state
    fun f(k: String) = req.fStr("grade.$k") ?: req.fStr(k)
    val kind = f("entity_type") ?: existing?.str("entity_type") ?: "assignment"
    val entityId = f("entity_id")?.toLongOrNull() ?: existing?.long("entity_id") ?: fail(422, "entity_id is missing")
    val submitter = f("submitter_id")?.toLongOrNull() ?: existing?.long("submitter_id") ?: fail(422, "submitter_id is missing")
    val item = st.table(tableOf(kind)).need(entityId)
    if (!canGrade(st, item, req.userId)) fail(403, "Only the teachers of this item can grade it")
    val score = f("grade_score")
    val total = f("grade_total")
    if (score != null && total != null) {
        val s = score.toDoubleOrNull()
        val t = total.toDoubleOrNull()
        if (s == null || t == null || s < 0 || t <= 0) fail(422, "grade is invalid")
        if (s > t) fail(400, "Grade score over limit")
    }
    val g = existing ?: gradeOf(st, kind, entityId, submitter) ?: st.table("grades").add(doc("entity_type" to kind, "entity_id" to entityId, "submitter_id" to submitter))
    score?.let { g["grade_score"] = it }
    total?.let { g["grade_total"] = it }
    g["entity_status"] = f("entity_status") ?: if (score != null) "graded" else g["entity_status"]
    g["grader_id"] = req.userId
    g["graded_at"] = iso(st.now())
    notify(st, submitter, if (kind == "quiz") "quiz_grade" else "grade", req.userId, "grades", g.long("id"))
    return g
}
