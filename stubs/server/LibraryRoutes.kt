/*
 * Stand-in API server for local runs and tests: uploads and files (S3-style upload parameters,
 * the multipart upload itself, downloads), the library (folders, files, links, embeds, quizzes
 * and assignment templates; create, clone, copy, move, rename, share, delete) and its storage.
 */
package com.evleno.stubserver

import java.util.UUID

const val STORAGE_LIMIT_BYTES = 2L * 1024 * 1024 * 1024

/** Library item types to the table their item lives in. */
private val ITEM_TABLES = mapOf("file" to "files", "link" to "links", "embed" to "embeds", "quiz_content" to "quiz_contents",
    "assignment" to "assignment_templates", "note" to "messages", "folder" to null, "shared_item" to "library_items", "sym_link" to "library_items")

fun fileView(st: State, f: Doc): Doc {
    val base = st.baseUrl
    val url = f.str("s3_name")?.let { "$base/files/$it" } ?: f.str("download_url")
    return doc("file_id" to f["id"], "id" to f["id"], "file_name" to (f["file_name"] ?: f["name"]), "size" to (f["size"] ?: 0),
        "download_url" to url, "view_url" to url, "file_type" to f["file_type"], "thumb_url" to f["thumb_url"], "s3_name" to f["s3_name"])
}

private fun uploadParams(req: Req, bucket: String, filename: String, prefix: String): Doc {
    val key = "$prefix/${UUID.randomUUID()}/${filename.replace('/', '_')}"
    val base = req.state.baseUrl
    return doc("url" to "$base/s3/$bucket", "filename" to filename, "file_url" to "$base/files/$key",
        "upload_payload" to doc("key" to key, "acl" to "private", "success_action_status" to "201"))
}

private fun usedBytes(st: State, userId: Long): Long =
    st.table("library_items").filter { it.long("owner_id") == userId && it["owner_type"] == "user" && it["type"] == "file" }
        .sumOf { st.table("files")[it["item_id"].asLongOrNull()]?.long("size") ?: 0L }

fun libraryItemView(req: Req, li: Doc): Doc {
    val st = req.state
    val type = li.str("type") ?: "file"
    val itemDoc = ITEM_TABLES[type]?.let { st.table(it)[li["item_id"].asLongOrNull()] }
    val item: Any? = when (type) {
        "folder" -> doc("id" to li["id"], "name" to li["name"], "description" to li["description"], "special_folder_type" to li["special_folder_type"])
        "file" -> itemDoc?.let { fileView(st, it) }
        "link" -> itemDoc?.let { doc("link_id" to it["id"], "id" to it["id"], "title" to it["title"], "url" to it["url"], "link_url" to (it["link_url"] ?: it["url"]), "thumb_url" to it["thumb_url"]) }
        "embed" -> itemDoc?.let { doc("id" to it["id"], "title" to it["title"], "thumb_url" to it["thumb_url"], "content" to it["content"], "saved_to_library" to true) }
        "shared_item", "sym_link" -> itemDoc?.let { libraryItemView(req, it) }
        else -> itemDoc?.let { attachmentRefViews[ITEM_TABLES[type]]?.invoke(st, it.long("id")) } ?: itemDoc
    }
    val owner = if (li["owner_type"] == "group") st.groups[li.long("owner_id")]?.let { doc("id" to it["id"], "first_name" to it["title"]) }
        else st.users[li.long("owner_id")]?.let { doc("id" to it["id"], "first_name" to it["first_name"], "last_name" to it["last_name"]) }
    return doc("id" to li["id"], "name" to (li["name"] ?: (item as? Map<*, *>)?.let { it["file_name"] ?: it["title"] ?: it["name"] }),
        "parent_id" to (li["parent_id"] ?: 0), "url" to "/library_items/${li["id"]}", "type" to type, "position" to (li["position"] ?: 0),
        "thumb_url" to (item as? Map<*, *>)?.get("thumb_url"), "favorite" to li.bool("favorite"), "shared" to li.bool("shared"),
        "is_public" to li.bool("is_public"), "created_at" to li["created_at"], "modified_at" to (li["modified_at"] ?: li["created_at"]),
        "creator" to userBrief(st.users[li.long("creator_id")]), "creator_id" to li["creator_id"], "owner_type" to li["owner_type"],
        "owner" to owner, "start_level" to li["start_level"], "subject_area" to li["subject_area"],
        "classification_type" to li["classification_type"], "item" to item)
}

