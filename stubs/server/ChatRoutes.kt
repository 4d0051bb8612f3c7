/*
 * Stand-in API server for local runs and tests: chat rooms, members, messages, shared resources
 * and the chat websocket (GET /socket?access_token=..., the app's plumberServerPath). The socket
 * speaks the channel protocol PlumberWebSocketClient uses: {"command":"subscribe","identifier":
 * "{\"channel\":\"ChatMessageChannel\",\"room_id\":N}"} is confirmed with
 * {"type":"confirm_subscription","identifier":...}, and every new message of a subscribed room is
 * pushed as {"identifier":...,"message":"{\"entity_type\":\"chat_message:new\",...}"}.
 */
package com.evleno.stubserver

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

private class ChatSocket(val userId: Long, val socket: WebSocket) {
    val rooms = mutableMapOf<Long, String>()
}

@Suppress("UNCHECKED_CAST")
private val State.sockets: MutableList<ChatSocket>
    get() = live.getOrPut("chat_sockets") { mutableListOf<ChatSocket>() } as MutableList<ChatSocket>

private fun roomMembers(st: State, roomId: Long) = st.table("chat_room_members").filter { it.long("chat_room_id") == roomId }

private fun isRoomMember(st: State, roomId: Long, userId: Long) = roomMembers(st, roomId).any { it.long("user_id") == userId }

fun unreadChatCount(st: State, userId: Long): Int =
    st.table("chat_room_members").filter { it.long("user_id") == userId }.sumOf { unreadIn(st, it) }

private fun unreadIn(st: State, member: Doc): Int {
    val seen = member.long("_seen_message_id")
    return st.table("chat_messages").count { it.long("chat_room_id") == member.long("chat_room_id") && it.long("id") > seen && it.long("creator_id") != member.long("user_id") }
}

private fun chatMessageView(st: State, m: Doc) = doc("id" to m["id"], "chat_room_id" to m["chat_room_id"],
    "message_type" to m["message_type"], "created_at" to m["created_at"], "creator" to userBrief(st.users[m.long("creator_id")]),
    "content" to doc("text" to m["text"], "attachments" to attachmentsView(st, m["attachments"] as? Doc)))

private fun memberView(st: State, m: Doc) = doc("id" to m["id"], "chat_room_id" to m["chat_room_id"],
    "last_seen_at" to m["last_seen_at"], "user" to userBrief(st.users[m.long("user_id")]))

private fun roomView(st: State, r: Doc, viewer: Doc): Doc {
    val rid = r.long("id")
    val members = roomMembers(st, rid)
    val me = members.firstOrNull { it.long("user_id") == viewer.long("id") }
    val others = members.filter { it.long("user_id") != viewer.long("id") }.mapNotNull { st.users[it.long("user_id")] }
    return doc("id" to rid, "chat_room_type" to r["chat_room_type"],
        "title" to (r["title"] ?: others.joinToString(", ") { displayName(it) }),
        "visibility" to (me?.get("visibility") ?: "visible"), "read_only" to false, "archived" to r.bool("archived"),
        "unread_message_count" to (me?.let { unreadIn(st, it) } ?: 0), "creator_id" to r["creator_id"],
        "recent_messages" to st.table("chat_messages").filter { it.long("chat_room_id") == rid }.takeLast(1).map { chatMessageView(st, it) },
        "observed_user_ids" to emptyList<Long>(), "members" to members.map { memberView(st, it) })
}

private fun myRoom(req: Req, id: Long): Doc {
    val r = req.state.table("chat_rooms").need(id)
    if (!isRoomMember(req.state, id, req.userId)) fail(403, "You are not a member of this chat")
    return r
}

