/*
 * A text view whose link clicks can be switched off (isLinkHitable) and which is told when a touch
 * hit a link (isLinkHit), so the touch goes to the movement method instead of the view.
 */
package com.edmodo.library.ui.richtext.core.callback

interface LinkHitable {
    var isLinkHitable: Boolean
    var isLinkHit: Boolean
}
