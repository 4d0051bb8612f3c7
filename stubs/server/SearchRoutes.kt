/*
 * Stand-in API server for local runs and tests: Discover (resources, publishers, their packages
 * and filters), search over people, classes, posts, hashtags, schools and resources, hashtag
 * topics, engagements, and reporting or flagging content and users.
 */
package com.evleno.stubserver

fun discoverResourceView(st: State, r: Doc, viewer: Doc?): Doc {
    val rid = r.long("id")
    val pub = st.table("publishers")[r["publisher_id"].asLongOrNull()]
    val saved = viewer != null && st.table("library_items").any { it.long("owner_id") == viewer.long("id") && it["discover_resource_id"].asLongOrNull() == rid }
    val reactions = st.table("resource_reactions").filter { it.long("resource_id") == rid }
    return doc("id" to rid, "type" to "discover", "source" to "discover", "source_id" to rid, "content_type" to (r["resource_type"] ?: "weblink"),
        "created_at" to r["created_at"], "updated_at" to r["updated_at"], "is_private" to false,
        "creator" to doc("id" to (pub?.get("id") ?: 0), "type" to "publisher", "first_name" to (pub?.get("name") ?: r["publisher"]),
            "username" to pub?.get("username"), "followers_count" to st.table("publisher_follows").count { it.long("publisher_id") == pub?.long("id") }),
        "content" to doc("id" to rid, "title" to r["title"], "description" to r["description"], "url" to (r["url"] ?: "${st.baseUrl}/discover/resource/$rid"),
            "thumbnail_url" to r["thumbnail_url"], "recommended_by_owner" to false),
        "user_is_following_creator" to (viewer != null && pub != null && st.table("publisher_follows").any { it.long("publisher_id") == pub.long("id") && it.long("user_id") == viewer.long("id") }),
        "num_reactions" to reactions.size, "user_reacted" to (viewer != null && reactions.any { it.long("user_id") == viewer.long("id") }),
        "saved_to_library" to saved, "allowed_user_types" to listOf("teacher", "student"), "image_urls" to (r["image_urls"] ?: emptyList<Any>()),
        "categories" to r["categories"], "subjects" to r["subjects"], "grades" to r["grades"], "publisher_id" to (pub?.get("id") ?: 0),
        "status" to (r["status"] ?: "PUTAWAY"), "item_id" to r["item_id"], "item_table" to r["item_table"])
}

/** A numeric id for a Discover subject, grade or language name (the package filter sends ids), and back. */
private fun termId(st: State, name: String): Long =
    (st.table("discover_terms").firstOrNull { it["name"] == name } ?: st.table("discover_terms").add(doc("name" to name))).long("id")
private fun termName(st: State, value: String): String =
    value.toLongOrNull()?.let { st.table("discover_terms")[it]?.str("name") } ?: value

private fun matches(q: String?, vararg values: Any?): Boolean =
    q.isNullOrBlank() || values.any { it?.toString()?.lowercase()?.contains(q.trim().lowercase()) == true }