fun Router.chatRoutes() {
    get("/chat_rooms/list_ids") { req ->
        req.state.table("chat_room_members").filter { it.long("user_id") == req.userId }.map { it.long("chat_room_id") }
    }

    get("/chat_rooms") { req ->
        val st = req.state
        val visibility = req.q("visibility")
        val recipients = req.qList("recipient_ids").mapNotNull { it.toLongOrNull() }.toSet()
        val rooms = st.table("chat_room_members").filter { it.long("user_id") == req.userId && (visibility == null || (it["visibility"] ?: "visible") == visibility) }
            .mapNotNull { st.table("chat_rooms")[it.long("chat_room_id")] }
            .filter { r -> recipients.isEmpty() || roomMembers(st, r.long("id")).map { it.long("user_id") }.toSet() == recipients + req.userId }
            .sortedByDescending { r -> st.table("chat_messages").lastOrNull { it.long("chat_room_id") == r.long("id") }?.long("id") ?: r.long("id") }
        page(req, rooms.map { roomView(st, it, req.user) })
    }

    post("/chat_rooms") { req ->
        val st = req.state
        @Suppress("UNCHECKED_CAST")
        val ids = ((req.f("member_ids") as? List<Any?>).orEmpty().mapNotNull { it.asLongOrNull() } + req.userId).toSet()
        if (ids.size < 2) fail(422, "Choose someone to chat with")
        ids.forEach { st.users.need(it) }
        val blocked = blockedIds(st, req.userId)
        if (ids.any { it in blocked }) fail(403, "You can't chat with a blocked user")
        val type = req.fStr("chat_room_type") ?: if (ids.size > 2) "channel" else "direct_message"
        if (type == "direct_message") {
            st.table("chat_rooms").firstOrNull { r -> r["chat_room_type"] == "direct_message" && roomMembers(st, r.long("id")).map { it.long("user_id") }.toSet() == ids }
                ?.let { existing ->
                    roomMembers(st, existing.long("id")).firstOrNull { it.long("user_id") == req.userId }?.set("visibility", "visible")
                    return@post roomView(st, existing, req.user)
                }
        }
        val room = st.table("chat_rooms").add(doc("chat_room_type" to type, "creator_id" to req.userId, "archived" to false))
        ids.forEach { st.table("chat_room_members").add(doc("chat_room_id" to room["id"], "user_id" to it, "visibility" to "visible")) }
        roomView(st, room, req.user)
    }

    get("/chat_rooms/{id}") { req -> roomView(req.state, myRoom(req, req.pLong("id")), req.user) }

    put("/chat_rooms/{id}") { req ->
        val st = req.state
        val room = myRoom(req, req.pLong("id"))
        req.fBool("archived")?.let { room["archived"] = it }
        req.fStr("visibility")?.let { v -> roomMembers(st, room.long("id")).first { it.long("user_id") == req.userId }["visibility"] = v }
        roomView(st, room, req.user)
    }

    delete("/chat_rooms/{id}") { req ->
        val st = req.state
        val room = myRoom(req, req.pLong("id"))
        // Leaving: the room goes away for this user; it ends when nobody is left.
        roomMembers(st, room.long("id")).filter { it.long("user_id") == req.userId }.forEach { st.table("chat_room_members").remove(it.long("id")) }
        if (roomMembers(st, room.long("id")).isEmpty()) st.table("chat_rooms").remove(room.long("id"))
        null
    }

    get("/chat_rooms/{id}/resources") { req ->
        val st = req.state
        val room = myRoom(req, req.pLong("id"))
        val res = st.table("chat_messages").filter { it.long("chat_room_id") == room.long("id") && it["message_type"] != "text" }
            .sortedByDescending { it.long("id") }
            .flatMap { m ->
                val a = m["attachments"] as? Doc
                (a?.get("files") as? List<*>).orEmpty().plus((a?.get("links") as? List<*>).orEmpty()).mapNotNull { it as? Doc }.map { item ->
                    doc("resource_id" to item["id"], "chat_message_id" to m["id"], "chat_room_id" to m["chat_room_id"],
                        "message_type" to m["message_type"], "created_at" to m["created_at"], "attachment" to item)
                }
            }
        page(req, res)
    }

    get("/chat_room_members") { req ->
        val st = req.state
        val room = myRoom(req, req.qLong("chat_room_id") ?: fail(422, "chat_room_id is missing"))
        page(req, roomMembers(st, room.long("id")).map { memberView(st, it) })
    }

    put("/chat_room_members/{id}") { req ->
        val st = req.state
        val m = st.table("chat_room_members").need(req.pLong("id"))
        if (m.long("user_id") != req.userId) fail(403, "Forbidden")
        if (req.fBool("seen") != false) {
            m["_seen_message_id"] = st.table("chat_messages").lastOrNull { it.long("chat_room_id") == m.long("chat_room_id") }?.long("id") ?: 0L
            m["last_seen_at"] = iso(st.now())
        }
        null
    }

    get("/chat_messages") { req ->
        val st = req.state
        val room = myRoom(req, req.qLong("chat_room_id") ?: fail(422, "chat_room_id is missing"))
        val maxId = req.qLong("max_id")?.takeIf { it > 0 }
        page(req, st.table("chat_messages").filter { it.long("chat_room_id") == room.long("id") && (maxId == null || it.long("id") < maxId) && it.long("creator_id") !in blockedIds(st, req.userId) }
            .sortedByDescending { it.long("id") }.map { chatMessageView(st, it) }, 20)
    }

    post("/chat_messages") { req ->
        val st = req.state
        val room = myRoom(req, req.fLong("chat_room_id") ?: fail(422, "chat_room_id is missing"))
        if (room.bool("archived")) fail(403, "This chat is archived")
        val type = req.fStr("message_type") ?: "text"
        val text = req.fStr("content.text")
        if (type == "text" && text.isNullOrBlank()) fail(422, "text can't be blank")
        chatMessageView(st, addChatMessage(st, room.long("id"), req.userId, type, text,
            attachmentsFrom(st, req.user, req.f("content.attachments")), req.fLong("resource_id")))
    }

    delete("/chat_messages/{id}") { req ->
        val st = req.state
        val m = st.table("chat_messages").need(req.pLong("id"))
        if (m.long("creator_id") != req.userId) fail(403, "You can only delete your own messages")
        st.table("chat_messages").remove(m.long("id"))
        null
    }

    get("/socket", guest = true) { req ->
        val st = req.state
        val token = req.q("access_token")?.let { t -> st.tokens.firstOrNull { it["access_token"] == t && !it.bool("_revoked") && it.long("_expires_at") > st.now() } }
            ?: fail(401, "Unauthorized")
        val userId = token.long("user_id")
        Reply(code = 101, webSocket = object : WebSocketListener() {
            private var sock: ChatSocket? = null
            override fun onOpen(webSocket: WebSocket, response: Response) {
                synchronized(st) { sock = ChatSocket(userId, webSocket).also { st.sockets += it } }
                webSocket.send("""{"type":"welcome"}""")
            }
            override fun onMessage(webSocket: WebSocket, text: String) {
                val msg = runCatching { json.readValue(text, Map::class.java) }.getOrNull() ?: return
                val identifier = msg["identifier"]?.toString() ?: return
                val roomId = runCatching { json.readValue(identifier, Map::class.java)["room_id"].asLongOrNull() }.getOrNull() ?: return
                synchronized(st) {
                    when (msg["command"]) {
                        "subscribe" -> if (isRoomMember(st, roomId, userId)) {
                            sock?.rooms?.put(roomId, identifier)
                            webSocket.send(json.writeValueAsString(doc("type" to "confirm_subscription", "identifier" to identifier)))
                        } else webSocket.send(json.writeValueAsString(doc("type" to "reject_subscription", "identifier" to identifier)))
                        "unsubscribe" -> sock?.rooms?.remove(roomId)
                    }
                }
            }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(code, null); gone() }
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone()
            private fun gone() { synchronized(st) { st.sockets.remove(sock) } }
        })
    }
}

