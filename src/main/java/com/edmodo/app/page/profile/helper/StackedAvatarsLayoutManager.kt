/*
 * Chooses which of four avatar ImageViews inside one container to show for a list of users, and
 * loads the users' small avatar URLs into them. The views are looked up once, at construction.
 * setAvatars counts the users left after optionally dropping one by ID, then picks the single,
 * two-stacked or three-stacked arrangement. It loads URLs in list order and sets the visibility of
 * all four views. When no user remains, the single view falls back to the default avatar.
 */
package com.edmodo.app.page.profile.helper

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.ui.util.ImageUtil

/**
 * Encapsulates all the logic related to positioning and displaying the stacked avatar images.
 *
 */
class StackedAvatarsLayoutManager(stackedAvatarsContainer: View) {

    /**
     * The three stacked views and the single view share one container; each show method sets all
     * four visibilities, so one arrangement replaces the previous one completely.
     */
    private val mStackedAvatarImageViewTop: ImageView =
        stackedAvatarsContainer.findViewById(R.id.imageviewStackedAvatarTop)
    private val mStackedAvatarImageViewMiddle: ImageView =
        stackedAvatarsContainer.findViewById(R.id.imageviewStackedAvatarMiddle)
    private val mStackedAvatarImageViewBottom: ImageView =
        stackedAvatarsContainer.findViewById(R.id.imageviewStackedAvatarBottom)
    private val mSingleAvatarImageView: ImageView = stackedAvatarsContainer.findViewById(R.id.imageviewSingleAvatar)

    /**
     * Sets the avatar images to the views, in positions within the layout, according to the
     * size of the list.
     *
     * @param users         A list of users.
     * @param excludeUserId A user ID to avoid in the list of users. Useful to avoid loading the
     *                      image of a hierarchically superior user that has been previous displayed
     *                      in the layout holding the avatar images.
     */
    fun setAvatars(users: List<User>, excludeUserId: Long) {
        if (users.isEmpty()) {
            showDefaultState()
            return
        }

        val context: Context = mSingleAvatarImageView.context

        // Optionally find the position of the user to exclude.
        val userToExcludeIndex = if (excludeUserId > 0) {
            // Reached only for a positive ID; the search returns -1 when the ID is absent, and
            // then nobody is excluded.
            findUserPositionInList(users, excludeUserId)
        } else {
            -1
        }

        val membersSize: Int = users.size
        // If the user to exclude is in this list of members, the collection size that needs
        // to be used needs to be adjusted.
        val adjustedMembersSize: Int = when {
            // Subtracts one only when the excluded user is actually present. Example: 4 users with
            // the excluded one at index 1 give 3, so the three-stacked branch shows users 0, 2 and
            // 3.
            userToExcludeIndex >= 0 -> membersSize - 1
            membersSize < 0 -> 0
            else -> membersSize
        }

        val avatarUrls: List<String?>
        when (adjustedMembersSize) {
            // Reached when the list held only the excluded user.
            0 -> {
                showDefaultState()
            }
            1 -> {
                avatarUrls = getAvatarUrls(users, 1, userToExcludeIndex)
                ImageUtil.loadUserAvatarImage(context, avatarUrls[0], mSingleAvatarImageView)
                show1Avatar()
            }
            2 -> {
                avatarUrls = getAvatarUrls(users, 2, userToExcludeIndex)
                // Two avatars use the top and bottom views with a middle-size circle, and the
                // middle view stays hidden.
                ImageUtil.loadUserAvatarImage(context, avatarUrls[0], mStackedAvatarImageViewTop, ImageUtil.CircleRadius.MIDDLE)
                ImageUtil.loadUserAvatarImage(context, avatarUrls[1], mStackedAvatarImageViewBottom, ImageUtil.CircleRadius.MIDDLE)
                show2Avatars()
            }
            else -> {
                // Any count of three or more shows only the first three remaining users, in
                // smaller circles.
                avatarUrls = getAvatarUrls(users, 3, userToExcludeIndex)
                ImageUtil.loadUserAvatarImage(context, avatarUrls[0], mStackedAvatarImageViewTop, ImageUtil.CircleRadius.SMALL)
                ImageUtil.loadUserAvatarImage(context, avatarUrls[1], mStackedAvatarImageViewMiddle, ImageUtil.CircleRadius.SMALL)
                ImageUtil.loadUserAvatarImage(context, avatarUrls[2], mStackedAvatarImageViewBottom, ImageUtil.CircleRadius.SMALL)
                show3Avatars()
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden views' space in the layout, so the container
     * keeps its size across arrangements.
     */
    private fun show1Avatar() {
        mSingleAvatarImageView.visibility = View.VISIBLE
        mStackedAvatarImageViewTop.visibility = View.INVISIBLE
        mStackedAvatarImageViewMiddle.visibility = View.INVISIBLE
        mStackedAvatarImageViewBottom.visibility = View.INVISIBLE
    }

    private fun show2Avatars() {
        mSingleAvatarImageView.visibility = View.INVISIBLE
        mStackedAvatarImageViewTop.visibility = View.VISIBLE
        mStackedAvatarImageViewMiddle.visibility = View.INVISIBLE
        mStackedAvatarImageViewBottom.visibility = View.VISIBLE
    }

    private fun show3Avatars() {
        mSingleAvatarImageView.visibility = View.INVISIBLE
        mStackedAvatarImageViewTop.visibility = View.VISIBLE
        mStackedAvatarImageViewMiddle.visibility = View.VISIBLE
        mStackedAvatarImageViewBottom.visibility = View.VISIBLE
    }

    /**
     * Applies the default avatar to the single view and shows only that view, hiding any stacked
     * images left by an earlier call.
     */
    private fun showDefaultState() {
        ImageUtil.applyDefaultAvatarToImageView(mSingleAvatarImageView.context, mSingleAvatarImageView)
        show1Avatar()
    }

    /**
     * Linear scan that returns the index of the first user with the given id; with duplicate IDs
     * only the first one is found and excluded.
     */
    private fun findUserPositionInList(members: List<User>, userIdToFind: Long): Int {
        val membersSize: Int = members.size
        for (i in 0 until membersSize) {
            if (members[i].id == userIdToFind) {
                return i
            }
        }
        // Not found.
        return -1
    }

    /**
     * Drops the element at index memberToAvoid (none when it is -1), maps the rest to smallAvatar
     * URLs and keeps the first size of them. Callers pass a size no larger than the remaining
     * count, so indexing the result stays in range.
     */
    private fun getAvatarUrls(members: List<User>, size: Int, memberToAvoid: Int): List<String?> {
        return members
            .filterIndexed { index, _ -> index != memberToAvoid }
            .map { it.smallAvatar }
            .take(size)
    }

    companion object {
        val LAYOUT_ID: Int = R.layout.stacked_avatars_layout
        @JvmField
        val CONTAINER_VIEW_ID: Int = R.id.stackedAvatarsContainer
    }
}
