/*
 * Where a guide child sits along the side of the highlight area it is placed on: at the parent's
 * start, at the highlight's start, centre or end, or at the parent's end.
 */
package com.edmodo.library.ui.guide

enum class Align {
    PARENT_START,
    ANCHOR_START,
    ANCHOR_CENTER,
    ANCHOR_END,
    PARENT_END
}
