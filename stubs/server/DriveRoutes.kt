/*
 * Stand-in API server for local runs and tests: the drive part, standing in for the two cloud
 * drives the library browses (Google Drive v2 and OneDrive through Microsoft Graph), which can't be
 * had here. A drive belongs to a linked account (linkSso in AuthRoutes.kt) and is called with that
 * link's access token as Bearer, not with the app's own token. Each account's drive is filled with
 * a folder and a few files the first time it is used; tests may add more with [driveFile].
 */
package com.evleno.stubserver

/** Files of linked Google accounts ("google") and OneDrive accounts ("office"). */
private fun files(st: State) = st.table("drive_files")

/** The user whose linked [provider] account holds the Bearer token of [req]; 401 otherwise. */
private fun driveOwner(req: Req, provider: String): Doc {
    val bearer = req.headers["Authorization"]?.removePrefix("Bearer ")?.trim()
    val user = req.state.users.firstOrNull { u ->
        val link = (u["_sso"] as? Map<*, *>)?.get(provider) as? Map<*, *>
        link != null && bearer != null && link["access_token"] == bearer && (link["_expires_at"].asLongOrNull() ?: 0L) > req.state.now()
    } ?: fail(401, "Invalid Credentials")
    if (files(req.state).none { it["provider"] == provider && it.long("owner_id") == user.long("id") } &&
        user["_drive_filled_$provider"] != true) {
        user["_drive_filled_$provider"] = true
        val folder = driveFile(req.state, user, provider, if (provider == "google") "Class notes" else "Worksheets", folder = true)
        driveFile(req.state, user, provider, if (provider == "google") "Lesson plan.pdf" else "Fractions worksheet.pdf", parent = folder.str("file_id")!!)
        driveFile(req.state, user, provider, if (provider == "google") "Reading list" else "Seating chart.xlsx",
            mimeType = if (provider == "google") "application/vnd.google-apps.document" else null)
        driveFile(req.state, user, provider, "Field trip.jpg")
    }
    return user
}

/** Adds a file (or folder) to [user]'s [provider] drive under [parent] ("root" by default). */
fun driveFile(st: State, user: Doc, provider: String, name: String, parent: String = "root", folder: Boolean = false,
              mimeType: String? = null, size: Long = 2048): Doc {
    val type = when {
        folder -> if (provider == "google") "application/vnd.google-apps.folder" else null
        mimeType != null -> mimeType
        name.endsWith(".pdf") -> "application/pdf"
        name.endsWith(".jpg") -> "image/jpeg"
        name.endsWith(".xlsx") -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        else -> "application/octet-stream"
    }
    return files(st).add(doc("provider" to provider, "owner_id" to user.long("id"), "file_id" to st.randomToken(8),
        "name" to name, "mime_type" to type, "is_folder" to folder, "parent" to parent, "size" to if (folder) 0L else size,
        "shared" to false, "modified_ms" to st.now()))
}

private fun children(st: State, owner: Doc, provider: String, parent: String?) =
    files(st).filter { it["provider"] == provider && it.long("owner_id") == owner.long("id") && (parent == null || it["parent"] == parent) }

private fun needFile(st: State, owner: Doc, provider: String, fileId: String): Doc =
    children(st, owner, provider, null).firstOrNull { it["file_id"] == fileId } ?: fail(404, "File not found: $fileId")

private fun googleView(st: State, f: Doc): Doc = doc(
    "id" to f["file_id"], "title" to f["name"], "mimeType" to f["mime_type"],
    "selfLink" to "${st.baseUrl}/drive/v2/files/${f["file_id"]}",
    "alternateLink" to "${st.baseUrl}/drive/file/${f["file_id"]}/view",
    "webContentLink" to if (f.bool("is_folder")) null else "${st.baseUrl}/drive/file/${f["file_id"]}/download",
    "fileSize" to f.long("size"), "createdDate" to f["created_at"], "modifiedDate" to iso(f.long("modified_ms")),
    "shared" to f.bool("shared"))

/**
 * parentReference.path is always the root's, even for items inside folders, unlike Graph, which
 * gives the item's folder path.
 */
private fun graphView(st: State, f: Doc): Doc = doc(
    "id" to f["file_id"], "name" to f["name"], "size" to f.long("size"),
    "folder" to if (f.bool("is_folder")) doc("childCount" to children(st, st.users.need(f.long("owner_id")), "office", f.str("file_id")).size) else null,
    "file" to if (f.bool("is_folder")) null else doc("mimeType" to f["mime_type"]),
    "createdDateTime" to f["created_at"], "lastModifiedDateTime" to iso(f.long("modified_ms")),
    "parentReference" to doc("id" to f["parent"], "path" to "/drive/root:"),
    "@microsoft.graph.downloadUrl" to if (f.bool("is_folder")) null else "${st.baseUrl}/drive/file/${f["file_id"]}/download")

/** Graph pages hold 20 items; the next link carries the offset. */
private fun graphPage(req: Req, items: List<Doc>): Doc {
    val from = req.qInt("\$skiptoken") ?: 0
    val slice = items.drop(from).take(20)
    val next = if (from + 20 < items.size) {
        req.url.newBuilder().setQueryParameter("\$skiptoken", "${from + 20}").build().toString()
    } else null
    return doc("value" to slice.map { graphView(req.state, it) }, "@odata.nextLink" to next)
}

