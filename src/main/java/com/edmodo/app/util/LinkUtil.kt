/*
 * Builds styled, clickable text from regex rules and normalises URL strings. linkifyString walks
 * every rule's matches, applies bold, underline and colour spans immediately, and collects click
 * spans to attach in a final pass. The URL helpers find the first web URL in text, add a missing
 * scheme or web path, or strip the scheme. NoPaintChangeClickableSpan forwards clicks only when
 * its interval timer allows them and leaves the text's look to the other spans.
 */
package com.edmodo.app.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.edmodo.app.application.env.AppConfigure
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.util.constant.PatternsConsts
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getColorById
import com.edmodo.library.core.kotlin.IntervalTimer
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Matcher
import java.util.regex.Pattern

object LinkUtil {

    val COLOR_LINK = AppConfigure.COLOR_LINK

    val COLOR_LINK_CORE_BLUE = AppConfigure.COLOR_LINK_CORE_BLUE

    /**
     * Linkify the rules at the text.
     *
     * @deprecated use [.linkifyString] instead.
     * @param fullText  text.
     * @param linkColorResId color resource for links.
     * @param rules     links rules.
     * @return Spannable text
     */
    @Deprecated("use {@link #linkifyString(CharSequence, LinkifiedRule...)} instead.")
    fun linkifyString(fullText: CharSequence?, linkColorResId: Int, vararg rules: LinkifiedRule): Spannable? {
        // This writes into the caller's rule objects, so the new colour stays on them after the
        // call.
        for (rule in rules) {
            rule.linkColorRes = linkColorResId
        }
        return linkifyString(fullText, *rules)
    }

    /**
     * Linkify the rules at the text.
     *
     * @param fullText text.
     * @param rules    links rules.
     * @return Spannable text
     */
    fun linkifyString(fullText: CharSequence?, vararg rules: LinkifiedRule?): Spannable? {
        if (fullText == null) {
            return null
        }
        // An existing Spannable is changed in place and returned, not copied.
        val spannable: Spannable = if (fullText is Spannable) {
            fullText
        } else {
            SpannableString(fullText)
        }

        if (rules.isEmpty()) {
            return spannable
        }
        // Created only once a match is found for a rule that has a click listener.
        var spanInfos: MutableList<SpanInfo>? = null
        var pattern: Pattern? = null
        for (rule in rules) {
            // Null rules and rules without a pattern are skipped.
            pattern = rule?.pattern
            if (rule != null && pattern != null) {
                val matcher = pattern.matcher(spannable)
                while (matcher.find()) {
                    // The matched text is captured now because the click lambda runs later, after
                    // the matcher has moved on.
                    val clickText = matcher.group()
                    val listener = rule.onTextClickClickListener
                    if (listener != null) {
                        if (spanInfos == null) {
                            spanInfos = ArrayList()
                        }
                        // intervalMilliSeconds goes to the span's timer, which limits how often
                        // repeated clicks reach the listener.
                        spanInfos.add(
                            SpanInfo(
                                matcher.start(),
                                matcher.end(),
                                NoPaintChangeClickableSpan(
                                    View.OnClickListener { v ->
                                        listener.onTextClick(
                                            v,
                                            clickText
                                        )
                                    }, rule.intervalMilliSeconds
                                )
                            )
                        )
                    }
                    if (rule.isBold) {
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is inserted
                        // at either edge of the match.
                        spannable.setSpan(StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    if (rule.isUnderline) {
                        spannable.setSpan(UnderlineSpan(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // A colour resource of 0 means no colour span. Otherwise the resource is
                    // resolved to a colour again for each match.
                    if (rule.linkColorRes != 0) {
                        val color = AppCore.getColorById(rule.linkColorRes)
                        spannable.setSpan(ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        // The click spans are applied after the style spans, last match first.
        if (spanInfos != null && !spanInfos.isEmpty()) {
            var i = -1 + spanInfos.size
            while (i >= 0) {
                val spanInfo = spanInfos[i]
                spannable.setSpan(spanInfo.span, spanInfo.start, spanInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                --i
            }
        }
        return spannable
    }

    /**
     * Returns only the first WEB_URL match, and null when the text is null or nothing matches.
     */
    fun findUrlInString(text: String?): String? {
        val matcher: Matcher? = if (text != null) PatternsConsts.WEB_URL.matcher(text) else null
        return if (text != null && matcher != null && matcher.find()) {
            text.substring(matcher.start(), matcher.end())
        } else {
            null
        }
    }

    /**
     * Convert the url to a valid format, For example, <br></br>
     * "//www.google.com" -> "https://www.google.com" <br></br>
     * "/path" -> new web path + "/path" <br></br>
     * @param url original url
     * @return valid url
     */
    fun fixUrl(url: String?): String {
        if (url == null) {
            return ""
        }
        if (url.startsWith("//")) {
            return "https:$url"
        }
        if (url.startsWith("/")) {
            return AppSettings.current.newWebPath + url
        }
        return if (url.startsWith("http://") || url.startsWith("https://")) {
            url
        } else "http://" + url
    }

    /**
     * Removes the protocol from the url.
     *
     * @param url the url to remove protocol from
     * @return url without protocol
     */
    @JvmStatic
    fun removeProtocolFromUrl(url: String): String {
        try {
            val parsedUrl = URL(url)
            val protocol: String = parsedUrl.protocol
            if (!Check.isNullOrEmpty(protocol)) {
                return url.substring(protocol.length + 3)
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        return url
    }

    /**
     * Holds a click span with its match range until the final pass attaches it.
     */
    private class SpanInfo(var start: Int, var end: Int, var span: ClickableSpan)

    /**
     * ClickableSpan without color and underline.
     */
    class NoPaintChangeClickableSpan : ClickableSpan {

        private val mListener: View.OnClickListener?
        private val timer: IntervalTimer

        constructor(listener: View.OnClickListener?, intervalMilliSeconds: Long = 0L) {
            timer = IntervalTimer(intervalMilliSeconds)
            mListener = listener
        }

        override fun onClick(widget: View) {
            // The listener is called only when the timer's interval check passes, so clicks that
            // come too soon are dropped.
            if (timer.checkInterval() && mListener != null) {
                mListener.onClick(widget)
            }
        }

        /**
         * Not calling super stops ClickableSpan from applying its default link colour and
         * underline, so the text keeps the styling set by the other spans.
         */
        override fun updateDrawState(ds: TextPaint) {
            // Leaves the text paint unchanged.
        }
    }
}
