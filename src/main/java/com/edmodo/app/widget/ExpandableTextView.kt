/*
 * Shows text folded to a line limit with an ellipsis and a bold clickable "more" label, and
 * expands to the full text when that label is tapped. Every setText stores the original text,
 * clears the mMeasured flag and folds an expanded view again. The next onMeasure then either swaps
 * in a truncated copy built from the layout's last allowed line or restores the full text, and
 * measures again. The click handler re-sets the original text, then flips mExpand and lifts the
 * superclass line limit, so the next measure shows it in full.
 */
package com.edmodo.app.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.Check

/**
 * TextView can be fold.
 */
open class ExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Full original text; truncation and expansion always rebuild the shown text from this, never
     * from the truncated copy.
     */
    protected var mText: CharSequence? = null
    @JvmField
    protected var mMore: String?
    @JvmField
    protected var mExpand: Boolean = false
    /**
     * Limit given through setMaxLines and returned by getMaxLines; the "more" click lifts only the
     * superclass limit, so this value is kept.
     */
    @JvmField
    protected var mMaxLine: Int = 0
    /**
     * True once onMeasure has chosen truncated or full text for the current mText; only
     * onSaveOriginText clears it, so each new text is processed once.
     */
    @JvmField
    protected var mMeasured: Boolean = false
    private var mEllipsis: String?

    override fun setMaxLines(maxLines: Int) {
        super.setMaxLines(maxLines)
        mMaxLine = maxLines
    }

    override fun getMaxLines(): Int {
        return mMaxLine
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        super.setText(text, type)
        // Internal rendering calls super.setText directly, so it never reaches here and mText
        // keeps the untruncated text.
        onSaveOriginText(text)
    }

    /**
     * Save origin text
     */
    protected open fun onSaveOriginText(text: CharSequence?) {
        mText = text ?: ""
        mMeasured = false
        if (mExpand) {
            mExpand = false
            super.setMaxLines(mMaxLine)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mMeasured) {
            return
        }
        // Set before the second measure call below, which re-enters onMeasure and returns early
        // here instead of recursing.
        mMeasured = true

        // Set truncated text.
        val layout = layout
        if (!mExpand && layout != null && layout.lineCount > mMaxLine) {
            setTruncatedText(layout)
        } else {
            super.setText(mText, BufferType.SPANNABLE)
        }

        // The shown text may have just changed, so the size from the first pass is stale.
        measure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Set truncated text
     *
     * @param layout Text layout.
     */
    private fun setTruncatedText(layout: Layout) {
        try {
            var start = layout.getLineStart(mMaxLine - 1)
            var end = layout.getLineEnd(mMaxLine - 1)
            val textCount: Int = (mMore?.toByteArray()?.size ?: 0) + (mEllipsis
                ?.toByteArray()?.size ?: 0)
            var index = end
            var count = 0
            // Walks back from the end of the last allowed line, summing UTF-8 bytes until they
            // exceed the bytes of the label plus the ellipsis. If those take 7 bytes and the line
            // spans 80 to 120, eight ASCII characters are counted and index stops at 112.
            while (count <= textCount && index > start) {
                count += mText?.get(index)?.toString()?.toByteArray()?.size ?: 0
                index--
            }
            // If the whole line was used up, only one character is cut.
            index = if (index == start) end - 1 else index
            start = 0
            end = index
            super.setText(
                SpannableStringBuilder(mText?.subSequence(start, end)).append(mEllipsis)
                    .append(if (Check.isNullOrBlank(mMore)) "" else spannableString), BufferType
                    .SPANNABLE
            )
            // Without a link movement method the ClickableSpan on the label receives no taps.
            movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Spannable string
     */
    private val spannableString: SpannableStringBuilder
        get() {
            val sb = SpannableStringBuilder(mMore)
            sb.setSpan(StyleSpan(Typeface.BOLD), 0, mMore?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    setText(mText, BufferType.SPANNABLE)
                    mExpand = !mExpand
                    // Expanded text is no longer clipped, while mMaxLine keeps the configured
                    // limit.
                    super@ExpandableTextView.setMaxLines(Int.MAX_VALUE)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }, 0, mMore?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val colorSpan = ForegroundColorSpan(
                    context.resources.getColor(R.color.core_purple))
            sb.setSpan(colorSpan, 0, mMore?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return sb
        }

    /**
     * Set more text
     *
     * @param moreText Text shown after the ellipsis
     */
    fun setMoreText(moreText: String?) {
        if (moreText != null) {
            // A null argument keeps the current label; a change takes effect only at the next
            // truncation, after a new setText.
            mMore = moreText
        }
    }

    init {
        mMore = context.getString(R.string.more)
        mEllipsis = context.getString(R.string.ellipsis)
    }
}