fun Router.searchRoutes() {
    get("/discover_resources") { req ->
        val st = req.state
        val grades = req.qList("grades").map { termName(st, it) }.toSet()
        val subjects = req.qList("subjects").map { termName(st, it) }.toSet()
        val types = req.qList("content_type").toSet()
        val list = st.table("discover_resources").filter { r ->
            (req.qLong("collection_id") == null || r["collection_id"].asLongOrNull() == req.qLong("collection_id")) &&
                matches(req.q("title"), r["title"]) && matches(req.q("query"), r["title"], r["description"]) &&
                (grades.isEmpty() || (r["grades"] as? List<*>).orEmpty().any { it in grades }) &&
                (subjects.isEmpty() || (r["subjects"] as? List<*>).orEmpty().any { it in subjects }) &&
                (types.isEmpty() || r["resource_type"] in types)
        }.let { list ->
            when (req.q("sort")) {
                "popular" -> list.sortedByDescending { r -> st.table("resource_reactions").count { it.long("resource_id") == r.long("id") } }
                "newest" -> list.sortedByDescending { it.long("id") }
                else -> list
            }
        }
        page(req, list.map { discoverResourceView(st, it, req.user) })
    }
    get("/discover_collections") { req ->
        val st = req.state
        page(req, st.table("discover_collections").filter { req.qLong("publisher_id") == null || it.long("publisher_id") == req.qLong("publisher_id") }
            .map { c -> doc("id" to c["id"], "name" to c["name"], "label" to c["label"], "short_description" to c["description"],
                "long_description" to c["description"], "source" to "discover", "image_url" to c["image_url"], "feedback" to collectionFeedback(st, c.long("id"), req.user),
                "publisher" to st.table("publishers")[c.long("publisher_id")]?.let { publisherView(st, it, req.user) }) })
    }
    get("/publishers") { req ->
        val st = req.state
        page(req, st.table("publishers").filter { req.qBool("is_partner") != true || it.bool("is_partner") }.map { publisherView(st, it, req.user) })
    }
    // The package resources' filter: subjects as a tree under "children", grades and languages with numeric ids
    // (the resources are then filtered by those ids), types and statuses by key.
    get("/discover_filters/list_filter_params") { req ->
        val st = req.state
        val res = st.table("discover_resources")
        fun values(k: String) = res.flatMap { (it[k] as? List<*>).orEmpty() }.mapNotNull { it?.toString() }.distinct()
        doc("subjects" to doc("children" to values("subjects").map { doc("id" to termId(st, it), "name" to it, "parent_id" to 0) }),
            "grades" to values("grades").map { doc("id" to termId(st, it), "name" to it) },
            "types" to res.mapNotNull { it.str("resource_type") }.distinct().map { doc("key" to it, "name" to it) },
            "languages" to listOf(doc("id" to termId(st, "en"), "code" to "en", "name" to "English")),
            "statuses" to listOf(doc("key" to "PUTAWAY", "name" to "Published")))
    }

    get("/new_search") { req ->
        val st = req.state
        val q = (req.q("q") ?: req.q("query"))?.trim()?.takeIf { it.isNotEmpty() }
        val viewer = req.user
        when {
            req.q("type") == "school" -> page(req, st.schools.filter { matches(q, it["name"], it["city"], it["zip_code"]) }.map(::schoolView))
            req.q("result_type_filter") == "group" -> page(req, st.groups.filter { g ->
                !g.bool("archived") && (g.long("id") in userGroupIds(st, viewer.long("id")) || g.bool("anyone_can_join")) && matches(q, g["title"])
            }.map { doc("id" to it["id"], "type" to "group", "name" to it["title"], "thumb" to it["hex_color"]) })
            req.q("hash_tag") != null -> {
                val tag = "#" + req.q("hash_tag")!!.removePrefix("#")
                page(req, st.table("messages").filter { canSeeMessage(st, it, viewer) && it.str("text")?.contains(tag, true) == true }
                    .sortedByDescending { it.long("id") }.map { doc("type" to "message") + messageView(st, it, viewer) }, 5)
            }
            req.q("api_version") == "2.0" -> {
                val types = req.qList("result_types").toSet()
                val res = st.table("discover_resources").filter { r -> matches(q, r["title"], r["description"]) && (types.isEmpty() || "discover" in types || r["resource_type"] in types) }
                val p = page(req, res.map { discoverResourceView(st, it, viewer) })
                Reply(body = doc("results" to p.body, "filters" to emptyList<Any>()), headers = p.headers)
            }
            else -> {
                // A tab's own type and its filter's (people: teacher or student) both come as result_types.
                val asked = req.url.queryParameterValues("result_types").filterNotNull().flatMap { it.split(',') }.map { it.trim() }.filter { it.isNotEmpty() }.toSet()
                val userTypes = asked.intersect(setOf("teacher", "student"))
                val types = (asked - userTypes).ifEmpty { if (userTypes.isEmpty()) setOf("user", "group", "message", "discover") else setOf("user") }
                var out = listOf<Any?>()
                if ("group" in types) out += st.groups.filter { g -> !g.bool("archived") && (g.long("id") in userGroupIds(st, viewer.long("id")) || g.bool("anyone_can_join")) && matches(q, g["title"], g["description"]) }
                    .map { doc("id" to it["id"], "type" to "group", "name" to it["title"], "thumb" to it["hex_color"]) }
                if ("group_v2" in types) out += st.groups.filter { g -> !g.bool("archived") && (g.long("id") in userGroupIds(st, viewer.long("id")) || g.bool("anyone_can_join")) && matches(q, g["title"], g["description"]) }
                    .map { g -> doc("id" to g["id"], "type" to "group_v2", "title" to g["title"], "description" to g["description"], "card_image_url" to null,
                        "members_count" to groupMemberIds(st, g.long("id")).size, "listing_type" to (if (g.bool("anyone_can_join")) "public" else "private"),
                        "locked" to g.bool("locked"), "last_active_date" to g["updated_at"], "membership_status" to membershipOf(st, viewer.long("id"), g.long("id"))?.get("type")) }
                if ("user" in types) out += st.users.filter { u -> u.long("id") != viewer.long("id") && u.long("id") !in blockedIds(st, viewer.long("id")) &&
                    (userTypes.isEmpty() || u["user_type"] in userTypes) &&
                    matches(q, displayName(u), u["username"]) && (viewer["user_type"] == "teacher" || sharesGroup(st, viewer.long("id"), u.long("id"))) }
                    .map { u -> doc("id" to u["id"], "type" to "user", "name" to displayName(u), "username" to u["username"], "thumb" to avatarUrl(u),
                        "user_type" to u["user_type"], "school_id" to u["school_id"]?.toString(), "school_name" to st.schools[u["school_id"].asLongOrNull()]?.get("name"),
                        "connection_status" to "none") }
                if ("message" in types || "note" in types) out += st.table("messages").filter { canSeeMessage(st, it, viewer) && matches(q, it["text"]) }
                    .sortedByDescending { it.long("id") }.map { doc("type" to "message") + messageView(st, it, viewer) + doc("highlights" to doc("content" to listOf(esc(it.str("text"))))) }
                if ("discover" in types || "content" in types) out += st.table("discover_resources").filter { matches(q, it["title"], it["description"]) }
                    .map { r -> doc("id" to r["id"], "type" to "content", "title" to r["title"], "description" to r["description"], "source" to "discover",
                        "content_type" to r["resource_type"], "grades" to (r["grades"] as? List<*>)?.joinToString(","), "url" to "${st.baseUrl}/discover/resource/${r["id"]}") }
                // Publishers' pages, with whether the viewer follows each.
                if ("brand_page" in types) out += st.table("publishers").filter { matches(q, it["name"], it["about"]) }.map { p ->
                    val fans = st.table("publisher_follows").filter { it.long("publisher_id") == p.long("id") }
                    doc("id" to p["id"], "type" to "brand_page", "name" to p["name"], "description" to p["about"], "follower_count" to fans.size,
                        "avatar_url" to p["avatar_url"], "url" to "${st.baseUrl}/pages/${p["username"]}",
                        "follow_status" to (if (fans.any { it.long("user_id") == viewer.long("id") }) "active" else "not_connected"))
                }
                page(req, out, 20)
            }
        }
    }

    get("/topics") { req ->
        val st = req.state
        val following = req.qBool("following") == true
        val tags = req.qList("hashtags").map { it.removePrefix("#").lowercase() }.toSet()
        val list = topics(st).filter { t -> (!following || isFollowing(st, t, req.userId)) && (tags.isEmpty() || t.str("name")?.lowercase() in tags) }
            .sortedByDescending { t -> if (following) st.table("topic_follows").lastOrNull { it["topic_id"] == t["id"] && it.long("user_id") == req.userId }?.long("id") ?: 0 else followers(st, t).toLong() }
        page(req, list.map { topicView(st, it, req.userId) })
    }
    get("/topics/recommended") { req -> page(req, topics(req.state).filter { !isFollowing(req.state, it, req.userId) }.map { topicView(req.state, it, req.userId) }) }
    get("/topics/{id}") { req -> topicView(req.state, topics(req.state).firstOrNull { it.long("id") == req.pLong("id") } ?: fail(404, "topic not found"), req.userId) }
    get("/topic_followers") { req ->
        val st = req.state
        val name = req.q("topic_name")?.removePrefix("#")?.lowercase() ?: fail(422, "topic_name is missing")
        val t = topics(st).firstOrNull { it["name"] == name } ?: fail(404, "topic not found")
        // The topic's id whether or not the user follows it: the app reads is_following from the topic.
        doc("topic_id" to t["id"])
    }
    post("/topic_followers") { req ->
        val st = req.state
        val name = req.fStr("topic_name")?.removePrefix("#")?.lowercase()
        val t = topics(st).firstOrNull { it.long("id") == req.fLong("topic_id") || (name != null && it["name"] == name) }
            ?: name?.let { st.table("topics").add(doc("name" to it)) } ?: fail(404, "topic not found")
        val follows = st.table("topic_follows")
        if (req.fBool("follow") == false) follows.filter { it["topic_id"] == t["id"] && it.long("user_id") == req.userId }.forEach { follows.remove(it.long("id")) }
        else if (!isFollowing(st, t, req.userId)) follows.add(doc("topic_id" to t["id"], "user_id" to req.userId))
        doc("topic_id" to t["id"])
    }
    delete("/topic_followers/{id}") { req ->
        val f = req.state.table("topic_follows")
        f.filter { it.long("user_id") == req.userId && (it.long("topic_id") == req.pLong("id") || it.long("id") == req.pLong("id")) }.forEach { f.remove(it.long("id")) }
        null
    }

    get("/engagements") { req ->
        val st = req.state
        page(req, st.table("engagements").filter { e ->
            e.long("resource_id") == req.qLong("resource_id") && e["resource_type"] == req.q("resource_type") &&
                (req.q("type") == null || e["type"] == req.q("type")) && (req.qLong("user_id") == null || e.long("user_id") == req.qLong("user_id")) &&
                (req.qLong("group_id") == null || e.long("user_id") in groupMemberIds(st, req.qLong("group_id")!!))
        }.map { e -> doc("id" to e["id"], "type" to e["type"], "resource_type" to e["resource_type"], "resource_id" to e["resource_id"],
            "started_at" to e["created_at"], "ended_at" to e["ended_at"], "context" to e["context"], "user" to userBrief(st.users[e.long("user_id")])) })
    }
    post("/engagements") { req ->
        val st = req.state
        st.table("engagements").add(doc("type" to (req.fStr("type") ?: "click"), "resource_type" to req.fStr("resource_type"),
            "resource_id" to req.fLong("resource_id"), "context" to req.fStr("context"), "user_id" to req.userId))
    }

    get("/report_reasons") { req ->
        // A reason for "all" is listed once for each kind of content the app reports.
        req.state.table("report_reasons").flatMap { r -> (if (r["reason_resource"] == "all") listOf("post", "comment_reply", "chat_message", "discover_resource") else listOf(r["reason_resource"])).map { r to it } }
            .map { (it, kind) -> doc("id" to it["id"], "reason_key" to it["reason_key"], "reason_value" to it["reason_value"],
            "reason_resource" to kind, "created_at" to it["created_at"], "updated_at" to it["updated_at"], "is_select" to false) }
    }
    post("/report_contents") { req ->
        val st = req.state
        st.table("report_reasons").need(req.fLong("report_reason_id"))
        st.table("reports").add(doc("reason_id" to req.fLong("report_reason_id"), "resource_id" to req.fLong("report_resource_id"),
            "description" to req.fStr("report_description"), "reporter_id" to req.userId))
        null
    }
    post("/flagged_objects") { req ->
        val st = req.state
        val type = req.fStr("object_type") ?: fail(422, "object_type is missing")
        val id = req.fStr("object_id") ?: fail(422, "object_id is missing")
        val reason = st.table("report_reasons")[req.fLong("report_reason_id")]
        val f = st.table("flags").add(doc("object_type" to type, "object_id" to id, "description" to req.fStr("report_description"),
            "reason_id" to reason?.get("id"), "reporter_id" to req.userId))
        doc("id" to f["id"], "object_type" to type, "object_id" to id,
            "reporter" to doc("id" to req.userId, "first_name" to req.user["first_name"], "last_name" to req.user["last_name"]),
            "reason" to reason?.let { doc("id" to it["id"], "reason" to it["reason_value"]) })
    }
    post("/users/flag") { req ->
        val st = req.state
        val u = st.users.need(req.fLong("id"))
        st.table("flags").add(doc("object_type" to "user", "object_id" to u.long("id").toString(), "reporter_id" to req.userId))
        doc("flagged" to true)
    }
}

