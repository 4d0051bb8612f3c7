/*
 * Turns the tags it intercepts into spans while Html parses rich text. Open and close get the
 * holder the converter returned last time in this parse (null at first) and return the one to keep.
 * handleTag is the untyped entry ConvertManager calls with the parse's holders.
 */
package com.edmodo.library.ui.richtext.convert.tag

import android.text.Editable

interface ITagConverter<T : ITagHolder> {
    fun interceptTag(tag: String?): Boolean

    fun onHandleTagOpen(tag: String?, output: Editable?, holder: T?): T

    fun onHandleTagClose(tag: String?, output: Editable?, holder: T?): T

    fun createMarkObject(): T

    fun handleTag(opening: Boolean, tag: String?, output: Editable?, holders: MutableMap<String, ITagHolder>)
}