private fun canSeeLibraryItem(st: State, li: Doc, userId: Long): Boolean = when (li["owner_type"]) {
    "group" -> li.long("owner_id") in userGroupIds(st, userId)
    else -> li.long("owner_id") == userId || li.bool("is_public") || sharedWithUser(st, li, userId)
}

/** A folder (or anything inside it) shared with one of the user's groups. */
private fun sharedWithUser(st: State, li: Doc, userId: Long): Boolean {
    val groups = userGroupIds(st, userId)
    var cur: Doc? = li
    while (cur != null) {
        val id = cur.long("id")
        if (st.table("library_items").any { it["type"] == "shared_item" && it["item_id"].asLongOrNull() == id && it["owner_type"] == "group" && it.long("owner_id") in groups }) return true
        cur = st.table("library_items")[cur.long("parent_id").takeIf { it > 0 }]
    }
    return false
}

private fun canEditLibraryItem(st: State, li: Doc, userId: Long): Boolean = when (li["owner_type"]) {
    "group" -> isGroupAdmin(st, userId, li.long("owner_id")) || li.long("creator_id") == userId
    else -> li.long("owner_id") == userId
}

private fun childrenOfFolder(st: State, id: Long) = st.table("library_items").filter { it.long("parent_id") == id }

/** Copies a library item (and a folder's content) into [parentId] of the user's library. */
private fun copyItem(st: State, src: Doc, user: Doc, parentId: Long, classification: String?): Doc {
    val copy = st.table("library_items").add(src.filterKeys { it !in setOf("id", "created_at", "updated_at", "modified_at") }.toMutableMap().also {
        it["parent_id"] = parentId; it["owner_type"] = "user"; it["owner_id"] = user["id"]; it["creator_id"] = user["id"]
        it["is_public"] = false; it["classification_type"] = classification ?: src["classification_type"]
    })
    if (src["type"] == "folder") childrenOfFolder(st, src.long("id")).forEach { copyItem(st, it, user, copy.long("id"), classification) }
    return copy
}

private fun newItem(st: State, user: Doc, type: String, fields: Map<String, Any?>): Doc? = when (type) {
    "file" -> st.table("files").add(doc("file_name" to (fields["name"] ?: fields["file_name"] ?: fields["title"]), "size" to fields["size"].asLongOrNull(),
        "s3_name" to fields["s3_name"], "thumb_url" to fields["thumb_url"], "creator_id" to user["id"]))
    "link" -> st.table("links").add(doc("title" to (fields["title"] ?: fields["link_url"]), "url" to fields["link_url"],
        "link_url" to fields["link_url"], "thumb_url" to fields["thumb_url"], "creator_id" to user["id"]))
    "embed" -> st.table("embeds").add(doc("title" to fields["title"], "content" to fields["content"], "thumb_url" to fields["thumb_url"], "creator_id" to user["id"]))
    else -> null
}

