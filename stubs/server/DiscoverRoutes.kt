/*
 * Stand-in API server for local runs and tests: the Discover home (sections of resources,
 * collections and publishers computed from the catalogue and its reactions), single resources
 * and collections, the subject/grade filter, publishers (by id or name, follow) and reactions to
 * resources and collections; also the communities (schools) a user belongs to and districts.
 */
package com.evleno.stubserver

private fun collectionView(st: State, c: Doc, viewer: Doc?) = doc("id" to c["id"], "name" to c["name"], "label" to c["label"],
    "short_description" to c["description"], "long_description" to c["description"], "image_url" to c["image_url"],
    "feedback" to collectionFeedback(st, c.long("id"), viewer),
    "resources" to st.table("discover_resources").filter { it["collection_id"].asLongOrNull() == c.long("id") }.map { discoverResourceView(st, it, viewer) },
    "publisher" to st.table("publishers")[c["publisher_id"].asLongOrNull()]?.let { publisherView(st, it, viewer) })

/** A collection's feedback as the app reads it: the count and users of its "like" reactions, and the viewer's own reaction (id, type). */
fun collectionFeedback(st: State, id: Long, viewer: Doc?): Doc {
    val rs = st.table("resource_reactions").filter { it["resource_type"] == "discover_collection" && it.long("resource_id") == id }
    val likes = rs.filter { it["reaction"] == "like" }
    val mine = viewer?.let { v -> rs.firstOrNull { it.long("user_id") == v.long("id") } }
    return doc("id" to (mine?.get("id") ?: 0), "count" to likes.size, "type" to mine?.get("reaction"),
        "users" to likes.mapNotNull { userBrief(st.users[it.long("user_id")]) })
}

