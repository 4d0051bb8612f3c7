/*
 * State a tag converter keeps between the opening and closing tags of one parse.
 */
package com.edmodo.library.ui.richtext.convert.tag

interface ITagHolder
