/*
 * Stand-in API server for local runs and tests: agendas (a teacher's lesson plan of sections and
 * blocks of text, files and links, scheduled for classes), who has viewed them, and their stats.
 */
package com.evleno.stubserver

private fun blockContent(st: State, creator: Doc, type: String?, c: Map<*, *>?): Any? = when {
    c == null -> null
    type == "file" -> (c["id"].asLongOrNull()?.let { st.table("files")[it] } ?: st.table("files").add(doc("file_name" to c["file_name"],
        "size" to c["size"], "file_type" to c["file_type"], "s3_name" to c["s3_name"], "thumb_url" to c["thumb_url"], "creator_id" to creator["id"]))).let { fileView(st, it) }
    type == "link" -> doc("link_id" to 0, "title" to (c["title"] ?: c["link_url"] ?: c["url"]), "url" to (c["link_url"] ?: c["url"]),
        "link_url" to (c["link_url"] ?: c["url"]), "thumb_url" to c["thumb_url"])
    else -> c.entries.associate { it.key.toString() to it.value }
}

private fun sectionsFrom(st: State, creator: Doc, v: Any?): List<Doc> = (v as? List<*>).orEmpty().mapNotNull { it as? Map<*, *> }.map { s ->
    doc("position" to (s["position"].asLongOrNull() ?: 0), "blocks" to (s["blocks"] as? List<*>).orEmpty().mapNotNull { it as? Map<*, *> }.map { b ->
        doc("position" to (b["position"].asLongOrNull() ?: 0), "type" to b["type"], "content" to blockContent(st, creator, b["type"]?.toString(), b["content"] as? Map<*, *>))
    })
}

private fun agendaView(st: State, a: Doc, viewer: Doc): Doc {
    val assigned = assignees(st, a)
    val viewed = st.table("agenda_views").filter { it.long("agenda_id") == a.long("id") }.map { it.long("user_id") }.toSet()
    val groups = msgGroupIds(a).mapNotNull { st.groups[it] }.map { groupView(st, it, viewer) }
    val end = parseTime(a.str("end_at"))
    return doc("id" to a["id"], "title" to a["title"], "start_at" to a["start_at"], "end_at" to a["end_at"], "agenda_sections" to a["sections"],
        "agenda_recipients" to doc("groups" to groups), "agenda_stats" to doc("assigned" to assigned.size, "viewed" to (viewed intersect assigned).size,
            "not_viewed" to (assigned - viewed).size), "viewed" to (viewer.long("id") in viewed), "inactive" to (end != null && end < st.now()),
        "group_id" to msgGroupIds(a).firstOrNull(), "group" to groups.firstOrNull())
}

private fun setAgenda(req: Req, a: Doc) {
    val st = req.state
    req.fStr("title")?.let { a["title"] = it }
    req.f("agenda_recipients")?.let { r ->
        val gids = parseRecipients(r)["groups"].orEmpty()
        for (gid in gids) if (!isGroupAdmin(st, req.userId, gid)) fail(403, "Only teachers of the class can share an agenda with it")
        a["_group_ids"] = gids
    }
    req.f("agenda_sections")?.let { a["sections"] = sectionsFrom(st, req.user, it) }
    if (req.fields.containsKey("start_at") || req.f("start_at") != null) a["start_at"] = parseTime(req.fStr("start_at"))?.let(::iso)
    if (req.fields.containsKey("end_at") || req.f("end_at") != null) a["end_at"] = parseTime(req.fStr("end_at"))?.let(::iso)
    // The agenda shows in its classes' calendars and planners as an event that carries it ("agenda": its id).
    val e = st.table("events").firstOrNull { it["agenda_id"] == a["id"] } ?: st.table("events").add(doc("agenda_id" to a["id"], "creator_id" to a["creator_id"]))
    for ((k, v) in listOf("title" to "title", "starts_at" to "start_at", "ends_at" to "end_at", "_group_ids" to "_group_ids")) e[k] = a[v]
}

fun Router.agendaRoutes() {
    post("/agendas") { req ->
        if (req.fStr("title").isNullOrBlank()) fail(422, "title can't be blank")
        val a = req.state.table("agendas").add(doc("creator_id" to req.userId))
        setAgenda(req, a)
        agendaView(req.state, a, req.user)
    }
    get("/agendas") { req ->
        val st = req.state
        page(req, st.table("agendas").filter { canSeeItem(st, it, req.user) && (req.qLong("group_id") == null || req.qLong("group_id") in msgGroupIds(it)) }
            .sortedByDescending { it.long("id") }.map { agendaView(st, it, req.user) })
    }
    get("/agendas/{id}") { req ->
        val st = req.state
        val a = st.table("agendas").need(req.pLong("id"))
        if (!canSeeItem(st, a, req.user)) fail(403, "Forbidden")
        agendaView(st, a, req.user)
    }
    put("/agendas/{id}") { req ->
        val a = req.state.table("agendas").need(req.pLong("id"))
        if (a.long("creator_id") != req.userId) fail(403, "Only the author can change this agenda")
        setAgenda(req, a)
        agendaView(req.state, a, req.user)
    }
    delete("/agendas/{id}") { req ->
        val a = req.state.table("agendas").need(req.pLong("id"))
        if (a.long("creator_id") != req.userId) fail(403, "Only the author can delete this agenda")
        req.state.table("agendas").remove(a.long("id"))
        req.state.table("events").firstOrNull { it["agenda_id"] == a["id"] }?.let { req.state.table("events").remove(it.long("id")) }
        null
    }
    post("/agenda_users") { req ->
        val st = req.state
        val a = st.table("agendas").need(req.fLong("agenda_id"))
        if (!canSeeItem(st, a, req.user)) fail(403, "Forbidden")
        if (st.table("agenda_views").none { it.long("agenda_id") == a.long("id") && it.long("user_id") == req.userId }) {
            st.table("agenda_views").add(doc("agenda_id" to a["id"], "user_id" to req.userId))
        }
        agendaView(st, a, req.user)
    }
    get("/agenda_users") { req ->
        val st = req.state
        val a = st.table("agendas").need(req.qLong("agenda_id"))
        if (!canGrade(st, a, req.userId)) fail(403, "Forbidden")
        val viewed = st.table("agenda_views").filter { it.long("agenda_id") == a.long("id") }.map { it.long("user_id") }.toSet()
        // "assigned" (the app's not-viewed tab) and "not_viewed" both mean assigned but not viewed yet.
        val people = assignees(st, a).filter { if (req.q("status") == "viewed") it in viewed else req.q("status") !in setOf("not_viewed", "assigned") || it !in viewed }
        page(req, people.mapNotNull { st.users[it] }.map { doc("user" to userBrief(it)) })
    }
}