fun Router.driveRoutes() {
    // Google Drive v2: q is "('root' in parents or sharedWithMe) and trashed = false",
    // "'<id>' in parents and trashed = false" or "title contains '<text>' and trashed = false".
    get("/drive/v2/files", guest = true) { req ->
        val st = req.state
        val owner = driveOwner(req, "google")
        val q = req.q("q") ?: ""
        // Only the parent id is taken from q; sharedWithMe and trashed are ignored, so the root
        // query gives just root items, whereas Drive also returns files shared with the user.
        val inParent = Regex("'([^']*)' in parents").find(q)?.groupValues?.get(1)
        val titlePart = Regex("title contains '((?:[^'\\\\]|\\\\.)*)'").find(q)?.groupValues?.get(1)?.replace("\\'", "'")?.replace("\\\\", "\\")
        var list = children(st, owner, "google", inParent)
        if (titlePart != null) list = list.filter { it.str("name")!!.contains(titlePart, ignoreCase = true) }
        list = list.sortedWith(compareBy<Doc>({ !it.bool("is_folder") }, { -it.long("modified_ms") }, { it.str("name") }))
        // The page token is a plain offset and every page holds 20 items; Drive v2 tokens are
        // opaque, and its maxResults defaults to 100.
        val from = req.q("pageToken")?.toIntOrNull() ?: 0
        val slice = list.drop(from).take(20)
        doc("nextPageToken" to if (from + 20 < list.size) "${from + 20}" else null, "items" to slice.map { googleView(st, it) })
    }
    post("/drive/v2/files/{fileId}/permissions", guest = true) { req ->
        val f = needFile(req.state, driveOwner(req, "google"), "google", req.p("fileId"))
        if (req.fStr("type") == "anyone") f["shared"] = true
        doc("id" to "anyoneWithLink", "role" to (req.fStr("role") ?: "reader"), "type" to (req.fStr("type") ?: "anyone"))
    }
    get("/oauth2/v1/tokeninfo", guest = true) { req ->
        val token = req.q("access_token") ?: fail(400, "invalid_token")
        // Any linked token passes, even past its expiry, and the scope is fixed; Google's
        // tokeninfo rejects expired tokens and reports the scopes actually granted.
        val linked = req.state.users.any { u -> ((u["_sso"] as? Map<*, *>)?.get("google") as? Map<*, *>)?.get("access_token") == token }
        if (!linked) fail(400, "invalid_token")
        doc("scope" to "https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/drive")
    }
    get("/drive/file/{fileId}/{kind}", guest = true) { req ->
        val f = files(req.state).firstOrNull { it["file_id"] == req.p("fileId") } ?: fail(404, "File not found")
        if (f.bool("is_folder")) fail(404, "File not found")
        // The body is zeros of the stored size, not the file's content.
        Reply(raw = ByteArray(f.long("size").toInt()), contentType = f.str("mime_type") ?: "application/octet-stream")
    }

    // OneDrive (Microsoft Graph v1.0).
    get("/v1.0/me/drive/root/children", guest = true) { req ->
        graphPage(req, children(req.state, driveOwner(req, "office"), "office", "root").sortedBy { it.str("name") })
    }
    get("/v1.0/me/drive/items/{itemId}/children", guest = true) { req ->
        val owner = driveOwner(req, "office")
        needFile(req.state, owner, "office", req.p("itemId"))
        graphPage(req, children(req.state, owner, "office", req.p("itemId")).sortedBy { it.str("name") })
    }
    get("/v1.0/me/drive/root/search(q='{query}')", guest = true) { req ->
        val query = req.p("query").replace("''", "'")
        // Only names are matched, while Graph search also matches file content and metadata.
        graphPage(req, children(req.state, driveOwner(req, "office"), "office", null)
            .filter { it.str("name")!!.contains(query, ignoreCase = true) }.sortedBy { it.str("name") })
    }
    post("/v1.0/me/drive/items/{itemId}/createLink", guest = true) { req ->
        val f = needFile(req.state, driveOwner(req, "office"), "office", req.p("itemId"))
        f["shared"] = true
        doc("id" to "link-${f["file_id"]}", "link" to doc("type" to (req.fStr("type") ?: "view"),
            "scope" to (req.fStr("scope") ?: "anonymous"), "webUrl" to "${req.state.baseUrl}/drive/file/${f["file_id"]}/view"))
    }
    // A move: PATCH with the new parentReference.
    patch("/v1.0/me/drive/items/{itemId}", guest = true) { req ->
        val st = req.state
        val owner = driveOwner(req, "office")
        val f = needFile(st, owner, "office", req.p("itemId"))
        // Only moves are handled: a PATCH without parentReference.id fails here, while Graph also
        // takes renames and other property changes.
        val target = req.fStr("parentReference.id") ?: fail(400, "parentReference.id is missing")
        if (target != "root") {
            val folder = needFile(st, owner, "office", target)
            if (!folder.bool("is_folder")) fail(400, "The destination is not a folder")
            var p: String? = target
            while (p != null && p != "root") {
                if (p == f["file_id"]) fail(400, "A folder can't be moved into itself")
                p = children(st, owner, "office", null).firstOrNull { it["file_id"] == p }?.str("parent")
            }
        }
        f["parent"] = target
        f["modified_ms"] = st.now()
        graphView(st, f)
    }
}
