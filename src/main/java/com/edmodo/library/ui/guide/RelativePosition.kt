/*
 * The side of the highlight area a guide child is placed on; START_OF and END_OF follow the
 * layout direction.
 */
package com.edmodo.library.ui.guide

enum class RelativePosition {
    ABOVE,
    BELOW,
    LEFT_OF,
    RIGHT_OF,
    START_OF,
    END_OF
}