/**
 * Keeps a new message of [userId] in a room, shows the room again to its members and sends the
 * message to their open sockets (tests use it for another member's message arriving live).
 */
fun addChatMessage(st: State, roomId: Long, userId: Long, type: String, text: String?, attachments: Any? = null, resourceId: Long? = null): Doc {
    val m = st.table("chat_messages").add(doc("chat_room_id" to roomId, "message_type" to type, "creator_id" to userId,
        "text" to text, "attachments" to attachments, "resource_id" to resourceId))
    roomMembers(st, roomId).forEach { it["visibility"] = "visible" }
    roomMembers(st, roomId).first { it.long("user_id") == userId }["_seen_message_id"] = m["id"]
    push(st, m)
    return m
}

/** Whether [userId] has an open chat socket subscribed to the room (a message is pushed only to those). */
fun isListeningToRoom(st: State, roomId: Long, userId: Long): Boolean = st.sockets.any { it.userId == userId && roomId in it.rooms }

/** Sends a new message to every open socket subscribed to its room. */
private fun push(st: State, m: Doc) {
    val roomId = m.long("chat_room_id")
    val userIds = roomMembers(st, roomId).map { it.long("user_id") }
    val content = doc("id" to m["id"], "chat_room_id" to roomId, "created_at" to m["created_at"],
        "creator" to userBrief(st.users[m.long("creator_id")]), "message_type" to m["message_type"], "url" to "/chat_messages/${m["id"]}",
        "content" to doc("text" to m["text"], "attachments" to attachmentsView(st, m["attachments"] as? Doc)))
    val payload = json.writeValueAsString(publicView(doc("entity_id" to m["id"], "entity_type" to "chat_message:new",
        "user_ids" to userIds.joinToString(","), "content" to content)))
    st.sockets.filter { it.userId in userIds && m.long("creator_id") !in blockedIds(st, it.userId) }.forEach { s ->
        s.rooms[roomId]?.let { identifier -> s.socket.send(json.writeValueAsString(doc("identifier" to identifier, "message" to payload))) }
    }
}
