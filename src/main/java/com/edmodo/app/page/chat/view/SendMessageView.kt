/*
 * Builds the chat composer row: a message field with an eDmoji toggle icon, an eDmoji suggestion
 * menu, an attachment button with a count badge, and a send view chosen from layout attributes.
 * Typing and cursor moves in the EdmojiEditText feed the current token into the adapter's filter.
 * The adapter reports back through onEdmojiMenuFiltered to show or hide the menu, and a tapped
 * menu item returns through onEdmojiSelected to be inserted. Attachment and send taps go to the
 * SendMessageViewListener, which must be set before the attachment button does more than log. The
 * host drives loading, editing, text and attachment count through the public setters.
 */
package com.edmodo.app.page.chat.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.chat.Edmoji
import com.edmodo.app.util.UiUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.itemdecoration.SpacingItemDecoration
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil

/**
 * Standard view for writing a chat message. Supports attaching things as well.
 */
class SendMessageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), EdmojiAdapter.EdmojiAdapterListener {

    interface SendMessageViewListener {
        fun onAttachmentButtonClick()
        fun onPostCommentButtonClick(comment: String)
    }

    private lateinit var mAttachmentCountTextView: TextView
    private lateinit var mPostView: View
    private lateinit var mAttachImageView: TintableImageView
    private lateinit var mMessageEditText: EdmojiEditText
    private lateinit var mLoadingProgressBar: ProgressBar
    private lateinit var mEdmojiMenu: RecyclerView
    private lateinit var mEdmojiAdapter: EdmojiAdapter


    private var mListener: SendMessageViewListener? = null
    /**
     * Defaults to no limit; init replaces it with the attachment_limit attribute.
     */
    private var mAttachmentLimit = Integer.MAX_VALUE
    private var mAttachmentsAllowed = true
    /**
     * Changed only through setAttachmentCount; the attach button compares it with
     * mAttachmentLimit.
     */
    private var mAttachmentCount: Int = 0

    init {

        // Inflate layout
        View.inflate(context, R.layout.send_message_view, this)

        mAttachmentCountTextView = findViewById(R.id.textViewAttachmentCount)
        // mAttachmentCount is still 0 at this point, so the badge always starts hidden.
        mAttachmentCountTextView.visibility = if (mAttachmentCount > 0) View.VISIBLE else View.GONE

        mLoadingProgressBar = findViewById(R.id.progressBarLoading)

        mEdmojiMenu = findViewById(R.id.recyclerviewEdmojiMenu)
        mEdmojiAdapter = EdmojiAdapter()
        mEdmojiAdapter.setListener(this)
        mEdmojiMenu.adapter = mEdmojiAdapter
        // Two rows that scroll horizontally.
        mEdmojiMenu.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        mEdmojiMenu.addItemDecoration(SpacingItemDecoration(UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_8)))

        mAttachImageView = findViewById(R.id.imageViewAttach)
        mAttachImageView.setOnClickListener {
            if (mListener != null) {
                // At the limit the tap only shows a toast; with a limit of 3 and a count of 3 the
                // listener is not called.
                if (mAttachmentCount < mAttachmentLimit) {
                    mListener?.onAttachmentButtonClick()
                } else {
                    ToastUtil.showShort(R.string.attachment_limit_has_been_reached)
                }
            } else {
                // Without a listener the tap is logged as an error and nothing else happens.
                ExceptionLogUtil.log(IllegalStateException("Implementing class must set SendMessageViewListener."))
            }
        }

