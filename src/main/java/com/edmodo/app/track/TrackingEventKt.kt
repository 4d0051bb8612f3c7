/*
 * Joins the parts with underscores, e.g. ("zoom", "edit_button", "click") gives
 * "zoom_edit_button_click".
 */
package com.edmodo.app.track

fun toName(g: String, e: String, a: String): String {
    return "${g}_${e}_$a"
}
