/*
 * Gives every View a playTag property stored under one fixed tag id; reading returns null when the
 * tag is absent or is not an IEdmPlayTag.
 */
@file:JvmName("IEdmPlayTagKt")

package com.edmodo.library.ui.videoplayer.core

import android.view.View

import com.edmodo.library.ui.R

var <T : View> T.playTag: IEdmPlayTag?
    get() = getTag(R.id.edmVideoPlayTag) as? IEdmPlayTag
    set(value) {
        setTag(R.id.edmVideoPlayTag, value)
    }

/**
 * Function forms of playTag: getPlayTag(view), view.getPlayTag(), setPlayTag(view, tag).
 */
@JvmName("playTagOf")
fun getPlayTag(view: View): IEdmPlayTag? = view.playTag

@JvmName("playTagOfReceiver")
fun View.getPlayTag(): IEdmPlayTag? = playTag

@JvmName("assignPlayTag")
fun setPlayTag(view: View, tag: IEdmPlayTag?) {
    view.playTag = tag
}
