/*
 * Handles touches on a TextView's links. Down and up events are mapped to a character offset, and
 * a ClickableSpan there is selected on down and clicked on up, unless the view implements
 * LinkHitable and refuses link hits. A handled link calls setLinkHit(true) and consumes the event.
 * Otherwise the selection is cleared, Touch handles scrolling, and false is returned. All other
 * actions go straight to Touch.
 */
package com.edmodo.library.ui.richtext.getter

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

import com.edmodo.library.ui.richtext.core.callback.LinkHitable

/**
 * a special LinkMovementMethod, software can manage itself link clicks
 *
 */
object LocalLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return Touch.onTouchEvent(widget, buffer, event)
        }
        val x = event.x.toInt()
        val y = event.y.toInt()

        // Converts view coordinates to layout coordinates: subtract padding, then add scroll. For
        // example, a tap at y=50 with 10 top padding and 100 scrolled maps to layout y=140.
        var portionX = x - widget.totalPaddingLeft
        var portionY = y - widget.totalPaddingTop

        portionX += widget.scrollX
        portionY += widget.scrollY

        val layout = widget.layout
        val line = layout.getLineForVertical(portionY)
        val off = layout.getOffsetForHorizontal(line, portionX.toFloat())

        // An empty range at the tapped offset returns every clickable span covering that
        // character. Only the first one is used.
        val links = buffer.getSpans(off, off, ClickableSpan::class.java)
        val linkHitable = widget as? LinkHitable
        // links are clickable unless the text view provides a hit controller that disallows it
        var canClickLink = linkHitable?.isLinkHitable ?: true
        if (links.isNotEmpty() && canClickLink) {
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget)
            } else if (action == MotionEvent.ACTION_DOWN) {
                // Highlights the whole span while the finger is down, so the link shows as pressed
                // before the click on up.
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]),
                        buffer.getSpanEnd(links[0]))
            }
            // there is no need to control by the parent
            linkHitable?.isLinkHit = true
            return true
        } else {
            Selection.removeSelection(buffer)
            Touch.onTouchEvent(widget, buffer, event)
            return false
        }
    }
}
