/*
 * Custom bottom bar for chat screens, built on BaseTransientBottomBar with its own inflated
 * layout, a text line, an optional action button and a vertical-scale animation. The private
 * constructor means instances come only from make, which inflates the layout, tints its background
 * from a colour resource and sets the duration. The show helpers add the text and show the bar at
 * once, choosing green for normal messages and dark red for errors. setText and setAction return
 * the same instance, so calls can be chained before show.
 */
package com.edmodo.app.page.chat.view

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ViewUtil
import com.google.android.material.snackbar.BaseTransientBottomBar

class ChatSnackbar private constructor(parent: ViewGroup,
                                       content: View,
                                       contentViewCallback: ContentViewCallback) : BaseTransientBottomBar<ChatSnackbar>(parent, content, contentViewCallback) {

    companion object {
        /**
         * Shows the bar with LENGTH_SHORT and the normal green background.
         */
        fun showShortSnackbar(container: ViewGroup, message: Int): ChatSnackbar {
            return showSnackbar(container, message, BaseTransientBottomBar.LENGTH_SHORT)
        }

        fun showSnackbar(container: ViewGroup, message: Int, duration: Int): ChatSnackbar {
            val chatSnackbar = make(
                    container,
                    message,
                    duration,
                    R.color.button_green_normal)
            chatSnackbar.show()
            return chatSnackbar
        }

        /**
         * Same as showShortSnackbar but with the error colour.
         */
        fun showErrorSnackbar(container: ViewGroup, message: Int): ChatSnackbar {
            return showErrorSnackbar(container, message, BaseTransientBottomBar.LENGTH_SHORT)
        }

        fun showErrorSnackbar(container: ViewGroup, messageId: Int, duration: Int): ChatSnackbar {
            val chatSnackbar = make(container,
                    messageId,
                    duration,
                    R.color.core_red_dark)
            chatSnackbar.show()
            return chatSnackbar
        }

        fun make(parent: ViewGroup,
                 @StringRes textResourceId: Int,
                 duration: Int,
                 @ColorRes backgroundColor: Int): ChatSnackbar {
            // The text is set after the bar exists because setText looks up the text view inside
            // the already inflated content.
            val chatSnackbar = make(parent, duration, backgroundColor)
            chatSnackbar.setText(textResourceId)
            return chatSnackbar
        }

        fun make(parent: ViewGroup,
                 duration: Int,
                 @ColorRes backgroundColor: Int): ChatSnackbar {
            // Inflated against parent; the same view becomes the bar's content and the target of
            // the scale animations.
            val view = ViewUtil.inflateView(R.layout.snackbar_chat_layout, parent)
            val contentViewCallback = ContentViewCallback(view)

            val chatSnackbar = ChatSnackbar(
                    parent,
                    view,
                    contentViewCallback)
            // The colour resource is resolved through parent's context, so that context's theme
            // decides the value.
            view.setBackgroundColor(ContextCompat.getColor(parent.context,
                    backgroundColor))
            chatSnackbar.setDuration(duration)
            return chatSnackbar
        }
    }

    init {
        // Clears any padding on the bar's own view, which wraps the inflated content.
        view.setPaddingRelative(0, 0, 0, 0)
    }

    fun setText(@StringRes textResourceId: Int): ChatSnackbar {
        val chatSnackbarTextView = view.findViewById<TextView>(R.id.textViewSnackbarText)
        chatSnackbarTextView.setText(textResourceId)
        return this
    }

    fun setAction(@StringRes textResourceId: Int,
                  listener: View.OnClickListener): ChatSnackbar {
        val chatSnackbarButton = view.findViewById<Button>(R.id.buttonSnackbarAction)
        chatSnackbarButton.setText(textResourceId)
        // The action button is shown only once this is called. Clicking it runs the listener first
        // and then dismisses the bar.
        chatSnackbarButton.visibility = View.VISIBLE
        chatSnackbarButton.setOnClickListener {
            listener.onClick(it)
            dismiss()
        }
        return this
    }

    private class ContentViewCallback(private val content: View) : BaseTransientBottomBar.ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {
            // The content starts flat (scaleY 0) and grows to full height, using the delay and
            // duration supplied by the base bar; animateContentOut does the reverse.
            ViewCompat.setScaleY(content, 0f)
            ViewCompat.animate(content)
                    .scaleY(1f)
                    .setDuration(duration.toLong())
                    .startDelay = delay.toLong()
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            ViewCompat.setScaleY(content, 1f)
            ViewCompat.animate(content)
                    .scaleY(0f)
                    .setDuration(duration.toLong())
                    .startDelay = delay.toLong()
        }
    }
}
