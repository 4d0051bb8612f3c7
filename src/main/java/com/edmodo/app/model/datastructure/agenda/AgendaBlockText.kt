/*
 * The rich text of an agenda text block, as the editor produces it.
 */
package com.edmodo.app.model.datastructure.agenda

import com.edmodo.app.model.datastructure.Attachable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonDeserialize
data class AgendaBlockText(val text: String? = null) : Attachable {
    @get:JsonIgnore
    override val title: String?
        get() = text

    /**
     * A fixed "text" category, matching the block type whose content AgendaBlock reads as this
     * class.
     */
    @get:JsonIgnore
    override val fileCategory: String?
        get() = "text"

    @get:JsonIgnore
    override val fileTitle: String?
        get() = text

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = null
}
