/*
 * Builds one grid cell per classmate for a MoreItemsGridAdapter section, showing the user's avatar
 * and formal name.
 */
package com.edmodo.app.page.profile.student.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.profile.view.MoreItemsGridAdapter
import com.edmodo.library.ui.util.ImageUtil

class ClassmatesSectionAdapter : MoreItemsGridAdapter<User>() {

    /**
     * Inflates a new cell on every call instead of reusing a view, and treats getItem(position) as
     * never null.
     */
    override fun populateItemGridCell(position: Int, parent: ViewGroup): View {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.profile_section_user_grid_item, parent, false)
        val item = getItem(position)

        // set the View's values with the element
        view.findViewById<ImageView>(R.id.imageviewProfilePic).also {
            it.context.let { context ->
                ImageUtil.loadUserAvatarImage(context, item.largeAvatar, it)
            }
        }
        view.findViewById<TextView>(R.id.textviewName).also {
            // An empty formal name falls back to the generic student label, so the cell never
            // shows a blank name.
            if (item.formalName.isNotEmpty()){
                it.text = item.formalName
            } else {
                it.text = it.context.getString(R.string.student)
            }
        }
        return view
    }
}
