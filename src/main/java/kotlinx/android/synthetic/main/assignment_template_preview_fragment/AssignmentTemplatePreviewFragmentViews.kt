/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout
 * assignment_template_preview_fragment: the views that AssignmentTemplatePreviewFragment uses, each
 * looked up by id in the fragment's view.
 */
@file:JvmName("AssignmentTemplatePreviewFragmentViews")

package kotlinx.android.synthetic.main.assignment_template_preview_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

val Fragment.recyclerViewAttachments: RecyclerView
    get() = requireView().findViewById(R.id.recyclerViewAttachments)