fun Router.libraryRoutes() {
    // A worksheet attached to an assignment: the teacher's Google doc link, which each student opens in a copy of their own
    // (POST /worksheets/resolve makes it).
    attachmentRefViews["worksheets"] = { st, id ->
        st.table("worksheets")[id]?.let { w ->
            val file = if (w["resource_type"] == "file") st.table("files")[w.long("original_resource_id")] else null
            val link = st.table("links")[w.long("original_resource_id")].takeIf { file == null }
            val name = file?.get("file_name") ?: link?.get("title")
            doc("id" to w["id"], "resource_type" to (if (file != null) "file" else "link"), "resource_id" to w["resource_id"], "original_resource_id" to w["original_resource_id"],
                "resource_name" to name, "original_resource_name" to name, "assignment_id" to w["assignment_id"],
                "google_doc_type" to w["google_doc_type"],
                "original_resource" to (file?.let { fileView(st, it) } ?: link?.let { doc("link_id" to it["id"], "title" to it["title"], "url" to it["url"], "link_url" to it["link_url"]) }))
        }
    }
    get("/files/s3_upload_params") { req ->
        val name = req.q("filename") ?: if (req.qBool("avatar") == true) "avatar_${req.q("avatar_size") ?: "large"}.${req.q("avatar_format") ?: "jpg"}" else "upload"
        val prefix = when { req.qBool("group_image") == true -> "orig_group_images"; req.qBool("avatar") == true -> "avatars/${req.userId}"; else -> "uploads/${req.userId}" }
        uploadParams(req, req.q("bucket") ?: "uploads", name, prefix)
    }

    // The upload itself (the app posts the payload fields and the file as multipart to upload params' url).
    post("/s3/{bucket}", guest = true) { req ->
        val key = req.fStr("key") ?: fail(400, "key is missing")
        val (name, bytes) = req.files["file"] ?: req.files.values.firstOrNull() ?: fail(400, "file is missing")
        // The {bucket} path segment is never read, and blobs are stored and later found by key
        // alone. So the same key sent to two buckets lands in one store, unlike S3, which keeps
        // keys per bucket. No policy or signature is asked for or checked either, while S3 refuses
        // a form upload without them unless the bucket allows anonymous writes.
        req.state.table("blobs").add(doc("key" to key, "file_name" to name, "size" to bytes.size, "_bytes" to bytes,
            "content_type" to req.fStr("Content-Type")))
        // The XML body carries only Key, while S3 answers a success_action_status of 201 with a
        // PostResponse that also holds Location, Bucket and ETag.
        Reply(201, "<PostResponse><Key>$key</Key></PostResponse>", contentType = "application/xml")
    }

    post("/files/upload_s3") { req ->
        val key = req.fStr("key") ?: fail(422, "key is missing")
        val (name, bytes) = req.files["file"] ?: fail(422, "file is missing")
        req.state.table("blobs").add(doc("key" to key, "file_name" to name, "size" to bytes.size, "_bytes" to bytes))
        req.fStr("file_url") ?: "${req.state.baseUrl}/files/$key"
    }

    get("/files/{key}", guest = true) { req -> blob(req, req.p("key")) }
    for (depth in 2..4) {
        get("/files/" + (1..depth).joinToString("/") { "{k$it}" }, guest = true) { req -> blob(req, (1..depth).joinToString("/") { req.p("k$it") }) }
    }

    get("/library_storage") { req -> storageView(req.state, req.userId) }
    get("/library_storage/s3_upload_params") { req ->
        val size = req.qLong("size") ?: 0L
        if (usedBytes(req.state, req.userId) + size > STORAGE_LIMIT_BYTES) fail(422, "Remove folders or files to create more space")
        uploadParams(req, "library", req.q("filename") ?: req.q("original_filename") ?: "upload", "library/${req.userId}")
    }

    get("/library_items") { req ->
        val st = req.state
        val types = req.qList("types").toSet()
        val ownerType = req.q("owner_type")?.lowercase() ?: "user"
        val ownerId = req.qLong("owner_id") ?: req.userId
        val parentId = req.qLong("parent_id")
        val q = req.q("query")?.lowercase()
        if (parentId != null) st.table("library_items").need(parentId).let { if (!canSeeLibraryItem(st, it, req.userId)) fail(403, "Forbidden") }
        if (ownerType == "group" && ownerId !in userGroupIds(st, req.userId)) fail(403, "You are not a member of this group")
        if (ownerType == "user" && ownerId != req.userId) fail(403, "Forbidden")
        var list = st.table("library_items").filter { li ->
            (types.isEmpty() || li["type"] in types) &&
                (req.qLong("resource_id") == null || li["item_id"].asLongOrNull() == req.qLong("resource_id")) &&
                (req.qLong("creator_id") == null || li.long("creator_id") == req.qLong("creator_id")) &&
                (parentId != null || (li["owner_type"] == ownerType && li.long("owner_id") == ownerId) ||
                    (req.qLong("resource_id") != null && canSeeLibraryItem(st, li, req.userId))) &&
                (if (parentId != null) li.long("parent_id") == parentId else if (req.qBool("root") == true || q == null) li.long("parent_id") == 0L else true) &&
                (req.q("classification_type") == null || li["classification_type"] == req.q("classification_type")) &&
                (req.qLong("excluded_owner_ids") == null || li.long("creator_id") != req.qLong("excluded_owner_ids")) &&
                (q == null || libraryItemView(req, li)["name"]?.toString()?.lowercase()?.contains(q) == true)
        }
        list = when (req.q("sort")) {
            "name" -> list.sortedBy { libraryItemView(req, it)["name"]?.toString()?.lowercase() ?: "" }
            else -> list.sortedBy { it.str("modified_at") ?: it.str("created_at") ?: "" }
        }
        if (req.q("sort_direction") != "ascending") list = list.reversed()
        // Folders first, as the library shows them.
        list = list.sortedBy { if (it["type"] == "folder") 0 else 1 }
        page(req, list.map { libraryItemView(req, it) })
    }

    get("/library_items/{id}") { req ->
        val li = req.state.table("library_items").need(req.pLong("id"))
        if (!canSeeLibraryItem(req.state, li, req.userId)) fail(403, "Forbidden")
        libraryItemView(req, li)
    }

    post("/library_items") { req ->
        val st = req.state
        val user = req.user
        val parentId = req.fLong("parent_id") ?: 0L
        val parent = if (parentId > 0) st.table("library_items").need(parentId) else null
        if (parent != null && !canEditLibraryItem(st, parent, req.userId) && !canSeeLibraryItem(st, parent, req.userId)) fail(403, "Forbidden")
        req.fLong("clone_item_id")?.let { cloneId ->
            val src = st.table("library_items").need(cloneId)
            if (!canSeeLibraryItem(st, src, req.userId)) fail(403, "Forbidden")
            if (req.has("is_public") && req.fields.size <= 2) {
                if (!canEditLibraryItem(st, src, req.userId)) fail(403, "Forbidden")
                src["is_public"] = req.fBool("is_public") ?: true
                return@post libraryItemView(req, src)
            }
            return@post libraryItemView(req, copyItem(st, src, user, parentId, req.fStr("classification_type")))
        }
        val type = req.fStr("type") ?: fail(422, "type is missing")
        if (type !in ITEM_TABLES) fail(422, "type is invalid")
        val ownerType = req.fStr("owner_type")?.lowercase() ?: parent?.str("owner_type") ?: "user"
        val ownerId = req.fLong("owner_id") ?: parent?.long("owner_id") ?: req.userId
        if (ownerType == "group" && !isGroupAdmin(st, req.userId, ownerId) && ownerId !in userGroupIds(st, req.userId)) fail(403, "Forbidden")
        val itemFields = (req.f("item") as? Map<*, *>)?.entries?.associate { it.key.toString() to it.value } ?: emptyMap()
        val name = itemFields["name"]?.toString() ?: req.fStr("name")
        if (type == "folder") {
            if (name.isNullOrBlank()) fail(422, "name can't be blank")
            if (st.table("library_items").any { it["type"] == "folder" && it["owner_type"] == ownerType && it.long("owner_id") == ownerId && it.long("parent_id") == parentId && it.str("name").equals(name.trim(), true) }) {
                failCode(422, 6000, "A folder with this name already exists")
            }
        }
        var itemId: Long? = null
        if (type == "shared_item" || type == "sym_link") {
            val shared = st.table("library_items").need(itemFields["shared_library_item_id"].asLongOrNull() ?: itemFields["id"].asLongOrNull())
            if (!canEditLibraryItem(st, shared, req.userId)) fail(403, "You can only share your own items")
            st.table("library_items").firstOrNull { it["type"] == type && it["item_id"].asLongOrNull() == shared.long("id") && it["owner_type"] == ownerType && it.long("owner_id") == ownerId }
                ?.let { return@post libraryItemView(req, it) }
            itemId = shared.long("id")
        } else if (itemFields["clone"].asBoolOrNull() == true || (itemFields["id"] != null && type != "folder" && itemFields["s3_name"] == null)) {
            // Save an existing attachment or resource to the library: the item itself is shared, not copied.
            val table = ITEM_TABLES[type] ?: fail(422, "type can't be cloned")
            val src = st.table(table).need(itemFields["id"].asLongOrNull())
            // Quizzes and assignments become the user's own editable copy.
            itemId = if (table in setOf("quiz_contents", "assignment_templates")) {
                st.table(table).add(src.filterKeys { it !in setOf("id", "created_at", "updated_at") }.toMutableMap().also { it["creator_id"] = req.userId }).long("id")
            } else src.long("id")
        } else if (type != "folder") {
            if (type == "file") {
                val size = itemFields["size"].asLongOrNull() ?: 0L
                if (usedBytes(st, req.userId) + size > STORAGE_LIMIT_BYTES) fail(422, "Remove folders or files to create more space")
            }
            if (type == "link" && (itemFields["link_url"]?.toString()).isNullOrBlank()) fail(422, "link_url can't be blank")
            itemId = newItem(st, user, type, itemFields)?.long("id")
        }
        val li = st.table("library_items").add(doc("type" to type, "name" to (if (type == "folder") name?.trim() else name),
            "parent_id" to parentId, "owner_type" to ownerType, "owner_id" to ownerId, "creator_id" to req.userId, "item_id" to itemId,
            "favorite" to (req.fBool("favorite") ?: false), "shared" to (req.fBool("shared") ?: false), "position" to (req.fInt("position") ?: 0),
            "description" to req.fStr("description"), "start_level" to req.fStr("start_level"), "subject_area" to req.fStr("subject_area"),
            // An item saved (cloned) to the library goes to its type's section: quizzes, assignments, else media.
            "classification_type" to (req.fStr("classification_type") ?: req.fStr("media_type") ?: (if (itemFields["clone"].asBoolOrNull() == true) mapOf("quiz_content" to "quiz", "assignment" to "assignment")[type] ?: "media" else null))))
        parent?.set("modified_at", iso(st.now()))
        libraryItemView(req, li)
    }

    put("/library_items/{id}") { req ->
        val st = req.state
        val li = st.table("library_items").need(req.pLong("id"))
        if (!canEditLibraryItem(st, li, req.userId)) fail(403, "You can't change this item")
        if (req.fields.containsKey("parent_id")) {
            val target = req.fLong("parent_id") ?: 0L
            var p = target
            while (p > 0) { if (p == li.long("id")) fail(422, "A folder can't be moved into itself"); p = st.table("library_items")[p]?.long("parent_id") ?: 0L }
            li["parent_id"] = target
        }
        if (req.fields.containsKey("classification_type")) li["classification_type"] = req.fStr("classification_type")
        req.fStr("name")?.let { li["name"] = it }
        if (req.fields.containsKey("start_level")) li["start_level"] = req.fStr("start_level")
        if (req.fields.containsKey("subject_area")) li["subject_area"] = req.fStr("subject_area")
        (req.f("item") as? Map<*, *>)?.let { item ->
            ITEM_TABLES[li.str("type")]?.let { t -> st.table(t)[li["item_id"].asLongOrNull()] }?.let { d ->
                item["title"]?.let { d["title"] = it }
                item["name"]?.let { d["file_name"] = it; d["title"] = it }
                item["link_url"]?.let { d["link_url"] = it; d["url"] = it }
                item["thumb_url"]?.let { d["thumb_url"] = it }
            }
        }
        li["modified_at"] = iso(st.now())
        libraryItemView(req, li)
    }

    delete("/library_items/{id}") { req ->
        val st = req.state
        val li = st.table("library_items").need(req.pLong("id"))
        if (!canEditLibraryItem(st, li, req.userId)) fail(403, "You can't delete this item")
        fun drop(d: Doc) { childrenOfFolder(st, d.long("id")).forEach(::drop); st.table("library_items").remove(d.long("id")) }
        drop(li)
        null
    }
}

private fun blob(req: Req, key: String): Reply {
    val b = req.state.table("blobs").lastOrNull { it["key"] == key } ?: fail(404, "file not found")
    val name = b.str("file_name") ?: key.substringAfterLast('/')
    val type = java.net.URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
    return Reply(raw = b["_bytes"] as ByteArray, contentType = type, headers = mapOf("Content-Disposition" to "attachment; filename=\"$name\""))
}

private fun storageView(st: State, userId: Long): Doc {
    val used = usedBytes(st, userId)
    fun mb(b: Long) = "%.1f MB".format(b / 1024.0 / 1024.0)
    return doc("user_id" to userId, "storage_status" to if (used >= STORAGE_LIMIT_BYTES) "full" else "normal",
        "limit_storage" to mb(STORAGE_LIMIT_BYTES), "limit_storage_size" to STORAGE_LIMIT_BYTES, "remaining_space" to (STORAGE_LIMIT_BYTES - used).coerceAtLeast(0),
        "storage_progress" to "%.0f".format(100.0 * used / STORAGE_LIMIT_BYTES), "used_total" to mb(used))
}
