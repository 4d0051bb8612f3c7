@file:JvmName("MarkwonHelperKt")

package com.edmodo.app.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Formula
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.util.markdown.BlockQuoteEditHandler
import com.edmodo.app.util.markdown.CodeEditHandler
import com.edmodo.app.util.markdown.EdmEmphasisEditHandler
import com.edmodo.app.util.markdown.EdmStrongEmphasisEditHandler
import com.edmodo.app.util.markdown.HeadingEditHandler
import com.edmodo.app.util.markdown.LinkEditHandler
import com.edmodo.app.util.markdown.LinkifyPlugin
import com.edmodo.app.util.markdown.StrikethroughEditHandler
import com.edmodo.library.core.ExceptionLogUtil

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.BlockHandlerDef
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.editor.MarkwonEditor
import io.noties.markwon.ext.latex.JLatexAsyncDrawableSpan
import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.ext.latex.JLatexMathTheme
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.inlineparser.BangInlineProcessor
import io.noties.markwon.inlineparser.EntityInlineProcessor
import io.noties.markwon.inlineparser.HtmlInlineProcessor
import io.noties.markwon.inlineparser.MarkwonInlineParser
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin

import org.commonmark.node.Node
import org.commonmark.parser.Parser

@JvmOverloads
fun TextView.setupMarkwon(
    text: String?,
    spannedChain: ((Spannable) -> Spannable) = { it },
    latexPadding: Double = 1.0,
    latexClickable: Boolean = true,
    webLinkClickable: Boolean = true,
    webLinkUnderLine: Boolean = true
) {

    if (autoLinkMask != 0) {
        ExceptionLogUtil.log(IllegalArgumentException("TextView using markwon should not set property android:autoLink!"))
    }

    val markwon = Markwon
        .builder(context)
        .usePlugin(SoftBreakAddsNewLinePlugin.create())
        .usePlugin(StrikethroughPlugin.create())
        .usePlugin(HtmlPlugin.create())
        .usePlugin(GlideImagesPlugin.create(context.applicationContext))
        .usePlugin(MarkwonInlineParserPlugin.create())
        .usePlugin(
            JLatexMathPlugin.create(textSize * 0.8F, object : JLatexMathPlugin.BuilderConfigure {
                override fun configureBuilder(builder: JLatexMathPlugin.Builder) {
                    builder.inlinesEnabled(true)
                    if (latexPadding > 0.0) {
                        val i = (textSize * latexPadding).toInt()
                        builder.theme()
                            .inlinePadding(JLatexMathTheme.Padding(0, i, 0, i))
                    }
                }
            })
        )
        .build()

    var cache: Spanned? = null
    if (text != null && text == getTag(R.id.value)) {
        if (getText() is Spanned) {
            cache = getText() as Spanned
        }
    } else {
        setTag(R.id.value, text)
        movementMethod = LinkMovementMethod.getInstance()
    }

    val result = if (cache != null) {
        cache
    } else {
        var t = (text ?: "")
            .replace("$", "\\$")
            .replace("[math][/math]", "")
            .replace(Char.MIN_VALUE.toString(), "")
        // Handle markdown for multi line formula
        t = "^\\[math](\\n.*?\\n)\\[/math]$"
            .toRegex(RegexOption.MULTILINE)
            .replace(t, "\\\$\\\$$1\\\$\\\$")
        t = t.replace("\\[math](.*?)\\[/math]".toRegex(), "\\\$\\\$$1\\\$\\\$")
        val spanned = markwon.toMarkdown(t)
        val spannable = if (spanned is Spannable) spanned else SpannableString.valueOf(spanned)
        //Mark formula click listener
        if (latexClickable) {
            spannable
                .getSpans(0, spannable.length, JLatexAsyncDrawableSpan::class.java)
                .forEach {
                    val start = spannable.getSpanStart(it)
                    val end = spannable.getSpanEnd(it)
                    val formula = spannable.subSequence(start, end).toString()
                    spannable.setSpan(
                        LinkUtil.NoPaintChangeClickableSpan({
                            ActivityUtil.startActivity(
                                context,
                                ImagePreviewActivity.createIntent(
                                    Formula(
                                        context.getString(R.string.formula),
                                        "latex://$formula"
                                    ), 0
                                )
                            )
                        }),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
        }
        //Web Link
        if (webLinkClickable) {
            LinkUtil.linkifyString(
                spannable,
                *arrayOf(LinkifiedRule(Patterns.WEB_URL, R.color.core_purple,false, webLinkUnderLine, object : LinkifiedRule.OnTextClickClickListener {
                    override fun onTextClick(text: View, url: String) {
                        DeepLinkUtil.handleLink(context as? FragmentActivity, url)
                    }
                }))
            )
        }
        spannedChain(spannable)
    }
    markwon.setParsedMarkdown(this, result)
}

fun setupAgendaMarkwon(
    textView: TextView,
    text: String?,
    spannedChain: ((Spannable) -> Spannable) = { it },
    latexPadding: Double = 1.0,
    latexClickable: Boolean = true,
    webLinkClickable: Boolean = true
) {

    if (textView.autoLinkMask != 0) {
        ExceptionLogUtil.log(IllegalArgumentException("TextView using markwon should not set property android:autoLink!"))
    }

    val context = textView.context

    val markwon = Markwon
        .builder(context)
        .usePlugin(SoftBreakAddsNewLinePlugin.create())
        .usePlugin(StrikethroughPlugin.create())
        .usePlugin(HtmlPlugin.create())
        .usePlugin(GlideImagesPlugin.create(context.applicationContext))
        .usePlugin(MarkwonInlineParserPlugin.create())
        .usePlugin(
            JLatexMathPlugin.create(textView.textSize * 0.8F, object : JLatexMathPlugin.BuilderConfigure {
                override fun configureBuilder(builder: JLatexMathPlugin.Builder) {
                    builder.inlinesEnabled(true)
                    if (latexPadding > 0.0) {
                        val i = (textView.textSize * latexPadding).toInt()
                        builder.theme()
                            .inlinePadding(JLatexMathTheme.Padding(0, i, 0, i))
                    }
                }
            })
        )
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                builder
                    .headingTextSizeMultipliers(
                        floatArrayOf(
                            1.28F,
                            1.1F,
                            1.05F,
                            1F,
                            0.83F,
                            0.67F
                        )
                    )
                    .headingBreakHeight(0)
            }

        })
        .build()


    var cache: Spanned? = null
    if (text != null && text == textView.getTag(R.id.value)) {
        if (textView.text is Spanned) {
            cache = textView.text as Spanned
        }
    } else {
        textView.setTag(R.id.value, text)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    val result = if (cache != null) {
        cache
    } else {
        val t = (text?:"")
            .replace("$", "\\$")
            .replace("\\[math](.*?)\\[/math]".toRegex(), "\\\$\\\$$1\\\$\\\$")
        val spanned = markwon.toMarkdown(t)
        val spannable = if (spanned is Spannable) spanned else SpannableString.valueOf(spanned)
        //Mark formula click listener
        if (latexClickable) {
            spannable
                .getSpans(0, spannable.length, JLatexAsyncDrawableSpan::class.java)
                .forEach {
                    val start = spannable.getSpanStart(it)
                    val end = spannable.getSpanEnd(it)
                    val formula = spannable.subSequence(start, end).toString()
                    spannable.setSpan(
                        LinkUtil.NoPaintChangeClickableSpan({
                            ActivityUtil.startActivity(
                                context,
                                ImagePreviewActivity.createIntent(
                                    Formula(
                                        context.getString(R.string.formula),
                                        "latex://$formula"
                                    ), 0
                                )
                            )
                        }),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
        }
        //Web Link
        if (webLinkClickable) {
            LinkUtil.linkifyString(
                spannable,
                *arrayOf(LinkifiedRule(Patterns.WEB_URL, R.color.core_blue,false,true, object : LinkifiedRule.OnTextClickClickListener {
                    override fun onTextClick(text: View, url: String) {
                        BrowserUtil.launchEdmodoCustomTab(context, url)
                    }
                }))
            )
        }
        spannedChain(spannable)
    }
    markwon.setParsedMarkdown(textView, result)
}


fun setupMarkownEditor(context: Context): MarkwonEditor {

    val inlineParserFactory = MarkwonInlineParser.factoryBuilder()
        .excludeInlineProcessor(BangInlineProcessor::class.java)
        .excludeInlineProcessor(HtmlInlineProcessor::class.java)
        .excludeInlineProcessor(EntityInlineProcessor::class.java)
        .build()

    val blockHandler: MarkwonVisitor.BlockHandler = object : BlockHandlerDef() {
        override fun blockEnd(visitor: MarkwonVisitor, node: Node) {
            if (visitor.hasNext(node)) {
                visitor.ensureNewLine()
            }
        }
    }

    val markwon = Markwon.builder(context)
        .usePlugin(StrikethroughPlugin.create())
        .usePlugin(LinkifyPlugin.create())
        .usePlugin(HtmlPlugin.create())
        .usePlugin(GlideImagesPlugin.create(context.applicationContext))
        .usePlugin(MarkwonInlineParserPlugin.create())
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureParser(builder: Parser.Builder) {
                builder.inlineParserFactory(inlineParserFactory)
            }

            override fun configureTheme(builder: MarkwonTheme.Builder) {
                builder.headingTextSizeMultipliers(
                    floatArrayOf(
                        1.21F,
                        1.1F,
                        1.05F,
                        1F,
                        0.83F,
                        0.67F
                    )
                ).headingBreakHeight(0)
            }

            override fun configureVisitor(builder: MarkwonVisitor.Builder) {
                builder.blockHandler(blockHandler)
            }
        })
        .usePlugin(SoftBreakAddsNewLinePlugin.create())
        .build()

    val click = LinkEditHandler.OnClick { widget, link ->
        link?.let {
            markwon.configuration()
                .linkResolver().resolve(widget, it)
        }
    }

    val editor = MarkwonEditor.builder(markwon)
        .useEditHandler(HeadingEditHandler())
        .useEditHandler(EdmEmphasisEditHandler())
        .useEditHandler(EdmStrongEmphasisEditHandler())
        .useEditHandler(StrikethroughEditHandler())
        .useEditHandler(CodeEditHandler())
        .useEditHandler(BlockQuoteEditHandler())
        .useEditHandler(LinkEditHandler(click))
        .build()
    return editor
}

/**
 * The helpers above in the static form callers use (MarkwonHelper.setupMarkwon(textView, text)),
 * with the text view as the first argument; a null chain leaves the text as rendered.
 */
object MarkwonHelper {
    @JvmStatic
    @JvmOverloads
    fun setupMarkwon(
        textView: TextView,
        text: String?,
        spannedChain: ((Spannable) -> Spannable)? = null,
        latexPadding: Double = 1.0,
        latexClickable: Boolean = true,
        webLinkClickable: Boolean = true,
        webLinkUnderLine: Boolean = true
    ) = textView.setupMarkwon(
        text, spannedChain ?: { it }, latexPadding, latexClickable, webLinkClickable, webLinkUnderLine
    )

    @JvmStatic
    fun setupAgendaMarkwon(textView: TextView, text: String?) =
        com.edmodo.app.util.setupAgendaMarkwon(textView, text)

    @JvmStatic
    fun setupMarkownEditor(context: Context): MarkwonEditor = com.edmodo.app.util.setupMarkownEditor(context)
}
