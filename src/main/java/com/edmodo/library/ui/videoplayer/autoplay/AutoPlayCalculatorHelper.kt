/*
 * Auto-plays feed videos in a RecyclerView by listening to its scroll events. While scrolling,
 * onScrolled pauses or resumes the current player as its container leaves or enters view. When
 * scrolling goes idle, onScrollStateChanged checks each visible item's container against a center
 * band and posts a PlayRunnable on the main thread to play or prepare. The two callbacks share
 * state: visibleCount comes from the last onScrolled call, recyclerViewRect is refreshed before
 * each check, and each path is throttled to one check per 500 ms.
 */
package com.edmodo.library.ui.videoplayer.autoplay

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState
import com.edmodo.library.ui.videoplayer.core.IEdmPlayTag
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerManager
import com.edmodo.library.ui.videoplayer.core.getPlayTag

/**
 * A helper class to determine whether a Video should be auto played
 */
class AutoPlayCalculatorHelper @JvmOverloads constructor(private val playerManager: IEdmPlayerManager,
                               private val containerId: Int,
                               private val sharedContainerTag: Int,
                               private val mode: VideoDisplayMode = VideoDisplayMode.FOLDED,
                               private val topScreenRange: Int = 50,
                               private val bottomScreenRange: Int = 50) : RecyclerView.OnScrollListener() {

    /**
     * When false, idle-scroll auto-play selection is skipped, but onScrolled still pauses and
     * resumes the current player.
     */
    var autoPlayable = true

    /**
     * Written by onScrolled and used as the loop bound when scrolling goes idle; at -1 the idle
     * loop runs zero times until a scroll event has occurred.
     */
    private var visibleCount: Int = -1
    /**
     * The -1 start value makes the first visibility check always pass the 500 ms throttle.
     */
    private var lastCheckVisibleTimeMillis: Long = -1
    private var lastCheckAutoPlayableTimeMillis: Long = -1
    /**
     * Reused bounds of the RecyclerView, refreshed before each pass and read by checkIsVisible and
     * checkInCenterRegion.
     */
    private val recyclerViewRect = Rect()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Last posted runnable, removed before a new one is posted so that only the newest decision
     * stays pending.
     */
    private var runnable: PlayRunnable? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        visibleCount = getVisibleItemCount(layoutManager)
        val currentDelegate = playerManager.currentDelegate ?: return
        // Throttled: with scroll events at 0, 200 and 600 ms, only the events at 0 and 600 ms run
        // the check.
        if (playerManager.parentView != null && currentDelegate.isPlayerAvailable()
                && !playerManager.fullScreen
                && Math.abs(System.currentTimeMillis() - lastCheckVisibleTimeMillis) >= 500) {
            val pViewGroup = playerManager.parentView ?: return
            lastCheckVisibleTimeMillis = System.currentTimeMillis()
            recyclerView.getGlobalVisibleRect(recyclerViewRect)
            // A container detached from the window can't be seen, so the player is paused without
            // any bounds check.
            if (!pViewGroup.isAttachedToWindow) {
                playerManager.pause()
            } else if (checkIsSamePlayerTag(pViewGroup.getPlayTag())) {
                val isVisible = checkIsVisible(pViewGroup)
                // BUFFERING counts as playing, so a buffering video is paused on leaving view and
                // isn't played again on entering it.
                val isPlaying = playerManager.currentState == EdmPlayerState.PLAYING
                        || playerManager.currentState == EdmPlayerState.BUFFERING
                if (isPlaying && !isVisible) {
                    playerManager.pause()
                } else if (!isPlaying && isVisible) {
                    playerManager.play()
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && recyclerView.layoutManager != null
                && autoPlayable) {
            val layoutManager = recyclerView.layoutManager ?: return

            val currentTime = System.currentTimeMillis()
            if (Math.abs(currentTime - lastCheckAutoPlayableTimeMillis) < 500) {
                return
            } else {
                lastCheckAutoPlayableTimeMillis = currentTime
            }

            recyclerView.getGlobalVisibleRect(recyclerViewRect)
            // The count comes from the last onScrolled call, so children beyond that count are not
            // checked.
            val childCount = visibleCount
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i) ?: continue
                // Verify auto playable in 2 steps. 
                // Firstly check find layout container and check if it is visible  
                val childViewGroup = child.findViewById<View>(containerId)
                // The layout container is checked first, using the configured display mode.
                var autoPlayableInfo = verifyAutoPlayable(childViewGroup, mode)

                if (autoPlayableInfo == null) {
                    // Secondly check find edit container and check if it is visible
                    val editContainerViewGroup = child.findViewWithTag<View>(sharedContainerTag)
                    // The shared-tag container is always checked as a single container, whatever
                    // the mode.
                    autoPlayableInfo = verifyAutoPlayable(editContainerViewGroup)
                    if (autoPlayableInfo == null) {
                        continue
                    }
                }

                // State 0 (already playing) posts nothing, while states 1 and 2 do. Each match
                // cancels the previous pending runnable, so the last qualifying child in the loop
                // wins, unless a playing child is found, which cancels any pending runnable and
                // ends the loop.
                if (autoPlayableInfo.playableState > 0) {
                    runnable?.let { handler.removeCallbacks(it) }
                    val playRunnable = PlayRunnable(autoPlayableInfo, playerManager)
                    handler.post(playRunnable)
                    runnable = playRunnable
                } else {
                    runnable?.let { handler.removeCallbacks(it) }
                    break
                }
            }
        }
    }

    /**
     * Verify if the passed in container view is ready for auto playing
     * @return the auto play info, or null if it is not auto playable
     */
    private fun verifyAutoPlayable(viewGroup: View?, mode: VideoDisplayMode): AutoPlayableInfo? {
        var autoPlayableInfo: AutoPlayableInfo? = null
        // In FLAT mode, the direct children of the container are checked in order and the first
        // match is used.
        if (mode == VideoDisplayMode.FLAT) {
            if (viewGroup is ViewGroup) {
                val childCount = viewGroup.childCount
                for (i in 0 until childCount) {
                    val child = viewGroup.getChildAt(i)
                    autoPlayableInfo = verifyAutoPlayable(child)
                    if (autoPlayableInfo != null) {
                        break
                    }
                }
            }
        } else {
            autoPlayableInfo = verifyAutoPlayable(viewGroup)
        }
        return autoPlayableInfo
    }

    /**
     * Verify if the passed in container view is ready for auto playing
     * @return the auto play info, or null if it is not auto playable
     */
    private fun verifyAutoPlayable(viewGroup: View?): AutoPlayableInfo? {
        var autoPlayableInfo: AutoPlayableInfo? = null
        // Non-ViewGroup, hidden or null views yield null.
        if (viewGroup is ViewGroup && viewGroup.visibility == View.VISIBLE) {
            val playTag = viewGroup.getPlayTag()
            val videoAttachments = playTag?.videoAttachments?.filterNotNull() ?: emptyList<VideoAttachment>()
            val currentDelegate = playerManager.currentDelegate
            if (checkInCenterRegion(viewGroup)) {
                // getOrNull yields null when the player's item index is outside this container's
                // attachment list.
                val currentVideoAttachment = videoAttachments.getOrNull(playerManager.playItemIndex)
                // The container holds the active player and can play its current attachment, so it
                // gets state 0 if playing and 1 if it can resume.
                if (checkIsSamePlayerTag(playTag) && currentVideoAttachment != null
                        && currentDelegate?.supportToPlayVideo(currentVideoAttachment) == true
                        && playerManager.parentView == viewGroup) {
                    val isPlaying = playerManager.currentState == EdmPlayerState.PLAYING
                            || playerManager.currentState == EdmPlayerState.BUFFERING
                    autoPlayableInfo = AutoPlayableInfo(if (isPlaying) 0 else 1,
                            viewGroup, videoAttachments)
                } else if (!videoAttachments.isEmpty()) {
                    // Any other centered container with attachments gets state 2, which asks for
                    // the player to be prepared there.
                    autoPlayableInfo = AutoPlayableInfo(2, viewGroup, videoAttachments)
                }
            }
        }
        return autoPlayableInfo
    }


    /**
     * Checks whether a view is visible in the recycler view
     *
     * @param view Needs to be within the layout
     */
    private fun checkIsVisible(view: View): Boolean {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        // The view counts as visible if its rectangle overlaps recyclerViewRect by at least one
        // pixel on both axes.
        return rect.top < recyclerViewRect.bottom && rect.bottom > recyclerViewRect.top &&
                rect.left < recyclerViewRect.right && rect.right > recyclerViewRect.left
    }


    /**
     * Check if a ViewGroup object is in the target region and is not overlapping
     * @param viewGroup a container which contains the video player.
     * @return true if the container is in the center region
     */
    private fun checkInCenterRegion(viewGroup: View?): Boolean {
        if (viewGroup is ViewGroup && viewGroup.visibility == View.VISIBLE) {
            val childHeight = viewGroup.height
            val childRect = Rect()
            viewGroup.getGlobalVisibleRect(childRect)
            return checkIsInCenterRegion(childHeight, childRect, recyclerViewRect,
                    topScreenRange, bottomScreenRange)
        }
        return false
    }


    /**
     * Example: with parent top 0, bottom 1000 and ranges of 50, a child of height 300 at 100..400
     * is fully shown (300 == 300) and lies within 50..950, so it passes. A child clipped to
     * 100..350 fails.
     */
    private fun checkIsInCenterRegion(childHeight: Int, childRect: Rect, parentRect: Rect, topRange: Int, bottomRange: Int): Boolean {
        // The child must be fully visible and lie within the parent minus the top and bottom ranges
        return childRect.bottom - childRect.top == childHeight
                && parentRect.top + topRange <= childRect.top
                && parentRect.bottom - bottomRange >= childRect.bottom
    }

    /**
     * Check if the passed in play tag is the same as the current player's play tag
     * @return true if they are the same
     */
    private fun checkIsSamePlayerTag(playTag: IEdmPlayTag?) =
            playerManager.playTag?.let {
                it == playTag
            } ?: false

    /**
     * For LinearLayoutManager this gives last minus first plus one: positions 3..6 give 4, equal
     * positions give 1 and no items (-1, -1) gives 1, whose missing child is skipped. For
     * StaggeredGridLayoutManager it subtracts the smallest first position from the largest last
     * position across spans and adds one.
     */
    private fun getVisibleItemCount(layoutManager: RecyclerView.LayoutManager) =
            when (layoutManager) {
                is StaggeredGridLayoutManager -> {
                    val firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null)
                    val lastVisibleItems = layoutManager.findLastVisibleItemPositions(null)

                    lastVisibleItems.max() - firstVisibleItems.min() + 1
                }
                is LinearLayoutManager -> {
                    if (layoutManager.findLastVisibleItemPosition() == layoutManager.findFirstVisibleItemPosition()
                            && layoutManager.findLastVisibleItemPosition() != -1) {
                        1
                    } else {
                        layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1
                    }
                }
                else -> 0
            }

    /**
     * FOLDED checks the found container itself, while FLAT checks each of its direct children.
     */
    enum class VideoDisplayMode {
        FOLDED, FLAT
    }
}
