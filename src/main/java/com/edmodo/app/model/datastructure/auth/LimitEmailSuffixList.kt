/*
 * Wraps the string list that Jackson reads from the JSON key "list", which may be null.
 */
package com.edmodo.app.model.datastructure.auth

import com.fasterxml.jackson.annotation.JsonProperty

data class LimitEmailSuffixList(
    @JsonProperty("list")
    val list: List<String>?
)
