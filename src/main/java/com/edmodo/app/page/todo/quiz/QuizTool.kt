/*
 * Fills runs of placeholder characters in a question text, by default underscores, with answer
 * text. The String version returns the new text and records where each insertion lands in the
 * output. The SpannableStringBuilder version edits the builder in place and keeps the spans.
 */
package com.edmodo.app.page.todo.quiz

import android.text.SpannableString
import android.text.SpannableStringBuilder

object QuizTool {

/**
 *
 * 替换给定字符串中特定正则表达式的内容
 *
 * @param text 原始字符串
 * @param replacements 用于替换的列表
 * @param replaceRecords 用于存储 [ReplaceRecord] 替换记录
 * @param regex 正则表达式
 * @param defString 默认占位字符串
 */
fun replace(
    text: String,
    replacements: List<String>?,
    replaceRecords: MutableList<ReplaceRecord>,
    regex: String = "_+",
    defString: String = "_____"
): String {
    // adjustment is the net length change from earlier replacements, so recorded positions refer
    // to the output string, with end exclusive. Example: "a__b___c" with ["XY","Z"] records (1,3)
    // and then (4,5), giving "aXYbZc".
    var adjustment = 0
    var index = 0
    return Regex(regex).replace(text) {
        val replaceText =
            replacements?.getOrNull(index)?.takeIf { it.isNotEmpty() } ?: defString
        val start = it.range.first + adjustment
        val end = start + replaceText.length
        replaceRecords.add(ReplaceRecord(start, end, replaceText))
        index++
        adjustment = end - it.range.last - 1
        replaceText
    }
}

/**
 *
 * 替换给定的 [SpannableStringBuilder] builder 中特定规则 regex 文本
 *
 * @param builder
 * @param replacements
 * @param regex
 * @param defString
 */
fun replace(
    builder: SpannableStringBuilder,
    replacements: List<SpannableString>?,
    regex: String = "_+",
    defString: SpannableString
) {
    val target: String = builder.toString()
    val indexes = Regex(regex).findAll(target).toList()
    // Matches are replaced from last to first, so ranges found on the unchanged string stay valid
    // while lengths change; a missing replacement uses defString.
    for (i in indexes.indices.reversed()) {
        val options = indexes[i]
        val replaceText = replacements?.getOrNull(i) ?: defString
        builder.replace(options.range.first, options.range.last + 1, replaceText)
    }
}
}
