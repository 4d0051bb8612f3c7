/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout search_all_results_fragment: the
 * views that SearchAllResultFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("SearchAllResultsFragmentViews")

package kotlinx.android.synthetic.main.search_all_results_fragment

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.edmodo.androidlibrary.R

/**
 * Every accessor here calls requireView(), so reading one before the fragment's view is created,
 * or after it is destroyed, throws IllegalStateException; the id is searched again on each read,
 * with nothing cached.
 */
val Fragment.noDataView: SwipeRefreshLayout
    get() = requireView().findViewById(R.id.noDataView)

/**
 * Typed as SwipeRefreshLayout like noDataView; if the layout holds a view of another class under
 * this id, the read fails with a ClassCastException.
 */
val Fragment.normalView: SwipeRefreshLayout
    get() = requireView().findViewById(R.id.normalView)

val Fragment.rvGroupV2: RecyclerView
    get() = requireView().findViewById(R.id.rvGroupV2)

val Fragment.rvPages: RecyclerView
    get() = requireView().findViewById(R.id.rvPages)

val Fragment.rvPeople: RecyclerView
    get() = requireView().findViewById(R.id.rvPeople)

val Fragment.rvPosts: RecyclerView
    get() = requireView().findViewById(R.id.rvPosts)

val Fragment.rvResources: RecyclerView
    get() = requireView().findViewById(R.id.rvResources)

val Fragment.tvNoDataResultCount: TextView
    get() = requireView().findViewById(R.id.tvNoDataResultCount)

/**
 * The search covers only the fragment's own view tree, not the hosting activity's.
 */
val Fragment.tvResultCount: TextView
    get() = requireView().findViewById(R.id.tvResultCount)
