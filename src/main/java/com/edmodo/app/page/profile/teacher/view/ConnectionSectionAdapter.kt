/*
 * Builds the cells of a connection grid section on top of MoreItemsGridAdapter. Each call inflates
 * a new cell and fills it with the avatar and formal name of the connection's other user, chosen
 * relative to mUserId.
 */
package com.edmodo.app.page.profile.teacher.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.page.profile.view.MoreItemsGridAdapter
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.ui.util.ImageUtil

class ConnectionSectionAdapter(private val mUserId: Long) : MoreItemsGridAdapter<Connection>() {

    override fun populateItemGridCell(position: Int, parent: ViewGroup): View {
        val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.profile_section_user_grid_item, parent, false)
        val profileImageView: ImageView = view.findViewById(R.id.imageviewProfilePic) as ImageView
        val nameTextView: TextView = view.findViewById(R.id.textviewName) as TextView
        // getItem returns the base list's element directly; when getOtherUser yields null, the
        // inflated cell is returned with its layout's own image and text.
        val user: User? = getItem(position).getOtherUser(mUserId)
        user?.let {
            val largeAvatar = user.largeAvatar
            // A null URL and a zero-length URL both take the second branch.
            if (largeAvatar != null && largeAvatar.length > 0) {
                ImageUtil.loadUserAvatarImage(profileImageView.context,
                        largeAvatar, profileImageView)
            } else {
                ImageUtil.loadUserAvatarImage(profileImageView.context,
                        "", profileImageView)
            }
            if (user.formalName.isNotEmpty()) {
                nameTextView.text = user.formalName
            } else {
                nameTextView.text = ""
            }
        }

        return view
    }

}