fun Router.discoverRoutes() {
    get("/discover_home") { req ->
        val st = req.state
        val size = req.qInt("item_size") ?: req.qInt("per_section") ?: 6
        val subjects = (req.qList("subject_ids") + req.qList("subject_id")).toSet()
        val grades = (req.qList("grade_ids") + req.qList("grade_id")).toSet()
        // Private Discover (is_private=1) holds only the resources kept for the viewer's enterprise account.
        val private = req.qInt("is_private") == 1
        val account = (req.user?.get("enterprise_account") as? Map<*, *>)?.get("id").asLongOrNull()
        val resources = st.table("discover_resources").filter { r ->
            (!private || account != null && r["enterprise_account_id"].asLongOrNull() == account) &&
                (subjects.isEmpty() || (r["subjects"] as? List<*>).orEmpty().any { it in subjects }) &&
                (grades.isEmpty() || (r["grades"] as? List<*>).orEmpty().any { it in grades })
        }
        val popular = resources.sortedByDescending { r -> st.table("resource_reactions").count { it.long("resource_id") == r.long("id") } }
        val sections = listOf(
            doc("type" to "RESOURCE", "title_translation_key" to "popular_resources", "title_translation_fallback" to "Popular resources",
                "icon" to "star", "icon_res_id" to 0, "query" to doc("sort" to "popular"), "content" to popular.take(size).map { discoverResourceView(st, it, req.user) }),
            doc("type" to "RESOURCE", "title_translation_key" to "new_resources", "title_translation_fallback" to "New resources",
                "icon" to "new", "icon_res_id" to 0, "query" to doc("sort" to "newest"), "content" to resources.sortedByDescending { it.long("id") }.take(size).map { discoverResourceView(st, it, req.user) }),
            doc("type" to "COLLECTION", "title_translation_key" to "collections", "title_translation_fallback" to "Collections",
                "icon" to "collection", "query" to doc("type" to "collection"), "content" to st.table("discover_collections")
                .filter { c -> !private && subjects.isEmpty() && grades.isEmpty() || resources.any { it["collection_id"].asLongOrNull() == c.long("id") } }
                .take(size).map { collectionView(st, it, req.user) }),
            doc("type" to "PUBLISHER", "title_translation_key" to "publishers", "title_translation_fallback" to "Publishers",
                "icon" to "publisher", "query" to doc("type" to "publisher"), "content" to st.table("publishers").filter { !private }.take(size).map { publisherView(st, it, req.user) }),
        ).filter { (it["content"] as List<*>).isNotEmpty() }
        page(req, sections, 20)
    }

    get("/discover_resources/{id}") { req ->
        val r = req.state.table("discover_resources").need(req.pLong("id"))
        // A quiz names the quiz it holds, which the detail page loads for its preview.
        discoverResourceView(req.state, r, req.user).also { v ->
            if (r["item_table"] == "quiz_contents") (v["content"] as Doc)["edmodo_resource_id"] = r["item_id"]?.toString()
        }
    }
    get("/discover_collections/{id}") { req -> collectionView(req.state, req.state.table("discover_collections").need(req.pLong("id")), req.user) }
    get("/v3/discover_collections/{id}/sections") { req ->
        val st = req.state
        val c = st.table("discover_collections").need(req.pLong("id"))
        val byType = st.table("discover_resources").filter { it["collection_id"].asLongOrNull() == c.long("id") }.groupBy { it.str("resource_type") ?: "weblink" }
        page(req, byType.map { (type, rs) -> doc("type" to "RESOURCE", "title_translation_key" to type, "title_translation_fallback" to type.replaceFirstChar { it.uppercase() },
            "icon" to type, "icon_res_id" to 0, "query" to doc("collection_id" to c.long("id").toString(), "content_type" to type),
            "content" to rs.map { discoverResourceView(st, it, req.user) }) }, 20)
    }
    get("/discover_filters") { req ->
        val res = req.state.table("discover_resources")
        fun values(k: String) = res.flatMap { (it[k] as? List<*>).orEmpty() }.mapNotNull { it?.toString() }.distinct().map { doc("id" to it, "name" to it) }
        doc("subjects" to values("subjects"), "grades" to values("grades"))
    }

    get("/publishers/find_by_name") { req ->
        val name = req.q("name") ?: fail(422, "name is missing")
        publisherView(req.state, req.state.table("publishers").firstOrNull { it["username"] == name || it.str("name").equals(name, true) } ?: fail(404, "publisher not found"), req.user)
    }
    get("/publishers/{id}") { req ->
        val st = req.state
        val key = req.p("id")
        val p = key.toLongOrNull()?.let { st.table("publishers")[it] } ?: st.table("publishers").firstOrNull { it["username"] == key || it["name"] == key }
            ?: fail(404, "publisher not found")
        publisherView(st, p, req.user)
    }
    put("/publishers/{id}") { req ->
        val st = req.state
        val p = st.table("publishers").need(req.pLong("id"))
        val follows = st.table("publisher_follows")
        val following = follows.firstOrNull { it.long("publisher_id") == p.long("id") && it.long("user_id") == req.userId }
        val want = req.fBool("following") ?: req.fBool("follow") ?: (following == null)
        if (want && following == null) follows.add(doc("publisher_id" to p["id"], "user_id" to req.userId))
        if (!want && following != null) follows.remove(following.long("id"))
        publisherView(st, p, req.user)
    }

    post("/resource_reactions") { req ->
        val st = req.state
        val type = req.fStr("resource_type") ?: "discover_resource"
        val id = req.fLong("resource_id") ?: fail(422, "resource_id is missing")
        st.table(if (type == "discover_collection") "discover_collections" else "discover_resources").need(id)
        val t = st.table("resource_reactions")
        val r = t.firstOrNull { it["resource_type"] == type && it.long("resource_id") == id && it.long("user_id") == req.userId }
            ?: t.add(doc("resource_type" to type, "resource_id" to id, "user_id" to req.userId))
        r["reaction"] = req.fStr("reaction") ?: req.fStr("reaction_type") ?: "like"
        doc("id" to r["id"], "reaction_type" to r["reaction"], "resource_id" to id, "resource_type" to type)
    }
    put("/resource_reactions/{id}") { req ->
        val t = req.state.table("resource_reactions")
        val r = t.need(req.pLong("id")).takeIf { it.long("user_id") == req.userId } ?: fail(404, "reaction not found")
        val reaction = req.fStr("reaction") ?: req.fStr("reaction_type")
        if (reaction.isNullOrEmpty()) t.remove(r.long("id")) else r["reaction"] = reaction
        doc("id" to r["id"], "reaction_type" to reaction, "resource_id" to r["resource_id"], "resource_type" to r["resource_type"])
    }

    get("/communities") { req ->
        val st = req.state
        val u = st.users[req.qLong("user_id") ?: req.userId] ?: fail(404, "user not found")
        page(req, listOfNotNull(st.schools[u["school_id"].asLongOrNull()]).map { communityView(it) })
    }
    get("/community_memberships") { req ->
        val st = req.state
        val sid = req.q("community_id")?.filter(Char::isDigit)?.toLongOrNull() ?: fail(422, "community_id is missing")
        page(req, st.users.filter { it["school_id"].asLongOrNull() == sid }.map { u -> doc("id" to u["id"], "user" to userBrief(u), "community_id" to sid.toString()) })
    }
    get("/districts/{id}") { req ->
        val st = req.state
        val d = st.table("districts")[req.pLong("id")] ?: fail(404, "district not found")
        doc("id" to d["id"], "name" to d["name"], "city" to d["city"], "state" to d["state"], "country_id" to d["country_id"], "community_name" to d["name"])
    }
}

fun communityView(s: Doc) = doc("type_int" to 5, "id" to s.long("id").toString(), "recipient_id" to s["id"], "title" to s["name"],
    "is_premium" to (s["is_premium"] == true), "city" to s["city"], "state" to s["state"], "type" to "school", "entity_id" to s["id"])
