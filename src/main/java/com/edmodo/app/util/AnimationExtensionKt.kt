/*
 * Provides View and RecyclerView extensions for fade, slide and pop animations loaded from
 * resources. The fades also set visibility: fade-in shows the view when the animation starts, and
 * fade-out hides it with GONE when it ends. The RecyclerView helpers read or toggle change
 * animations only when the item animator is a SimpleItemAnimator.
 */
@file:JvmName("AnimationExtensionKt")

package com.edmodo.app.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.edmodo.androidlibrary.R

/**
 * This is the default fade length used by fadeIn and fadeOut when no fadeMs is passed.
 */
private const val DEFAULT_ANIMATION_DURATION_MS: Long = 300

const val LONG_ANIMATION_DURATION_MS = 1000L

const val SHORT_DELAY_MS = 150L

fun View.fadeIn(
    fadeMs: Long = DEFAULT_ANIMATION_DURATION_MS,
    delayMs: Long = 0,
    listener: Animation.AnimationListener? = null
) {
    val fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in).apply {
        // Overrides whatever duration the fade resource defines.
        duration = fadeMs
        setAnimationListener(object : AnimationListenerWrapper(listener) {
            override fun onAnimationStart(animation: Animation?) {
                // The view is made visible only when the animation actually starts, so a GONE or
                // INVISIBLE view stays hidden during delayMs.
                visibility = View.VISIBLE
                super.onAnimationStart(animation)
            }
        })
    }
    // The start is always posted to the view's message queue, even when delayMs is 0. Each call
    // posts its own start and does not cancel an earlier one.
    postDelayed({ startAnimation(fadeIn) }, delayMs)
}

fun View.fadeOut(
    fadeMs: Long = DEFAULT_ANIMATION_DURATION_MS,
    delayMs: Long = 0,
    listener: Animation.AnimationListener? = null
) {
    val fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out).apply {
        duration = fadeMs
        setAnimationListener(object : AnimationListenerWrapper(listener) {
            override fun onAnimationEnd(animation: Animation?) {
                // GONE also removes the view from layout once the fade has finished.
                visibility = View.GONE
                super.onAnimationEnd(animation)
            }
        })
    }
    postDelayed({ startAnimation(fadeOut) }, delayMs)
}

fun View.slideUp() {
    startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up))
}

fun View.slideDown() {
    startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down))
}

fun View.popIn(){
    startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_in))
}

fun View.popOut(){
    startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_out))
}

fun RecyclerView.setSupportsChangeAnimations(value: Boolean) {
    (itemAnimator as? SimpleItemAnimator?)?.run {
        supportsChangeAnimations = value
    }
}

fun RecyclerView.isSupportsChangeAnimations(): Boolean {
    return (itemAnimator as? SimpleItemAnimator?)?.run {
        // Returns false when there is no animator or it is not a SimpleItemAnimator.
        supportsChangeAnimations
    } ?: false
}
