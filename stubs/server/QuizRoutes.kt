/*
 * Stand-in API server for local runs and tests: quizzes. Quiz contents (questions with their
 * correct answers) live in the library; a teacher assigns one to classes (POST /quizzes), students
 * start, answer and finish it, answers are graded automatically where the question type allows
 * (multiple choice, true/false, multiple answers, fill in the blank, matching) and by the teacher
 * otherwise. A matching question's answers are its pool to match from, so takers get them too.
 * Also the class tools' grade, subject and label lists, and the submissions as a PDF.
 */
package com.evleno.stubserver

private val AUTO_GRADED = setOf("multi_choice", "true_false", "multi_answer", "fill_in_blank", "matching")

private fun baseType(t: String?) = t?.removeSuffix("_2") ?: "short_answer"

private fun questionsOf(c: Doc): List<Doc> = c.list("questions").mapNotNull { it as? Doc }

private fun finished(s: Doc) = s["status"] in setOf("finished", "not_graded", "graded")

fun quizContentView(st: State, c: Doc, reveal: Boolean, answersOf: Doc? = null): Doc {
    val questions = questionsOf(c)
    return doc("id" to c["id"], "quiz_id" to (c["quiz_id"] ?: 0), "url" to "/quiz_contents/${c["id"]}", "title" to c["title"],
        "description" to c["description"], "created_at" to c["created_at"], "modified_at" to c["updated_at"],
        "time_limit" to (c["time_limit"] ?: 0), "num_questions" to questions.size,
        "total_points" to questions.sumOf { it.long("points") }, "base_quiz_id" to c["id"], "random_order" to c.bool("random_order"),
        "valid" to true, "creator" to userBrief(st.users[c.long("creator_id")]), "grade" to c["grade"], "subject" to c["subject"], "label" to c["label"],
        "simplified_questions" to questions.mapIndexed { i, q ->
            val ua = answersOf?.let { s -> userAnswers(st, s).firstOrNull { it.long("quiz_question_id") == q.long("id") } }
            doc("id" to q["id"], "question_type" to q["question_type"], "text" to q["text"], "library_item_id" to 0,
                "total_points" to q.long("points"), "points" to (ua?.get("points") ?: 0.0), "position" to i + 1,
                "choices" to q["choices"], "answer_text" to q["answer_text"],
                "correct_answer" to if (reveal) q["correct_answer"] else null, "correct_answers" to if (reveal || baseType(q.str("question_type")) == "matching") q["correct_answers"] else null,
                "user_answer" to ua?.let { userAnswerView(it) })
        })
}

private fun userAnswers(st: State, s: Doc) = st.table("quiz_user_answers").filter { it.long("quiz_submission_id") == s.long("id") }

private fun userAnswerView(a: Doc) = doc("id" to a["id"], "is_correct" to a.bool("is_correct"), "points" to (a["points"] ?: 0.0),
    "points_total" to a["points_total"], "status" to a["status"], "quiz_question_id" to a["quiz_question_id"],
    "version" to (a["version"] ?: 0), "comment" to a["comment"], "answer" to a["answer"])

private fun submissionView(st: State, s: Doc): Doc {
    val answers = userAnswers(st, s)
    return doc("id" to s["id"], "quiz_id" to s["quiz_id"], "status" to s["status"],
        "score" to answers.sumOf { (it["points"].asLongOrNull() ?: 0L) }, "total_points" to s["total_points"],
        "num_graded_questions" to answers.count { it["status"] != "ungraded" }, "num_correct_answers" to answers.count { it.bool("is_correct") },
        "submitted_at" to s["finished_at"], "started_at" to s["created_at"], "finished_at" to s["finished_at"],
        "creator" to userBrief(st.users[s.long("creator_id")]), "simplified_user_answers" to answers.map { userAnswerView(it) })
}

