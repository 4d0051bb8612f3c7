/*
 * Immutable marquee entry holding an id, text, an optional thumbnail URL or drawable fallback, an
 * attachment size and an institution type code, compared by value.
 */
package com.edmodo.ui.marquee

import androidx.annotation.DrawableRes

data class MarqueeItem(
    val id: Long,
    val content: String,
    val thumbUrl: String? = null,
    @DrawableRes val defaultThumbRes: Int? = null,
    val attachmentSize: Int? = null,
    val institutionType: Int?
) {
    companion object {
        const val TYPE_SCHOOL = 0
        const val TYPE_DISTRICT = 1
        const val TYPE_ENTERPRISE = 2
    }
}