        // Read in attributes
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SendMessageView, defStyleAttr, 0)
        mAttachmentLimit = typedArray.getInteger(
                R.styleable.SendMessageView_attachment_limit, Integer.MAX_VALUE)
        mAttachmentsAllowed = typedArray.getBoolean(
                R.styleable.SendMessageView_attachments_allowed, true)

        // Send button type: 1 shows the image button, anything else the text button
        val postButtonType = typedArray.getInt(R.styleable.SendMessageView_send_button_type, 0)
        // Only the chosen view is made visible, enabled according to the text and wired to send;
        // the other view keeps its layout state.
        mPostView = when (postButtonType) {
            1 -> {
                findViewById(R.id.imageviewPost)
            }
            else -> {
                findViewById(R.id.textViewPost)
            }
        }

        typedArray.recycle()

        mMessageEditText = findViewById(R.id.editTextComment)
        mMessageEditText.addTextChangedListener(object: TextWatcherAdapter {
            override fun afterTextChanged(s: Editable?) {
                // The send view is enabled only while the field has text.
                mPostView.isEnabled = s.toString().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        mMessageEditText.setTokenChangedListener(object: EdmojiEditText.CurrentTokenChangedListener {
            override fun onCurrentTokenChanged(currentToken: CharSequence?) {
                // Each token change refilters the menu; the results come back through
                // onEdmojiMenuFiltered.
                mEdmojiAdapter.filter.filter(currentToken)
            }
        })

        mPostView.visibility = View.VISIBLE
        mPostView.setOnClickListener {
            // Sends the raw field text; this view does not clear the field after sending.
            mListener?.onPostCommentButtonClick(mMessageEditText.text.toString())
        }

        // Set after the watcher is attached, so afterTextChanged runs on empty text and the send
        // view starts disabled.
        mMessageEditText.setText("")

        initEdmojiMenuOnTouchListener()
        toggleAttachmentIcon()
    }

    override fun onEdmojiSelected(edmoji: Edmoji) {
        mMessageEditText.insertEdmoji(edmoji)
    }

    override fun onEdmojiMenuFiltered(edmojisAvailable: Boolean) {
        setEdmojiMenuVisible(edmojisAvailable)
    }

    fun setListener(listener: SendMessageViewListener?) {
        mListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // On every touch down inside this view the activity is asked not to auto-hide the
        // keyboard; returning the super result still lets children receive the event.
        if (ev.action == MotionEvent.ACTION_DOWN && context is BaseActivity<*>) {
            (context as BaseActivity<*>).requestNotAutoHideKeyboard()
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setPostButtonText(stringResId: Int) {
        // Always targets the text send view, so it has no visible effect when send_button_type is
        // 1.
        findViewById<TextView>(R.id.textViewPost).setText(stringResId)
    }

    fun setAttachmentsAllowed(allowed: Boolean) {
        mAttachmentsAllowed = allowed
        toggleAttachmentIcon()
    }

    fun showKeyboard() {
        ViewUtil.setFocusAndShowKeyboard(context, mMessageEditText)
    }

    fun setAttachmentCount(count: Int) {
        mAttachmentCount = count

        // Counts above 9 show "+", 1 to 9 show the number, and 0 or below hide the badge; for
        // example, 12 gives "+".
        if (count > 9) {
            mAttachmentCountTextView.text = "+"
            mAttachmentCountTextView.visibility = View.VISIBLE
        } else {
            if (count > 0) {
                mAttachmentCountTextView.text = count.toString()
                mAttachmentCountTextView.visibility = View.VISIBLE
            } else {
                mAttachmentCountTextView.visibility = View.GONE
            }

        }
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // INVISIBLE keeps the send view's layout space while the progress bar shows.
            mPostView.visibility = View.INVISIBLE
            mLoadingProgressBar.visibility = View.VISIBLE
        } else {
            mPostView.visibility = View.VISIBLE
            mLoadingProgressBar.visibility = View.GONE
        }
    }

    fun setCommentText(text: String?) {
        mMessageEditText.setText(text)
    }

    /**
     * The send view is left unchanged; only the attach button, the field and its hint change.
     */
    fun setEditingEnabled(isEnabled: Boolean, hintResId: Int) {
        mAttachImageView.isEnabled = isEnabled
        mMessageEditText.isEnabled = isEnabled
        mMessageEditText.setHint(hintResId)
    }

    fun setEditingEnabled(isEnabled: Boolean, hint: String) {
        mAttachImageView.isEnabled = isEnabled
        mMessageEditText.isEnabled = isEnabled
        mMessageEditText.hint = hint
    }

    private fun toggleAttachmentIcon() {
        // Uses GONE rather than INVISIBLE, so the attach button's space is freed.
        mAttachImageView.visibility = if (mAttachmentsAllowed) View.VISIBLE else View.GONE
    }

    private fun initEdmojiMenuOnTouchListener() {
        mMessageEditText.setOnTouchListener(object : View.OnTouchListener {
            var mDownOnEdmoji = false

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // A touch down on the end icon is consumed so the edit text does not react, and
                // the menu toggles on the matching up only if that up also lands on the icon; all
                // other events fall through to the edit text.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (isEventOnEdmojiIcon(event)) {
                            mDownOnEdmoji = true
                            return true
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        if (mDownOnEdmoji) {
                            mDownOnEdmoji = false
                            if (isEventOnEdmojiIcon(event)) {
                                toggleEdmojiMenu()
                            }
                            // The up is consumed even when it ends off the icon, so the edit text
                            // never receives half of the gesture.
                            return true
                        }
                    }
                }

                return false
            }

            private fun isEventOnEdmojiIcon(event: MotionEvent): Boolean {
                mMessageEditText.apply {
                    // Index 2 of the relative drawables is the end drawable, which is the one
                    // toggleEdmojiMenu and setEdmojiMenuVisible set.
                    val drawableWidth = compoundDrawablesRelative[2].copyBounds().width()
                    val eventX = event.rawX

                    // The hit zone spans the drawable width plus half the padding on each side, at
                    // the start edge in RTL or the end edge in LTR; in LTR with right 1000,
                    // paddingRight 20 and width 48, the zone runs from 922 to 990.
                    if (this@SendMessageView.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        if (eventX <= left + paddingLeft + drawableWidth + paddingLeft / 2f
                                && eventX >= left + paddingLeft / 2f) {
                            return true
                        }
                    } else {
                        if (eventX >= right - paddingRight - drawableWidth - paddingRight / 2f
                                && eventX <= right - paddingRight / 2f) {
                            return true
                        }
                    }
                }

                return false
            }
        })
    }

    private fun toggleEdmojiMenu() {
        // keepAll is true when the menu is being opened.
        val keepAll = mEdmojiMenu.visibility != View.VISIBLE
        val iconResId = if (keepAll) R.drawable.edmoji_menu_icon_on else R.drawable.edmoji_menu_icon_off
        mMessageEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ResourcesCompat.getDrawable(resources, iconResId, context.theme),
                null)

        // Set before reFilter runs, so the refilter uses the new value.
        mEdmojiAdapter.setKeepAllIfNoSugestions(keepAll)
        if (keepAll) {
            mEdmojiAdapter.reFilter()
            mEdmojiMenu.visibility = View.VISIBLE
        } else {
            mEdmojiMenu.visibility = View.GONE
        }
        mEdmojiMenu.visibility = if (keepAll) View.VISIBLE else View.GONE
    }

    private fun setEdmojiMenuVisible(visible: Boolean) {
        // Called with the adapter's filter result, so the menu and the end icon follow whether any
        // eDmojis match the current token.
        val iconResId = if (visible) R.drawable.edmoji_menu_icon_on else R.drawable.edmoji_menu_icon_off
        mMessageEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ResourcesCompat.getDrawable(resources, iconResId, context.theme),
                null)

        mEdmojiMenu.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
