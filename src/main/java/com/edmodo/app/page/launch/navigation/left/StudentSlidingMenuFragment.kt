/*
 * Student sliding menu that uses its own layout and makes the backpack entry open the library
 * through the menu listener; with no view or no listener, the click does nothing.
 */
package com.edmodo.app.page.launch.navigation.left

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R

class StudentSlidingMenuFragment: BaseSlidingMenuFragment() {
    override fun getLayoutId() = R.layout.student_sliding_menu_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()?.findViewById<TextView>(R.id.backpackTextView)?.let { backpackTextView ->
            backpackTextView.setOnClickListener {
                mListener?.onGoToLibrary()
            }
        }
    }
}
