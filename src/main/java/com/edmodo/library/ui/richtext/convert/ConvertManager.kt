/*
 * The registry of rich-text converters and processors, shared by every EdmRichTextTask. It starts
 * with the list converter and the LaTeX processor; EdmRichTextInitializer adds or prepends others.
 * preProcess runs the processors over the source in order and then renames the list tags, which
 * Html would otherwise handle itself, so that they reach handleTag; handleTag gives a tag to the
 * first converter that intercepts it; sufProcess runs the processors over the parsed result.
 */
package com.edmodo.library.ui.richtext.convert

import android.text.Editable
import android.text.Spanned
import com.edmodo.library.ui.richtext.convert.core.ListConverter
import com.edmodo.library.ui.richtext.convert.process.ITagProcessor
import com.edmodo.library.ui.richtext.convert.process.LaTeXProcessor
import com.edmodo.library.ui.richtext.convert.tag.ITagConverter
import com.edmodo.library.ui.richtext.convert.tag.ITagHolder
import java.util.concurrent.CopyOnWriteArrayList

object ConvertManager {

    /**
     * Prefix given to the list tags in preProcess and taken off again in handleTag.
     */
    private const val TAG_PREFIX = "edm_"
    private val LIST_TAG = Regex("<(/?)(ul|ol|li)\\b", RegexOption.IGNORE_CASE)

    private val tagConverters = CopyOnWriteArrayList<ITagConverter<out ITagHolder>>(listOf(ListConverter()))
    private val tagProcessors = CopyOnWriteArrayList<ITagProcessor>(listOf(LaTeXProcessor()))

    fun addTagConverter(converter: ITagConverter<out ITagHolder>) {
        tagConverters.add(converter)
    }

    fun addTagConverter(index: Int, converter: ITagConverter<out ITagHolder>) {
        tagConverters.add(index, converter)
    }

    fun addTagProcessor(processor: ITagProcessor) {
        tagProcessors.add(processor)
    }

    fun addTagProcessor(index: Int, processor: ITagProcessor) {
        tagProcessors.add(index, processor)
    }

    fun preProcess(content: String): String {
        val processed = tagProcessors.fold(content) { text, processor -> processor.onPreProcess(text) }
        return LIST_TAG.replace(processed) { "<${it.groupValues[1]}$TAG_PREFIX${it.groupValues[2]}" }
    }

    fun sufProcess(spanned: Spanned): Spanned {
        return tagProcessors.fold(spanned) { result, processor -> processor.onSufProcess(result) }
    }

    fun handleTag(opening: Boolean, tag: String, output: Editable, holders: MutableMap<String, ITagHolder>) {
        val name = tag.removePrefix(TAG_PREFIX)
        tagConverters.firstOrNull { it.interceptTag(name) }?.handleTag(opening, name, output, holders)
    }
}
