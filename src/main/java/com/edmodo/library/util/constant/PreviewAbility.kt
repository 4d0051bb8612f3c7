/*
 * Bit flags for preview actions: single bits ATTACH 1, SAVE_TO_LIBRARY 2, SAVE_TO_DEVICE 4 and
 * EDIT 8, plus their unions.
 */
package com.edmodo.library.util.constant

object PreviewAbility {
    const val VIEW = 0x0
    const val ATTACH = 0x1
    const val SAVE_TO_LIBRARY = 0x2
    const val SAVE_TO_DEVICE = 0x4
    const val SAVE = 0x6 // SAVE_TO_LIBRARY or SAVE_TO_DEVICE
    const val SAVE_OR_ATTACH = 0x7 // SAVE or ATTACH
    const val EDIT = 0x8
    /**
     * 0xe is 2 or 4 or 8, leaving ATTACH's bit clear.
     */
    const val SAVE_OR_EDIT = 0xe // SAVE or EDIT
}
