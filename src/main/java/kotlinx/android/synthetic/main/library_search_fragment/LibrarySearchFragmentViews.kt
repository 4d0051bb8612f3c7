/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout library_search_fragment: the views
 * that OneDriveSearchFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("LibrarySearchFragmentViews")

package kotlinx.android.synthetic.main.library_search_fragment

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

val Fragment.contentSearchView: SearchView
    get() = requireView().findViewById(R.id.contentSearchView)

val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById(R.id.recyclerView)
