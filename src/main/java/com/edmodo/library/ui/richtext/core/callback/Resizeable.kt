/*
 * The width rich-text images are shrunk to; 0 or less means no limit.
 */
package com.edmodo.library.ui.richtext.core.callback

interface Resizeable {
    val limitWidth: Int
}
