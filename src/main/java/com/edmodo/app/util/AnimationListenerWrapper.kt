/*
 * An AnimationListener that passes every event on to an optional listener, so subclasses can add
 * their own work to single events and keep the caller's listener informed.
 */
package com.edmodo.app.util

import android.view.animation.Animation

open class AnimationListenerWrapper(private val listener: Animation.AnimationListener?) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        listener?.onAnimationStart(animation)
    }

    override fun onAnimationEnd(animation: Animation?) {
        listener?.onAnimationEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animation?) {
        listener?.onAnimationRepeat(animation)
    }
}