private fun quizView(st: State, quiz: Doc, viewer: Doc?): Doc {
    val content = st.table("quiz_contents")[quiz.long("quiz_content_id")]
    val uid = viewer?.long("id") ?: 0L
    val teacher = viewer != null && canGrade(st, quiz, uid)
    val mine = st.table("quiz_submissions").lastOrNull { it.long("quiz_id") == quiz.long("id") && it.long("creator_id") == uid }
    val reveal = teacher || (mine != null && finished(mine) && quiz.bool("show_results"))
    val due = parseTime(quiz.str("due_at"))
    return doc("id" to quiz["id"], "due_at" to quiz["due_at"], "time_limit" to (quiz["time_limit"] ?: 0),
        "random_order" to quiz.bool("random_order"), "auto_grade" to (content?.let { c -> questionsOf(c).all { baseType(it.str("question_type")) in AUTO_GRADED } } ?: false),
        "save_to_gradebook" to quiz.bool("save_to_gradebook"), "show_results" to quiz.bool("show_results"), "show_score" to quiz.bool("show_score"),
        "locked" to (quiz.bool("lock_after_due") && due != null && due < st.now()), "lock_after_due" to quiz.bool("lock_after_due"),
        "message_id" to quiz["message_id"], "post_at" to quiz["post_at"],
        "turned_in_count" to st.table("quiz_submissions").count { it.long("quiz_id") == quiz.long("id") && finished(it) },
        "status" to (mine?.get("status") ?: "assigned"), "quiz_content" to content?.let { quizContentView(st, it, reveal, mine) },
        "start_at" to mine?.get("created_at"), "creator" to userBrief(st.users[quiz.long("creator_id")]),
        "recipients" to recipientsView(st, quiz, viewer), "created_at" to quiz["created_at"], "completed_at" to mine?.get("finished_at"),
        "users_groups" to msgGroupIds(quiz), "recipient_ids" to doc("users" to quiz.list("_user_ids"), "groups" to msgGroupIds(quiz)),
        "user_can_grade" to teacher, "reviewed" to quiz.bool("reviewed"))
}

/** Grades one answer against the question: (is_correct, points, status). */
private fun autoGrade(q: Doc, answer: Any?): Triple<Boolean, Double, String> {
    val points = q.long("points").toDouble()
    val correct = q["correct_answer"] ?: q["correct_answers"]
    val type = baseType(q.str("question_type"))
    if (type !in AUTO_GRADED || correct == null) return Triple(false, 0.0, "ungraded")
    fun norm(v: Any?): Any? = when (v) {
        is List<*> -> v.map { norm(it) }
        is Number -> v.toLong()
        is String -> v.trim().lowercase().let { it.toLongOrNull() ?: it.toBooleanStrictOrNull() ?: it }
        else -> v
    }
    val ok = norm(answer) == norm(correct)
    return Triple(ok, if (ok) points else 0.0, if (ok) "correct" else "incorrect")
}

private fun updateGrade(st: State, quiz: Doc, s: Doc) {
    val answers = userAnswers(st, s)
    val content = st.table("quiz_contents")[quiz.long("quiz_content_id")] ?: return
    val questions = questionsOf(content)
    val ungraded = questions.any { q -> answers.firstOrNull { it.long("quiz_question_id") == q.long("id") }?.get("status").let { it == null || it == "ungraded" } &&
        baseType(q.str("question_type")) !in AUTO_GRADED }
    if (finished(s)) s["status"] = if (ungraded) "not_graded" else "graded"
    val g = gradeOf(st, "quiz", quiz.long("id"), s.long("creator_id"))
        ?: st.table("grades").add(doc("entity_type" to "quiz", "entity_id" to quiz["id"], "submitter_id" to s["creator_id"]))
    g["grade_score"] = answers.sumOf { it["points"].asLongOrNull() ?: 0L }.toString()
    g["grade_total"] = questions.sumOf { it.long("points") }.toString()
    g["entity_status"] = if (s["status"] == "graded") "graded" else "submitted"
    g["graded_at"] = iso(st.now())
}

