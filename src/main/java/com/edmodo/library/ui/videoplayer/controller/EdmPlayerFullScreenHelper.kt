/*
 * Moves the player panel between its own parent view and the activity's content root to enter or
 * leave fullscreen, driven by the fullScreen property. A change of the flag sets the screen
 * orientation (when landscape fullscreen is wanted) and shows or hides the action bar and status
 * bar. It then posts a task that destroys the surface, reparents the panel and recreates the
 * surface. parentView must be set before the flag changes; otherwise the enter and exit steps do
 * nothing, yet the flag still flips. Listeners are notified synchronously, before the posted
 * reparenting runs.
 */
package com.edmodo.library.ui.videoplayer.controller

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.FragmentActivity
import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.util.StatusBarCompat
import com.edmodo.library.ui.util.ViewUtil
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerFullScreenListener
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerManager

class EdmPlayerFullScreenHelper(
    private val activity: FragmentActivity,
    private val panel: View,
    private val playerManager: IEdmPlayerManager,
    private val needLandscapeFullScreen: Boolean = true,
) {

    var fullScreen = false
        set(value) {
            // Assigning the current value again is ignored, so listeners fire only on real
            // changes.
            if (fullScreen == value) {
                return
            }

            field = value

            if (value) {
                onFullscreenEnterRequested()
            } else {
                onFullscreenExitRequested()
            }

        }

    /**
     * Used to store the requested screen orientation before
     * entering fullscreen mode to restore it upon
     * leaving fullscreen mode.
     */
    private var userScreenOrientation: Int = activity.requestedOrientation
    private val rootView: ViewGroup = activity.findViewById(android.R.id.content)
    /**
     * A set, so adding the same listener twice registers it only once.
     */
    private val fullScreenListeners = mutableSetOf<EdmPlayerFullScreenListener>()
    var parentView: ViewGroup? = null
    private val hasParent: Boolean
        get() = parentView != null

    /**
     * 进入全屏状态
     */
    private fun onFullscreenEnterRequested() {
        if (hasParent.not()) return

        if (needLandscapeFullScreen) {
            // Saved on every entry, so exiting restores the orientation requested just before
            // entry, not the one captured at construction.
            userScreenOrientation = activity.requestedOrientation
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        }

        ViewUtil.setActionBarVisibility(activity, false)
        StatusBarCompat.setStatusBarVisibility(rootView, false)

        // Deferred to the root view's queue; the surface is destroyed before the panel is detached
        // and recreated only after it is attached to its new parent.
        rootView.post {
            // Destroy player surface
            playerManager.destroySurface()

            // Add player to fullscreen
            (panel.parent as? ViewGroup)?.removeView(panel)
            rootView.addView(panel, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))

            // Create player in fullscreen
            playerManager.initializeSurface()
        }

        fullScreenListeners.forEach { it.onEnterFullscreen() }
        LogUtil.d { "onFullscreenEnterRequested" }
    }

    /**
     * 退出全屏状态
     */
    private fun onFullscreenExitRequested() {
        if (hasParent.not()) return
        if (needLandscapeFullScreen) {
            // Without landscape fullscreen the orientation was never changed, so nothing needs
            // restoring.
            activity.requestedOrientation = userScreenOrientation
        }

        ViewUtil.setActionBarVisibility(activity, true)
        StatusBarCompat.setStatusBarVisibility(rootView, true)

        // Posted on the original parent and mirrors the entry sequence, moving the panel back at
        // full size.
        parentView?.post {
            // Destroy player surface
            playerManager.destroySurface()

            // Add back player to main
            (panel.parent as? ViewGroup)?.removeView(panel)
            parentView?.addView(panel, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))

            // Create player in main
            playerManager.initializeSurface()
        }



        fullScreenListeners.forEach { it.onExitFullscreen() }
        LogUtil.d { "onFullscreenExitRequested" }
    }

    fun addEdmPlayerFullScreenListener(listener: EdmPlayerFullScreenListener) {
        fullScreenListeners.add(listener)
    }

    fun removeEdmPlayerFullScreenListener(listener: EdmPlayerFullScreenListener) {
        fullScreenListeners.remove(listener)
    }
}
