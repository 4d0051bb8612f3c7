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
}
