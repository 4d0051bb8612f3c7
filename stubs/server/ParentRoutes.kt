/*
 * Stand-in API server for local runs and tests: parents. A parent follows a child (relationship,
 * by the child's parent code or login) or a class directly (parent association, by class code);
 * the parent's stream sources list both. Students and parents invite (other) parents by email.
 */
package com.evleno.stubserver

private fun associationView(st: State, a: Doc): Doc {
    val g = st.groups[a.long("entity_id")]
    return doc("id" to a["id"], "entity_type" to "group", "entity_id" to a["entity_id"],
        "entity" to g?.let { doc("title" to it["title"], "name" to it["title"], "start_level" to it["start_level"], "end_level" to it["end_level"]) })
}

fun Router.parentRoutes() {
    post("/parent_associations") { req ->
        val st = req.state
        if (req.user["user_type"] != "parent") fail(403, "Only parents can follow a class")
        val code = req.fStr("stream_source_code") ?: req.fStr("code") ?: fail(422, "code is missing")
        val g = groupByCode(st, code) ?: fail(409, "The code is invalid")
        val t = st.table("parent_associations")
        val a = t.firstOrNull { it.long("parent_id") == req.userId && it.long("entity_id") == g.long("id") }
            ?: t.add(doc("parent_id" to req.userId, "entity_id" to g["id"]))
        associationView(st, a)
    }
    get("/parent_associations") { req ->
        val st = req.state
        page(req, st.table("parent_associations").filter { it.long("parent_id") == (req.qLong("parent_id") ?: req.userId) }.map { associationView(st, it) })
    }
    delete("/parent_associations/{id}") { req ->
        val t = req.state.table("parent_associations")
        val a = t[req.pLong("id")]?.takeIf { it.long("parent_id") == req.userId } ?: fail(404, "association not found")
        t.remove(a.long("id"))
        null
    }

    get("/parent_streams") { req ->
        val st = req.state
        val rels = st.table("relationships").filter { it.long("parent_id") == req.userId }.map { r ->
            doc("type" to "relationship", "relationship" to doc("id" to r.long("id").toString(), "relation" to r["relation"],
                "student" to userBrief(st.users[r.long("student_id")]), "family_member" to userBrief(req.user), "stream_announcement_enable" to true))
        }
        val assocs = st.table("parent_associations").filter { it.long("parent_id") == req.userId }
            .map { doc("type" to "parent_association", "parent_association" to associationView(st, it)) }
        rels + assocs
    }

    post("/parent_invitations") { req ->
        val st = req.state
        val studentId = req.fLong("student_id") ?: req.userId
        val student = st.users.need(studentId)
        if (studentId != req.userId && studentId !in childrenOf(st, req.userId)) fail(403, "Forbidden")
        val email = req.fStr("email")?.trim() ?: fail(422, "email is missing")
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)) fail(422, "email is invalid")
        st.table("parent_invitations").add(doc("student_id" to student["id"], "email" to email, "inviter_id" to req.userId,
            "parent_code" to student["parent_code"]))
    }
}
