/*
 * Stand-in API server for local runs and tests: the state a fresh server starts with (a few
 * schools with join codes, the legal policies, the class tools' subjects and grades). Everything
 * else is created by requests.
 */
package com.evleno.stubserver

fun seed(st: State) {
    st.schools.add(doc("name" to "Riverside Elementary School", "address" to "12 River Road", "city" to "Springfield",
        "state" to "IL", "zip_code" to "62701", "country_id" to "US", "start_level" to "k", "end_level" to "5th",
        "official_id" to "100001", "join_code" to "rvs123", "user_created" to false))
    st.schools.add(doc("name" to "Hillcrest High School", "address" to "400 Hill Street", "city" to "Portland",
        "state" to "OR", "zip_code" to "97201", "country_id" to "US", "start_level" to "9th", "end_level" to "12th",
        "official_id" to "100002", "join_code" to "hhs456", "user_created" to false))
    st.schools.add(doc("name" to "Lakeside Academy", "address" to "1 Lake View", "city" to "Manchester",
        "state" to null, "zip_code" to "M1 1AA", "country_id" to "GB", "start_level" to "6th", "end_level" to "12th",
        "official_id" to "100003", "join_code" to "lka789", "user_created" to false))
    for ((i, name) in listOf("Terms of Service", "Privacy Policy").withIndex()) {
        st.table("policies").add(doc("policy_name" to name, "policy_url" to "/legal/${name.lowercase().replace(' ', '-')}",
            "country_id" to null, "display_order" to i + 1, "policy_type" to "registration"))
    }
    for (g in listOf("Kindergarten", "1st", "2nd", "3rd", "4th", "5th", "6th", "7th", "8th", "9th", "10th", "11th", "12th", "Higher Education")) {
        st.table("quiz_grades").add(doc("grade" to g))
    }
    for (sub in listOf("Mathematics", "Science", "English", "History", "Geography", "Art", "Music", "Computer Science", "Languages")) {
        st.table("quiz_subjects").add(doc("subject" to sub))
    }
    for (l in listOf("Homework", "Practice", "Test", "Review")) st.table("quiz_labels").add(doc("label" to l))
    // A ready-made quiz in the public library (Discover), for teachers to save and assign.
    val quiz = st.table("quiz_contents").add(doc("title" to "Fractions check", "description" to "Five quick questions on fractions",
        "time_limit" to 0L, "grade" to "4th", "subject" to "Mathematics", "label" to "Practice", "creator_id" to null, "questions" to mutableListOf(
            doc("id" to st.nextId(), "question_type" to "multi_choice", "text" to "Which is larger?", "points" to 1L,
                "choices" to listOf("1/2", "1/3", "1/4"), "correct_answer" to 0),
            doc("id" to st.nextId(), "question_type" to "true_false", "text" to "2/4 equals 1/2.", "points" to 1L, "correct_answer" to true),
            doc("id" to st.nextId(), "question_type" to "fill_in_blank", "text" to "1/2 + 1/2 = ___", "points" to 1L, "correct_answers" to listOf("1")),
            doc("id" to st.nextId(), "question_type" to "multi_answer", "text" to "Which equal one half?", "points" to 2L,
                "choices" to listOf("2/4", "3/6", "2/3"), "correct_answers" to listOf(true, true, false)),
            doc("id" to st.nextId(), "question_type" to "short_answer", "text" to "Explain what a denominator is.", "points" to 2L),
        )))
    st.table("discover_resources").add(doc("title" to quiz["title"], "description" to quiz["description"], "resource_type" to "quiz",
        "item_table" to "quiz_contents", "item_id" to quiz["id"], "subjects" to listOf("Mathematics"), "grades" to listOf("4th"),
        "publisher" to "Stand-in Publishing"))
    for ((k, v) in listOf("spam" to "Spam", "inappropriate" to "Inappropriate content", "bullying" to "Bullying or harassment", "other" to "Something else")) {
        st.table("report_reasons").add(doc("reason_key" to k, "reason_value" to v, "reason_resource" to "all"))
    }
    val publisher = st.table("publishers").add(doc("name" to "Stand-in Publishing", "username" to "standin_publishing",
        "about" to "Free practice material", "is_partner" to true))
    val collection = st.table("discover_collections").add(doc("name" to "Math practice", "label" to "Math", "description" to "Practice quizzes and links",
        "publisher_id" to publisher["id"]))
    st.table("discover_resources").forEach { it["publisher_id"] = publisher["id"]; it["collection_id"] = collection["id"] }
    st.table("discover_resources").add(doc("title" to "Number line explorer", "description" to "An interactive number line",
        "resource_type" to "weblink", "url" to "https://example.org/number-line", "subjects" to listOf("Mathematics"), "grades" to listOf("3rd", "4th"),
        "publisher_id" to publisher["id"], "collection_id" to collection["id"]))
    for ((title, description) in listOf("Star Student" to "For outstanding work", "Helper" to "For helping classmates",
            "Perfect Attendance" to "Never missed a class", "Creative Thinker" to "For original ideas")) {
        st.table("badges").add(doc("title" to title, "description" to description, "image" to null, "owner_type" to "system"))
    }
    for ((type, description) in listOf("visual" to "Learns best from pictures and diagrams", "auditory" to "Learns best by listening",
            "kinesthetic" to "Learns best by doing")) st.table("learning_styles").add(doc("type" to type, "description" to description))
    for ((category, careers) in listOf("Science" to listOf("Doctor", "Engineer"), "Arts" to listOf("Designer", "Musician"))) {
        val c = st.table("career_categories").add(doc("title" to category))
        careers.forEach { st.table("careers").add(doc("category_id" to c["id"], "title" to it, "description" to "$it ($category)")) }
    }
    for (name in listOf("Celebrate", "Thank you")) {
        val c = st.table("multimedia_categories").add(doc("name" to name))
        repeat(3) { st.table("multimedia_items").add(doc("category_id" to c["id"])) }
    }
}
