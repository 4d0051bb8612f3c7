/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout enterprise_group_invite_fragment:
 * the views that EnterpriseInviteToGroupFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("EnterpriseGroupInviteFragmentViews")

package kotlinx.android.synthetic.main.enterprise_group_invite_fragment

import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

val Fragment.contentSearchView: SearchView
    get() = requireView().findViewById(R.id.contentSearchView)

val Fragment.layoutSearchResult: FrameLayout
    get() = requireView().findViewById(R.id.layoutSearchResult)

val Fragment.recyclerViewSelected: RecyclerView
    get() = requireView().findViewById(R.id.recyclerViewSelected)
