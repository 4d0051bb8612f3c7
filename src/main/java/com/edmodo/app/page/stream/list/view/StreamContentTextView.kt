/*
 * Displays a stream message's body as tappable, collapsible text on top of ExpandableTextView. The
 * setMessage overloads store the message, sync the hashtag rule into the rule list and keep the
 * raw text for copying. They then pass that text to finallySetText, which renders it through
 * Markwon and applies every LinkifiedRule in the list. Taps on plain text, URLs and hashtags go to
 * the registered StreamItemBodyTextClickListener, while a long press copies the raw text and
 * cancels the tap that follows. onMeasure picks the collapsed line limit from the collapse setting
 * and whether attachments exist.
 */
package com.edmodo.app.page.stream.list.view

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.canRenderHashTag
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.HashtagUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.setupMarkwon
import com.edmodo.app.widget.ExpandableTextView
import com.edmodo.library.core.ToastUtil
import java.util.regex.Pattern
import kotlin.collections.firstOrNull
import kotlin.text.endsWith

class StreamContentTextView : ExpandableTextView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : super(context, attrs, defStyleAttr)

    /**
     * Built the first time a hashtag-capable message arrives and reused afterwards, so adding it
     * again is skipped as a duplicate and removal targets the same instance.
     */
    private var hashTagLinkRule: LinkifiedRule? = null

    /**
     * Read by finallySetText when text is set, so adding or removing a rule only affects text set
     * after that.
     */
    private val linkifiedRules = mutableListOf<LinkifiedRule>()

    /**
     * A hashtag tap falls back to a body tap unless the implementer overrides onHashtagClicked.
     */
    interface StreamItemBodyTextClickListener {
        fun onBodyTextClicked(message: Message)
        // Returning true makes the view open the url in a custom tab itself.
        fun onBodyLinkClicked(url: String): Boolean
        fun onHashtagClicked(message: Message, hashtag: String) {
            onBodyTextClicked(message)
        }
    }

    /**
     * Runs before any setMessage call, so the catch-all and URL rules always precede a hashtag
     * rule in linkifiedRules. Because ".+" has no DOTALL flag, it stops at line breaks, so "a\nb"
     * yields two clickable spans.
     */
    init {
        // Catch-all rule: a tap anywhere on the body text opens the message.
        addBodyTextRule(LinkifiedRule(Pattern.compile(".+"), 0, false, object : LinkifiedRule.OnTextClickClickListener{
            override fun onTextClick(v: View, text: String) {
                // The click that arrives right after a long press is dropped once, and the flag is
                // cleared.
                if (mLongClicking) {
                    mLongClicking = false
                    return
                }
                // A tap with no message or no listener does nothing.
                if (mMessage == null || mCallback == null) {
                    return
                }
                mCallback!!.onBodyTextClicked(mMessage!!)
            }
        }))

        addBodyTextRule(LinkifiedRule(Patterns.WEB_URL, R.color.core_purple, false, false, object : LinkifiedRule.OnTextClickClickListener {
            override fun onTextClick(v: View, text: String) {
                if (mLongClicking) {
                    mLongClicking = false
                    return
                }
                // A YouTube link is swapped for its no-cookie form, and a null result becomes an
                // empty string, so the listener always gets a non-null url.
                var url: String? = text
                if (AttachmentsUtil.isYoutubeUrl(text)) {
                    url = AttachmentsUtil.getNoCookieYoutubeUrl(text)
                }
                if (url == null) {
                    url = ""
                }
                // Without a view there is no context for the custom tab, so the tap is ignored and
                // the listener is not asked.
                if (v != null) {
                    if (mCallback != null && mCallback!!.onBodyLinkClicked(url)) {
                        BrowserUtil.launchEdmodoCustomTab(v.context, url)
                    }
                }
            }
        }))

        // Long press copies the original text to the clipboard.
        setOnLongClickListener(
            OnLongClickListener {

                // Set before copying so whichever rule gets the click that follows this long
                // press (body, link or hashtag) swallows it.
                mLongClicking = true
                DeviceUtil.copyToClipboard(mOriginalText)

                // From API 33 the platform shows its own clipboard confirmation, so the toast is
                // limited to older versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    ToastUtil.showLong(R.string.message_copied_to_clipboard)
                }

                return@OnLongClickListener true
            }
        )
        // LinkMovementMethod dispatches taps to the clickable spans produced by the rules.
        movementMethod = LinkMovementMethod.getInstance()
    }

    private var mCallback: StreamItemBodyTextClickListener? = null
    fun setStreamItemBodyTextClickListener(callback: StreamItemBodyTextClickListener?) {
        mCallback = callback
    }

    private var mCollapseTooLongBodyText: Boolean = false

    fun setCollapseTooLongBodyText(collapseTooLongBodyText: Boolean) {
        this.mCollapseTooLongBodyText = collapseTooLongBodyText
    }

    private var mHasAttachments: Boolean = false
    private var mMessage: Message? = null
    private var mOriginalText: CharSequence? = null
    private var mLongClicking: Boolean = false

    /**
     * A null message renders empty text. mHasAttachments is true whenever the attachment list
     * exists, even if it is empty.
     */
    fun setMessage(message: Message?) {
        mMessage = message
        setHashTagLinkRule()
        mOriginalText = mMessage?.contentText ?: ""
        mHasAttachments = mMessage?.attachments != null
        finallySetText(mOriginalText)
    }

    /**
     * Uses the first highlighted content, then the first contentNormal, then an empty string. The
     * HTML goes straight through StringUtil.fromHtml, so neither Markwon nor the linkified rules
     * apply here.
     */
    fun setRichTextMessage(message: Message?) {
        mMessage = message
        setHashTagLinkRule()
        mOriginalText = message?.highlights?.content?.firstOrNull()
            ?: message?.highlights?.contentNormal?.firstOrNull()
            ?: ""
        mHasAttachments = mMessage?.attachments != null
        if (mOriginalText.isNullOrEmpty()) {
            super.setText("")
        } else {
            text = StringUtil.fromHtml(mOriginalText.toString())
        }
    }

    /**
     * A nonzero maxLine survives onMeasure, so maxLine 5 keeps five lines instead of 3 or 9.
     */
    fun setMessage(message: Message, maxLine: Int) {
        mMessage = message
        setHashTagLinkRule()
        mOriginalText = mMessage?.contentText ?: ""
        mHasAttachments = mMessage?.attachments != null
        finallySetText(mOriginalText)
        mMaxLine = maxLine
    }

    private fun setHashTagLinkRule() {
        // A message without hashtag support drops the rule, and removing a never-built rule is a
        // no-op.
        if (mMessage?.canRenderHashTag == true) {
            if (hashTagLinkRule == null) {
                hashTagLinkRule = LinkifiedRule(
                    HashtagUtil.hashtagPattern,
                    R.color.hashtag_color,
                    false,
                    object : LinkifiedRule.OnTextClickClickListener {
                        override fun onTextClick(v: View, text: String) {
                            if (mLongClicking) {
                                mLongClicking = false
                                return
                            }
                            // The tap is ignored if the message was cleared, and a null match
                            // becomes "".
                            mMessage?.let { mCallback?.onHashtagClicked(it, text ?: "") }
                        }
                    })
            }
            hashTagLinkRule?.let { addBodyTextRule(it) }
        } else {
            removeBodyTextRule(hashTagLinkRule)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A nonzero mMaxLine is always kept as it is. Example: collapsing on, attachments present
        // and mMaxLine 0 give 3 lines, or 9 without attachments. A message with collapsing off is
        // expanded with no line limit.
        if (!mMeasured) {
            if (mMessage == null || mCollapseTooLongBodyText) {
                if (mMaxLine == 0) {
                    mMaxLine = if (mHasAttachments) {
                        MAX_LINES_HAS_ATTACHMENTS
                    } else
                        MAX_LINES_TEXT_ONLY
                }
            } else {
                mExpand = true
                if (mMaxLine == 0) {
                    mMaxLine = Integer.MAX_VALUE
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun addBodyTextRule(rule: LinkifiedRule) {
        // Duplicates, as judged by contains, are skipped, so the reused hashtag rule is never
        // listed twice.
        if (!linkifiedRules.contains(rule)) {
            linkifiedRules.add(rule)
        }
    }

    fun removeBodyTextRule(rule: LinkifiedRule?) {
        rule?.let {
            linkifiedRules.remove(it)
        }
    }

    companion object {
        /**
         * Default collapsed line limits used by onMeasure when no explicit limit was given.
         */
        private const val MAX_LINES_TEXT_ONLY = 9
        private const val MAX_LINES_HAS_ATTACHMENTS = 3
    }

    private fun finallySetText(text: CharSequence?) {
        // Null or empty text bypasses Markwon and clears the view.
        if (text.isNullOrEmpty()) {
            super.setText("")
        } else {
            // Markwon renders the markdown and calls linkifiedHandler, which passes a snapshot of
            // the current rules to LinkUtil and casts the result to Spannable.
            setupMarkwon(
                text.toString(),
                spannedChain = {
                    LinkUtil.linkifyString(it, *linkifiedRules.toTypedArray()) as Spannable
                }
            )
        }
    }

    /**
     * All four conditions must hold for the save to be skipped, so with a null or blank mMore the
     * text is always saved.
     */
    override fun onSaveOriginText(text: CharSequence?) {
        // Skip saving when the text is the collapsed version ending with the "more" suffix.
        if (TextUtils.equals(text, this.text) &&
            text != null &&
            mMore?.isNotBlank() == true &&
            text.endsWith(mMore!!)
        ) {
            return
        }
        super.onSaveOriginText(text)
    }
}