fun publisherView(st: State, p: Doc, viewer: Doc?) = doc("id" to p["id"], "username" to p["username"], "first_name" to p["name"],
    "about" to p["about"], "content_type" to "publisher", "avatars" to doc("small" to p["avatar_url"], "large" to p["avatar_url"]),
    "data" to doc("member_count" to st.table("publisher_follows").count { it.long("publisher_id") == p.long("id") }, "landing_page_url" to "${st.baseUrl}/pages/${p["username"]}"),
    "is_following" to (viewer != null && st.table("publisher_follows").any { it.long("publisher_id") == p.long("id") && it.long("user_id") == viewer.long("id") }))

private fun sharesGroup(st: State, a: Long, b: Long) = userGroupIds(st, a).intersect(userGroupIds(st, b)).isNotEmpty()

/** Hashtags are computed from the posts: every #word used in a message is a topic. */
private fun topics(st: State): List<Doc> {
    val t = st.table("topics")
    st.table("messages").flatMap { m -> Regex("#(\\w+)").findAll(m.str("text") ?: "").map { it.groupValues[1].lowercase() }.toList() }.distinct()
        .filter { name -> t.none { it["name"] == name } }.forEach { t.add(doc("name" to it)) }
    return t.toList()
}

private fun followers(st: State, t: Doc) = st.table("topic_follows").count { it["topic_id"] == t["id"] }
private fun isFollowing(st: State, t: Doc, userId: Long) = st.table("topic_follows").any { it["topic_id"] == t["id"] && it.long("user_id") == userId }
fun topicView(st: State, t: Doc, userId: Long) = doc("id" to t["id"], "name" to t["name"], "follower_count" to followers(st, t),
    "is_following" to isFollowing(st, t, userId), "hide" to false)
