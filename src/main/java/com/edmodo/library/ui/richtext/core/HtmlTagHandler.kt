/*
 * Pads img tags with a space on each side and forwards every other opening tag and all closing
 * tags to ConvertManager. One holders map is shared across these calls.
 */
package com.edmodo.library.ui.richtext.core

import android.text.Editable
import android.text.Html

import com.edmodo.library.ui.richtext.convert.ConvertManager
import com.edmodo.library.ui.richtext.convert.tag.ITagHolder

import java.util.HashMap

import org.xml.sax.XMLReader

/**
 * @Des 处理 img 标签，其余标签交给 ConvertManager
 */
class HtmlTagHandler : Html.TagHandler {
    /**
     * Each instance keeps its own map, so every parse gets a fresh HtmlTagHandler.
     */
    private val holders = HashMap<String, ITagHolder>()
    override fun handleTag(opening: Boolean, tag: String, output: Editable?, xmlReader: XMLReader) {
        //output 需要判空
        output ?: return
        if (opening) {
            if (tag.equals("img", true)) {
                output.insert(output.length - 1, " ")
                output.append(" ")
            } else {
                ConvertManager.handleTag(true, tag, output, holders)
            }
        } else {
            ConvertManager.handleTag(false, tag, output, holders)
        }
    }
}
