/*
 * Protects literal dollar signs during rich-text conversion: before rendering, every $ becomes a
 * [dollar] placeholder and [math] blocks become $$ delimiters, and afterwards the placeholders go
 * to QuizTool.replace with a spanned $.
 */
package com.edmodo.app.application

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.edmodo.app.page.todo.quiz.QuizTool
import com.edmodo.library.ui.richtext.convert.process.ITagProcessor

class EdmMathTagProcessor : ITagProcessor {

    companion object {
        private const val MATH_OPEN_TAG = "[math]"
        private const val MATH_CLOSE_TAG = "[/math]"
        private const val SIGN_DOUBLE_DOLLAR = "\$\$"
        private const val FORMAT_DOLLAR = "\\[dollar\\]"
        private const val SIGN_DOLLAR = "\$"
        private const val DOLLAR_TAG = "[dollar]"
        val DOLLAR_SPANNED = SpannableString(SIGN_DOLLAR)
    }

    override fun onPreProcess(content: String?): String {
        if (content.isNullOrEmpty()) return ""

        // 转译 $ 号为 [dollar] 标签
        var newContent = content.replace(SIGN_DOLLAR, DOLLAR_TAG)

        val rgx = Regex("\\[math\\](.*?)\\[/math\\]")
        // [math]x+y[/math] -> $$x+y$$
        newContent = newContent.replace(rgx, "\\\$\\\$\$1\\\$\\\$")
        return newContent
    }

    override fun onSufProcess(spanned: Spanned): Spanned {
        // Any other Spanned type throws ClassCastException here.
        spanned as SpannableStringBuilder
        QuizTool.replace(spanned, null, FORMAT_DOLLAR, DOLLAR_SPANNED)
        return spanned
    }

}
