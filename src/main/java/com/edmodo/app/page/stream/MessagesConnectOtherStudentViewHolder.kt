/*
 * Banner row that inflates its own layout into the parent and forwards any tap to
 * onConnectStudentClicked; with a null listener, taps do nothing.
 */
package com.edmodo.app.page.stream

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ViewUtil

class MessagesConnectOtherStudentViewHolder(viewGroup: ViewGroup, parentStreamBannerClickListener: ParentStreamBannerClickListener?)
    : RecyclerView.ViewHolder(ViewUtil.inflateView(LAYOUT_ID, viewGroup)) {
    companion object {
        private val LAYOUT_ID = R.layout.connect_other_student_banner_header
    }
    init {
        itemView.setOnClickListener {
            parentStreamBannerClickListener?.onConnectStudentClicked()
        }
    }

    fun setTimelineConnectStudentHeader(){
        // The white background is applied only when the row's layout params carry margins;
        // otherwise this call changes nothing.
        if (itemView.layoutParams is ViewGroup.MarginLayoutParams) {
            itemView.setBackgroundColor(itemView.resources.getColor(R.color.white))
        }
    }

}