fun Router.quizRoutes() {
    quizItemView = { st, quiz, viewer -> quizView(st, quiz, viewer) }
    quizSubmissionView = { st, s -> submissionView(st, s) }
    messageContentViews["quiz"] = { st, msg, viewer -> st.table("quizzes")[msg.long("_item_id")]?.let { timelineItemView(st, "quiz", it, viewer) } }
    notificationTargetViews["quizzes"] = { st, q, viewer -> quizView(st, q, viewer) }
    attachmentRefViews["quiz_contents"] = { st, id -> st.table("quiz_contents")[id]?.let { quizContentView(st, it, false) } }

    get("/class_tools/grades") { req -> req.state.table("quiz_grades").map { doc("id" to it["id"], "grade" to it["grade"], "update_at" to it["updated_at"]) } }
    get("/class_tools/subjects") { req -> req.state.table("quiz_subjects").map { doc("id" to it["id"], "subject" to it["subject"], "update_at" to it["updated_at"]) } }
    get("/class_tools/labels") { req -> req.state.table("quiz_labels").filter { it["user_id"] == null || it.long("user_id") == req.userId }
        .map { doc("id" to it["id"], "label" to it["label"], "update_at" to it["updated_at"]) } }

    get("/quiz_contents/{id}") { req ->
        val st = req.state
        val c = st.table("quiz_contents").need(req.pLong("id"))
        val own = c.long("creator_id") == req.userId || st.table("library_items").any { it["type"] == "quiz_content" && it["item_id"].asLongOrNull() == c.long("id") && it.long("owner_id") == req.userId }
        if (!own && req.user["user_type"] != "teacher") fail(403, "Forbidden")
        quizContentView(st, c, true)
    }
    put("/quiz_contents/{id}") { req ->
        val st = req.state
        val c = st.table("quiz_contents").need(req.pLong("id"))
        if (c.long("creator_id") != req.userId) fail(403, "Only the author can edit this quiz")
        for (k in listOf("title", "description", "grade", "label", "subject")) req.fStr(k)?.let { c[k] = it }
        req.fStr("label")?.takeIf { l -> st.table("quiz_labels").none { it["label"] == l } }?.let { st.table("quiz_labels").add(doc("label" to it, "user_id" to req.userId)) }
        c["updated_at"] = iso(st.now())
        quizContentView(st, c, true)
    }

    post("/quizzes") { req ->
        val st = req.state
        val content = st.table("quiz_contents").need(req.fLong("quiz_content_id"))
        val recipients = parseRecipients(req.f("recipients"))
        if (recipients.values.all { it.isEmpty() }) fail(422, "Please select at least one recipient")
        for (gid in recipients["groups"].orEmpty()) if (!isGroupAdmin(st, req.userId, gid)) fail(403, "Only teachers of the class can assign to it")
        val quiz = st.table("quizzes").add(doc("quiz_content_id" to content["id"], "creator_id" to req.userId,
            "due_at" to parseTime(req.fStr("due_at"))?.let(::iso), "post_at" to parseTime(req.fStr("post_at"))?.takeIf { it > st.now() }?.let(::iso),
            "time_limit" to (req.fLong("time_limit") ?: 0L), "lock_after_due" to (req.fBool("lock_after_due") ?: false),
            "save_to_gradebook" to (req.fBool("save_to_gradebook") ?: true), "random_order" to (req.fBool("random_order") ?: false),
            "show_results" to (req.fBool("show_results") ?: true), "show_score" to (req.fBool("show_score") ?: true),
            "_group_ids" to recipients["groups"].orEmpty(), "_user_ids" to recipients["users"].orEmpty()))
        for (k in listOf("grade", "subject", "label")) req.fStr(k)?.let { content[k] = it }
        val msg = createMessage(st, req.user, "quiz", mapOf("post_at" to quiz["post_at"]), recipients)
        msg["_item_table"] = "quizzes"; msg["_item_id"] = quiz["id"]
        quiz["message_id"] = msg["id"]
        quizView(st, quiz, req.user)
    }
    get("/quizzes/{id}") { req ->
        val st = req.state
        val quiz = st.table("quizzes").need(req.pLong("id"))
        val viewer = req.qLong("child_id")?.takeIf { it in childrenOf(st, req.userId) }?.let { st.users[it] } ?: req.user
        if (!canSeeItem(st, quiz, req.user)) fail(403, "Forbidden")
        quizView(st, quiz, viewer)
    }
    put("/quizzes/{id}") { req ->
        val st = req.state
        val quiz = st.table("quizzes").need(req.pLong("id"))
        if (!canGrade(st, quiz, req.userId)) fail(403, "Forbidden")
        req.fBool("reviewed")?.let { quiz["reviewed"] = it }
        quizView(st, quiz, req.user)
    }

    get("/quiz_submissions") { req ->
        val st = req.state
        val quizIds = req.qList("quiz_ids").mapNotNull { it.toLongOrNull() }.toSet()
        val users = req.qList("user_ids").mapNotNull { it.toLongOrNull() }.toSet()
        val gid = req.qLong("group_id")
        val list = st.table("quiz_submissions").filter { s ->
            val quiz = st.table("quizzes")[s.long("quiz_id")] ?: return@filter false
            (quizIds.isEmpty() || s.long("quiz_id") in quizIds) && (users.isEmpty() || s.long("creator_id") in users) &&
                (gid == null || s.long("creator_id") in groupMemberIds(st, gid)) &&
                (s.long("creator_id") == req.userId || s.long("creator_id") in childrenOf(st, req.userId) || canGrade(st, quiz, req.userId))
        }
        page(req, list.map { submissionView(st, it) })
    }
    get("/quiz_submissions/{id}") { req ->
        val st = req.state
        val s = st.table("quiz_submissions").need(req.pLong("id"))
        val quiz = st.table("quizzes").need(s.long("quiz_id"))
        if (s.long("creator_id") != req.userId && !canGrade(st, quiz, req.userId) && s.long("creator_id") !in childrenOf(st, req.userId)) fail(403, "Forbidden")
        submissionView(st, s)
    }
    post("/quiz_submissions") { req ->
        val st = req.state
        val quiz = st.table("quizzes").need(req.fLong("quiz_id"))
        if (req.userId !in assignees(st, quiz)) fail(403, "This quiz is not assigned to you")
        val due = parseTime(quiz.str("due_at"))
        if (quiz.bool("lock_after_due") && due != null && due < st.now()) fail(403, "This quiz is locked")
        st.table("quiz_submissions").lastOrNull { it.long("quiz_id") == quiz.long("id") && it.long("creator_id") == req.userId }?.let {
            return@post submissionView(st, it)
        }
        val content = st.table("quiz_contents")[quiz.long("quiz_content_id")]
        submissionView(st, st.table("quiz_submissions").add(doc("quiz_id" to quiz["id"], "creator_id" to req.userId, "status" to (req.fStr("status") ?: "running"),
            "total_points" to (content?.let { c -> questionsOf(c).sumOf { it.long("points") } } ?: 0L))))
    }
    put("/quiz_submissions/{id}") { req ->
        val st = req.state
        val s = st.table("quiz_submissions").need(req.pLong("id"))
        val quiz = st.table("quizzes").need(s.long("quiz_id"))
        if (s.long("creator_id") != req.userId && !canGrade(st, quiz, req.userId)) fail(403, "Forbidden")
        val status = req.fStr("status") ?: fail(422, "status is missing")
        if (status in setOf("finished", "submitted") && !finished(s)) {
            s["status"] = "finished"
            s["finished_at"] = iso(st.now())
            updateGrade(st, quiz, s)
            notify(st, quiz.long("creator_id"), "quiz_submitted", s.long("creator_id"), "quizzes", quiz.long("id"))
        } else if (status !in setOf("finished", "submitted")) s["status"] = status
        submissionView(st, s)
    }
    get("/quiz_submissions.pdf") { req ->
        val st = req.state
        val ids = req.qList("quiz_ids").mapNotNull { it.toLongOrNull() }
        val lines = ids.flatMap { qid ->
            val quiz = st.table("quizzes").need(qid)
            if (!canGrade(st, quiz, req.userId)) fail(403, "Forbidden")
            val title = st.table("quiz_contents")[quiz.long("quiz_content_id")]?.str("title") ?: "Quiz"
            listOf(title) + st.table("quiz_submissions").filter { it.long("quiz_id") == qid }.map { s ->
                val v = submissionView(st, s)
                "${st.users[s.long("creator_id")]?.let(::displayName)}: ${v["score"]}/${v["total_points"]} (${s["status"]})"
            }
        }
        Reply(raw = pdf(lines), contentType = "application/pdf")
    }
    get("/quiz_submissions/{id}.pdf") { req ->
        val st = req.state
        val s = st.table("quiz_submissions").need(req.pLong("id"))
        val quiz = st.table("quizzes").need(s.long("quiz_id"))
        if (s.long("creator_id") != req.userId && !canGrade(st, quiz, req.userId)) fail(403, "Forbidden")
        val v = submissionView(st, s)
        Reply(raw = pdf(listOf("${st.users[s.long("creator_id")]?.let(::displayName)}: ${v["score"]}/${v["total_points"]}") +
            userAnswers(st, s).map { "Question ${it["quiz_question_id"]}: ${it["answer"]} (${it["status"]}, ${it["points"]})" }), contentType = "application/pdf")
    }

    post("/quiz_user_answers") { req ->
        val st = req.state
        val quiz = st.table("quizzes").need(req.fLong("quiz_id"))
        val s = st.table("quiz_submissions").lastOrNull { it.long("quiz_id") == quiz.long("id") && it.long("creator_id") == req.userId && !finished(it) }
            ?: fail(422, "Start the quiz first")
        val content = st.table("quiz_contents").need(quiz.long("quiz_content_id"))
        val q = questionsOf(content).firstOrNull { it.long("id") == req.fLong("quiz_question_id") } ?: fail(404, "question not found")
        val answer = req.f("simplified_answer")
        val (ok, points, status) = autoGrade(q, answer)
        val t = st.table("quiz_user_answers")
        val a = t.firstOrNull { it.long("quiz_submission_id") == s.long("id") && it.long("quiz_question_id") == q.long("id") }
            ?: t.add(doc("quiz_submission_id" to s["id"], "quiz_question_id" to q["id"], "points_total" to q.long("points")))
        a["answer"] = answer; a["is_correct"] = ok; a["points"] = points; a["status"] = status; a["version"] = req.fInt("version") ?: 0
        null
    }
    put("/quiz_user_answers/{id}") { req ->
        val st = req.state
        val t = st.table("quiz_user_answers")
        val a = t[req.pLong("id")] ?: t.lastOrNull { it.long("quiz_question_id") == req.pLong("id") } ?: fail(404, "answer not found")
        val s = st.table("quiz_submissions").need(a.long("quiz_submission_id"))
        val quiz = st.table("quizzes").need(s.long("quiz_id"))
        if (!canGrade(st, quiz, req.userId)) fail(403, "Only the quiz's teachers can grade it")
        val points = req.f("points")?.toString()?.toDoubleOrNull() ?: fail(422, "points is missing")
        if (points < 0 || points > a.long("points_total")) fail(422, "points are out of range")
        a["points"] = points; a["status"] = req.fStr("status") ?: "correct"; a["is_correct"] = req.fBool("is_correct") ?: (points >= a.long("points_total"))
        a["version"] = req.fInt("version") ?: a["version"]
        updateGrade(st, quiz, s)
        notify(st, s.long("creator_id"), "quiz_grade", req.userId, "quizzes", quiz.long("id"))
        doc("id" to a["id"], "quiz_id" to quiz["id"], "status" to a["status"], "creator" to userBrief(st.users[s.long("creator_id")]))
    }
}

/** A one-page PDF with [lines] of text. */
private fun pdf(lines: List<String>): ByteArray {
    fun esc(s: String) = s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").filter { it.code in 32..126 }
    val text = "BT /F1 11 Tf 50 790 Td 14 TL " + lines.joinToString(" ") { "(${esc(it)}) Tj T*" } + " ET"
    val objs = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objs.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}
