/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_discover_resource_detail:
 * the views that QuizDetailFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentDiscoverResourceDetailViews")

package kotlinx.android.synthetic.main.fragment_discover_resource_detail

import android.widget.Button
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R

val Fragment.btnContentAction: Button
    get() = requireView().findViewById(R.id.btnContentAction)
