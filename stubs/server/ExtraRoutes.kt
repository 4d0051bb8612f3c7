/*
 * Stand-in API server for local runs and tests: the smaller services: class and profile metadata,
 * product tours, "what's new" campaigns and feed cards (shown only when a test adds one), GIF
 * categories and items, social signals of a school, webpage previews, worksheets (a student's own
 * copy of an assignment file), backpack links, flagging of Discover resources, profile update
 * requests, notification subscriptions, recommendation interests, place search, organisation
 * e-mail conflicts, activity-studio answers, and meetings (not available here).
 */
package com.evleno.stubserver

private val TOUR_KEYS = listOf("homepage_tour", "learn_class_tour", "discover_tour")

/** A 1x1 transparent GIF, the picture of every seeded GIF item. */
private val GIF = byteArrayOf(71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 0, 0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59)

fun Router.extraRoutes() {
    get("/metadata/groups") { req ->
        val st = req.state
        doc("levels" to st.table("quiz_grades").map { doc("key" to it.str("grade")?.lowercase()?.replace(' ', '_'), "name" to it["grade"]) },
            "subject_areas" to st.table("quiz_subjects").map { s -> val key = s.str("subject")?.lowercase()?.replace(' ', '_')
                doc("key" to key, "name" to s["subject"], "sub_subjects" to listOf(doc("key" to key, "name" to s["subject"]))) })
    }
    get("/metadata/profiles") { req ->
        val st = req.state
        doc("learning_styles" to st.table("learning_styles").map { doc("learning_style_id" to it["id"], "type" to it["type"], "description" to it["description"]) },
            "career_categories" to st.table("career_categories").map { doc("id" to it["id"], "title" to it["title"]) },
            "careers" to st.table("careers").groupBy { it.long("category_id").toString() }.mapValues { (_, cs) ->
                cs.map { doc("id" to it["id"], "category_id" to it["category_id"], "title" to it["title"], "description" to it["description"]) } })
    }

    get("/user_tours") { req ->
        val st = req.state
        val uid = req.qLong("user_id") ?: req.userId
        val t = st.table("user_tours")
        TOUR_KEYS.forEach { k -> if (t.none { it.long("user_id") == uid && it["tour_key"] == k }) t.add(doc("tour_key" to k, "user_id" to uid, "tour_completed" to false)) }
        t.filter { it.long("user_id") == uid }.map { doc("id" to it["id"], "tour_key" to it["tour_key"], "tour_completed" to it["tour_completed"],
            "user_id" to uid, "created_at" to it["created_at"], "updated_at" to it["updated_at"]) }
    }
    put("/user_tours/{id}/complete") { req ->
        val t = req.state.table("user_tours").need(req.pLong("id")).takeIf { it.long("user_id") == req.userId } ?: fail(404, "tour not found")
        t["tour_completed"] = true
        t["updated_at"] = iso(req.state.now())
        null
    }

    get("/announcement_campaigns/current") { req ->
        val st = req.state
        val seen = st.table("campaign_views").filter { it.long("user_id") == req.userId }.map { it.long("campaign_id") }.toSet()
        val c = st.table("announcement_campaigns").lastOrNull { it.long("id") !in seen } ?: fail(404, "no campaign")
        st.table("campaign_views").add(doc("campaign_id" to c["id"], "user_id" to req.userId))
        c
    }
    get("/feed_cards") { req ->
        val st = req.state
        val dismissed = st.table("feed_card_impressions").filter { it.long("user_id") == req.userId && it["action"] == "dismiss" }.map { it["payload"] }.toSet()
        st.table("feed_cards").lastOrNull { it.str("payload") !in dismissed && it["state"] != "ended" } ?: fail(404, "no feed card")
    }
    post("/feed_cards/impressions") { req ->
        req.state.table("feed_card_impressions").add(doc("user_id" to req.userId, "payload" to req.fStr("payload"), "action" to "dismiss"))
        null
    }

    get("/multimedia_item_categories") { req ->
        page(req, req.state.table("multimedia_categories").map { doc("id" to it["id"], "name" to it["name"], "background_url" to "${req.state.baseUrl}/media/${it["id"]}.gif",
            "created_at" to it["created_at"], "updated_at" to it["updated_at"]) }, 30)
    }
    get("/multimedia_items") { req ->
        val st = req.state
        page(req, st.table("multimedia_items").filter { req.qLong("category_id") == null || it.long("category_id") == req.qLong("category_id") }
            .map { doc("id" to it["id"], "url" to "${st.baseUrl}/media/${it["id"]}.gif", "thumb_url" to "${st.baseUrl}/media/${it["id"]}.gif",
                "width" to 1, "height" to 1, "item_type" to "gif", "created_at" to it["created_at"]) }, 30)
    }
    get("/media/{name}", guest = true) { Reply(raw = GIF, contentType = "image/gif") }

    get("/social_signals") { req ->
        val st = req.state
        val school = st.schools[req.user["school_id"].asLongOrNull()]
        val members = school?.let { s -> st.users.filter { it["school_id"].asLongOrNull() == s.long("id") }.map { it.long("id") }.toSet() } ?: emptySet()
        val posts = st.table("messages").count { it.long("creator_id") in members }
        val replies = st.table("replies").count { it.long("creator_id") in members }
        val likes = st.table("reactions").count { it.long("creator_id") in members }
        doc("signals" to listOfNotNull(school?.let { doc("school" to doc("id" to it["id"], "total" to posts + replies + likes, "posts_count" to posts,
            "replies_count" to replies, "likes_count" to likes)) }))
    }

    post("/webpages") { req ->
        val uri = req.fStr("uri")?.trim() ?: fail(422, "uri is missing")
        val url = runCatching { java.net.URI(uri) }.getOrNull()?.takeIf { it.host != null } ?: fail(422, "uri is invalid")
        // Nothing is fetched: the preview is what the address itself says.
        val title = url.path.trim('/').substringAfterLast('/').replace(Regex("[-_]+"), " ").substringBeforeLast('.').ifBlank { url.host }
        webpageView(req.state.table("webpages").add(doc("uri" to uri, "title" to title, "summary" to url.host, "fetched_at" to iso(req.state.now()))))
    }
    get("/webpages/{id}") { req -> webpageView(req.state.table("webpages").need(req.pLong("id"))) }

    post("/worksheets/resolve") { req ->
        val st = req.state
        val a = st.table("assignments").need(req.fLong("assignment_id"))
        if (req.userId !in assignees(st, a) && !canGrade(st, a, req.userId)) fail(403, "Forbidden")
        val type = req.fStr("resource_type") ?: "file"
        val originalId = req.fLong("original_resource_id") ?: fail(422, "original_resource_id is missing")
        val t = st.table("worksheets")
        val w = t.firstOrNull { it.long("assignment_id") == a.long("id") && it.long("original_resource_id") == originalId && it.long("user_id") == req.userId }
            ?: run {
                val original = st.table(if (type == "link") "links" else "files").need(originalId)
                val copy = st.table(if (type == "link") "links" else "files").add(original.filterKeys { it !in setOf("id", "created_at", "updated_at") }.toMutableMap()
                    .also { it["creator_id"] = req.userId; it["file_name"]?.let { n -> it["file_name"] = "${displayName(req.user)} - $n" } })
                t.add(doc("assignment_id" to a["id"], "original_resource_id" to originalId, "resource_id" to copy["id"], "resource_type" to type, "user_id" to req.userId))
            }
        val res = st.table(if (type == "link") "links" else "files")[w.long("resource_id")]
        val orig = st.table(if (type == "link") "links" else "files")[w.long("original_resource_id")]
        doc("id" to w["id"], "resource_name" to (res?.get("file_name") ?: res?.get("title")), "original_resource_name" to (orig?.get("file_name") ?: orig?.get("title")),
            "resource_type" to type, "resource_id" to w["resource_id"], "original_resource_id" to originalId, "assignment_id" to a["id"],
            "file" to if (type != "link") res?.let { fileView(st, it) } else null,
            "link" to if (type == "link") res?.let { doc("link_id" to it["id"], "title" to it["title"], "url" to it["url"], "link_url" to it["link_url"]) } else null)
    }

    post("/backpack_items") { req ->
        val st = req.state
        val url = req.fStr("url") ?: fail(422, "url is missing")
        val link = st.table("links").add(doc("title" to (req.fStr("title") ?: req.fStr("post_title") ?: url), "url" to url, "link_url" to url, "creator_id" to req.userId))
        st.table("library_items").add(doc("type" to "link", "name" to link["title"], "parent_id" to 0L, "owner_type" to "user", "owner_id" to req.userId,
            "creator_id" to req.userId, "item_id" to link["id"], "description" to req.fStr("post_title")))
        null
    }

    get("/flagging_reasons") { req ->
        req.state.table("report_reasons").map { doc("id" to it["id"], "reason_translation_key" to it["reason_key"], "reason_translation_fallback" to it["reason_value"], "is_select" to false) }
    }
    post("/flagged_resources") { req ->
        val st = req.state
        st.table("report_reasons").need(req.fLong("flagging_reason_id"))
        val type = req.fStr("source_type") ?: "discover_resource"
        if (type == "discover_resource") st.table("discover_resources").need(req.fLong("source_id"))
        st.table("flags").add(doc("object_type" to type, "object_id" to req.fLong("source_id")?.toString(), "reason_id" to req.fLong("flagging_reason_id"),
            "description" to req.fStr("more_info"), "reporter_id" to req.userId))
        null
    }

    get("/profile_update_requests") { req ->
        page(req, req.state.table("profile_update_requests").filter { r ->
            (req.qLong("profile_id") == null || r.long("profile_id") == req.qLong("profile_id")) &&
                (req.qLong("requester_id") == null || r.long("requester_id") == req.qLong("requester_id")) && (req.q("section") == null || r["section"] == req.q("section"))
        }.map(::profileUpdateView))
    }
    post("/profile_update_requests") { req ->
        val st = req.state
        val profile = st.users.need(req.fLong("profile_id"))
        if (req.fLong("requester_id") != null && req.fLong("requester_id") != req.userId) fail(403, "Forbidden")
        val section = req.fStr("section") ?: fail(422, "section is missing")
        val t = st.table("profile_update_requests")
        profileUpdateView(t.firstOrNull { it.long("profile_id") == profile.long("id") && it.long("requester_id") == req.userId && it["section"] == section }
            ?: t.add(doc("profile_id" to profile["id"], "requester_id" to req.userId, "section" to section, "status" to "pending")))
    }

    put("/notification_subscriptions/{typeId}") { req ->
        val subs = req.user.let { u -> @Suppress("UNCHECKED_CAST") (u["_subscriptions"] as? Doc ?: doc().also { u["_subscriptions"] = it }) }
        subs[req.p("typeId")] = (req.fInt("subscribed") ?: 1) != 0
        null
    }

    get("/recommendation_interests/{userId}") { req -> doc("recommendation_interests" to ownUser(req)["recommendation_interests"]) }
    put("/recommendation_interests/{userId}") { req ->
        val u = ownUser(req)
        u["recommendation_interests"] = req.fStr("recommendation_interests")
        doc("recommendation_interests" to u["recommendation_interests"])
    }

    get("/regional_locations") { req ->
        val q = req.q("keyword")?.lowercase() ?: ""
        // Places are the cities of the JVM's time-zone database, as "City, CC" (ICU's country code
        // of the zone), the "<region>, <country code>" the app saves.
        doc("results" to timeZones.mapNotNull { id -> runCatching { com.ibm.icu.util.TimeZone.getRegion(id) }.getOrNull()?.takeIf { it.length == 2 }
            ?.let { "${id.substringAfterLast('/').replace('_', ' ')}, $it" } }
            .filter { q.isEmpty() || it.lowercase().contains(q) }.take(20))
    }

    get("/enterprise_conflict_emails") { req ->
        conflictView(req.state, req.state.table("enterprise_conflicts").firstOrNull { it["payload"] == req.q("payload") } ?: fail(404, "This link is not valid"))
    }
    put("/enterprise_conflict_emails/{id}") { req ->
        val st = req.state
        val c = st.table("enterprise_conflicts").need(req.pLong("id"))
        val password = req.fStr("password") ?: ""
        if (password.length < 6) fail(422, "password is too short")
        if (password != req.fStr("password_confirmation")) fail(422, "password confirmation doesn't match")
        val email = req.fStr("email") ?: fail(422, "email is missing")
        if (st.users.any { it.str("email").equals(email, true) }) fail(422, "email has already been taken")
        st.users[c.long("user_id")]?.let { it["email"] = email; it["_password"] = password }
        c["activation_status"] = "activated"
        conflictView(st, c)
    }

    put("/as_activities/{id}") { req ->
        val st = req.state
        val a = st.table("as_activities").need(req.pLong("id"))
        st.table("as_responses").add(doc("activity_id" to a["id"], "user_id" to req.userId, "text" to req.fStr("text")))
        doc("id" to a["id"], "title" to a["title"], "message_id" to (a["message_id"] ?: 0), "activity_type" to a["activity_type"], "url" to a["url"])
    }

    post("/zoom_recordings/{id}/share") { req ->
        val st = req.state
        val li = st.table("library_items").need(req.fLong("library_item_id"))
        if (li.long("owner_id") != req.userId) fail(403, "Forbidden")
        val recipients = parseRecipients(req.f("recipients"))
        if (recipients.values.all { it.isEmpty() }) fail(422, "Please select at least one recipient")
        val file = st.table("files")[li["item_id"].asLongOrNull()]
        val m = createMessage(st, req.user, "note", mapOf("content.text" to (req.fStr("text") ?: ""),
            "content.attachments" to mapOf("files" to listOfNotNull(file?.let { mapOf("id" to it["id"]) }))), recipients)
        messageView(st, m, req.user)
    }
}

private fun webpageView(w: Doc) = doc("id" to w["id"], "uri" to w["uri"], "title" to w["title"], "summary" to w["summary"], "image" to null,
    "image_width" to 0, "image_height" to 0, "fetched_at" to w["fetched_at"], "created_at" to w["created_at"], "updated_at" to w["updated_at"])

private fun profileUpdateView(r: Doc) = doc("id" to r["id"], "profile_id" to r["profile_id"], "requester_id" to r["requester_id"],
    "section" to r["section"], "status" to r["status"])

private fun conflictView(st: State, c: Doc) = doc("id" to c["id"], "conflict_email" to c["conflict_email"], "activation_status" to c["activation_status"],
    "enterprise_account" to c["enterprise_account"])
