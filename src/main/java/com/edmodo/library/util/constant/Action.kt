/*
 * Action string constants, inlined into callers at compile time as const.
 */
package com.edmodo.library.util.constant

object Action {

    const val UPDATE_STREAM = "com.edmodo.action.UPDATE_STREAM"

    const val VIDEO_THUMBNAIL_CREATED = "com.edmodo.action.VIDEO_THUMBNAIL"
}
