/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_select_send_to: the views
 * that SelectSendToFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentSelectSendToViews")

package kotlinx.android.synthetic.main.fragment_select_send_to

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

val Fragment.rvGroupList: RecyclerView
    get() = requireView().findViewById(R.id.rvGroupList)
