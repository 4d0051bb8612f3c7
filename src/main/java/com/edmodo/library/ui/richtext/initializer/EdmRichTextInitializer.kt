/*
 * Sets up LaTeX rendering, then lets callers register tag converters and tag processors with
 * ConvertManager through chained calls. The instance holds no state of its own: every call edits
 * ConvertManager's shared lists, so registrations outlive the object.
 */
package com.edmodo.library.ui.richtext.initializer

import android.content.Context
import com.edmodo.library.ui.richtext.convert.ConvertManager
import com.edmodo.library.ui.richtext.convert.process.ITagProcessor
import com.edmodo.library.ui.richtext.convert.tag.ITagConverter
import com.edmodo.library.ui.richtext.convert.tag.ITagHolder
import com.edmodo.library.ui.richtext.core.module.EdmLaTeXSupport

/**
 * The private constructor makes initializeLaTeX the only way to get an instance, so LaTeX support
 * is always initialised before any registration.
 */
class EdmRichTextInitializer private constructor() {


    fun append(converter: ITagConverter<out ITagHolder>): EdmRichTextInitializer {
        ConvertManager.addTagConverter(converter)
        return this
    }

    fun append(processor: ITagProcessor): EdmRichTextInitializer {
        ConvertManager.addTagProcessor(processor)
        return this
    }

    /**
     * Inserts at index 0, so of several prepends the last one ends up first.
     */
    fun prepend(converter: ITagConverter<out ITagHolder>): EdmRichTextInitializer {
        ConvertManager.addTagConverter(0, converter)
        return this
    }

    fun prepend(processor: ITagProcessor): EdmRichTextInitializer {
        ConvertManager.addTagProcessor(0, processor)
        return this
    }

    companion object {

        @JvmStatic
        fun initializeLaTeX(context: Context): EdmRichTextInitializer {

            EdmLaTeXSupport.init(context)

            return EdmRichTextInitializer()
        }
    }
}
