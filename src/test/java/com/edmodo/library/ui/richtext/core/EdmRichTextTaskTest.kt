/*
 * Rich-text conversion through EdmRichTextTask: HTML with bold text, bulleted and numbered lists,
 * a link, an image and a $$...$$ formula comes back as a Spanned with the matching spans, and the
 * two images are handed out to be loaded.
 */
package com.edmodo.library.ui.richtext.core

import android.graphics.Color
import android.graphics.Typeface
import android.os.Looper
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View
import com.edmodo.app.application.EdmMathTagProcessor
import com.edmodo.library.ui.richtext.convert.ConvertManager
import com.edmodo.library.ui.richtext.convert.process.ITagProcessor
import com.edmodo.library.ui.richtext.core.callback.IRichTextLoader
import com.edmodo.library.ui.richtext.getter.LaTeXDrawable
import com.edmodo.library.ui.richtext.getter.UrlDrawable
import com.edmodo.library.ui.richtext.span.AlignImageSpan
import com.edmodo.library.ui.richtext.span.ClickableImageSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

// The library on its own: a plain Application, and no math-tag processor left in ConvertManager
// (which outlives each test's app) by the app starts of earlier tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EdmRichTextTaskTest {

    /**
     * ConvertManager is a shared object, so its private tagProcessors list is reached by
     * reflection; removeAll does nothing when no EdmMathTagProcessor is registered, and renaming
     * the field makes getDeclaredField throw NoSuchFieldException.
     */
    @Before
    fun libraryOnly() {
        val field = ConvertManager::class.java.getDeclaredField("tagProcessors").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (field.get(ConvertManager) as MutableList<ITagProcessor>).removeAll { it is EdmMathTagProcessor }
    }

    private val html = "<p><b>Bold</b> text</p>" +
        "<ul><li>one</li><li>two</li></ul>" +
        "<ol><li>first</li><li>second</li></ol>" +
        "<p><a href=\"https://example.com/doc\">link</a> <img src=\"https://example.com/pic.png\"/> \$\$x^2\$\$</p>"

    /**
     * Stays null until afterCreateSpanned runs; convert polls it to know the task is done.
     */
    private var result: Spanned? = null
    /**
     * The task hands one loader here per image; tagsBecomeSpans expects two, the picture and the
     * formula.
     */
    private val loaders = mutableListOf<IRichTextLoader>()

    // Held here: the task keeps only weak references to its callbacks.
    private val callback = object : EdmRichTextTask.Callback {
        // Returns its input unchanged, so the spans checked later are exactly those the converter
        // made.
        override fun onCreateSpanned(spanned: Spanned): Spanned = spanned
        override fun afterCreateSpanned(spanned: Spanned) {
            result = spanned
        }
        override fun postDrawableFromUrl(loader: IRichTextLoader) {
            loaders.add(loader)
        }
    }
    /**
     * Does nothing; it exists only because the task's constructor takes a listener.
     */
    private val clickListener = object : ClickableImageSpan.OnClickListener {
        override fun onLatexClick(view: View, url: String) {}
    }

    private fun convert(): Spanned {
        EdmRichTextTask(RuntimeEnvironment.getApplication(), html, clickListener, callback, AlignImageSpan.ALIGN_CENTER)
            .subscribe()
        // The conversion runs on an IO thread and hands the result over on the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        // Under Robolectric a result posted to the main looper runs only when the test idles that
        // looper, so without idle() result would stay null until the ten-second deadline.
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A timeout then fails with the message conversion finished instead of a bare
        // NullPointerException.
        return assertNotNullResult()
    }

    private fun assertNotNullResult(): Spanned {
        assertNotNull("conversion finished", result)
        return result!!
    }

    /**
     * Looks at the first occurrence of text only and keeps the spans of type T that cover all of
     * it; getSpans also returns spans that merely overlap the range, and the filter drops those.
     */
    private inline fun <reified T> Spanned.spansOver(text: String): List<T> {
        val start = toString().indexOf(text)
        assertTrue("'$text' in '$this'", start >= 0)
        return getSpans(start, start + text.length, T::class.java).filter {
            getSpanStart(it) <= start && getSpanEnd(it) >= start + text.length
        }
    }

    @Test
    fun tagsBecomeSpans() {
        val spanned = convert()
        val text = spanned.toString()

        // Typeface.BOLD is required; another style span over the word would not satisfy it.
        assertTrue(spanned.spansOver<StyleSpan>("Bold").any { it.style == Typeface.BOLD })

        // Exactly one bullet per item, so a nested or doubled BulletSpan fails.
        assertEquals(1, spanned.spansOver<BulletSpan>("one").size)
        assertEquals(1, spanned.spansOver<BulletSpan>("two").size)
        // Numbered items get their numbers as plain text in front of each item, not as spans.
        assertTrue(text.contains("1. first"))
        assertTrue(text.contains("2. second"))
        // BulletSpan is itself a LeadingMarginSpan, so only together with the check that follows
        // does this show the numbered items are indented without bullets.
        assertTrue(spanned.spansOver<LeadingMarginSpan>("2. second").isNotEmpty())
        assertTrue(spanned.spansOver<BulletSpan>("first").isEmpty())

        // single() requires exactly one URLSpan over the link text, carrying the href.
        assertEquals("https://example.com/doc", spanned.spansOver<URLSpan>("link").single().url)
        assertTrue(spanned.spansOver<ForegroundColorSpan>("link").any { it.foregroundColor == Color.BLUE })

        // Both the img tag and the $$ formula become AlignImageSpans and are told apart by their
        // source.
        val images = spanned.getSpans(0, spanned.length, AlignImageSpan::class.java)
        val picture = images.single { it.source == "https://example.com/pic.png" }
        // The picture must be a UrlDrawable that is not a LaTeXDrawable, and the formula below a
        // LaTeXDrawable.
        assertTrue(picture.drawable is UrlDrawable && picture.drawable !is LaTeXDrawable)
        val formula = images.single { it.source == "latex://x^2" }
        assertTrue(formula.drawable is LaTeXDrawable)
        // Both images are clickable, and both drawables were handed out for loading.
        assertEquals(2, spanned.getSpans(0, spanned.length, ClickableImageSpan::class.java).size)
        assertEquals(2, loaders.size)
    }
}
