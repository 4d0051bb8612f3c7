/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout fragment_assignment_submission_op:
 * the views that AssignmentSubmissionOpFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("FragmentAssignmentSubmissionOpViews")

package kotlinx.android.synthetic.main.fragment_assignment_submission_op

import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.markdown.RichTextEditor
import com.edmodo.app.util.markdown.RichTextIndicator

/**
 * The same name is declared in the agenda_edit_fragment package. The import decides which one a
 * fragment uses, and both look up R.id.btnAddAttachment in that fragment's own view.
 */
val Fragment.btnAddAttachment: Button
    get() = requireView().findViewById(R.id.btnAddAttachment)

val Fragment.btnEditMode: Button
    get() = requireView().findViewById(R.id.btnEditMode)

val Fragment.btnSubmitAssignment: Button
    get() = requireView().findViewById(R.id.btnSubmitAssignment)

/**
 * The four ImageButton getters below each search the view tree when read. Code that touches them
 * often can store them after onViewCreated.
 */
val Fragment.ivBtnClose: ImageButton
    get() = requireView().findViewById(R.id.ivBtnClose)

val Fragment.ivBtnPreview: ImageButton
    get() = requireView().findViewById(R.id.ivBtnPreview)

val Fragment.ivBtnRedo: ImageButton
    get() = requireView().findViewById(R.id.ivBtnRedo)

val Fragment.ivBtnUndo: ImageButton
    get() = requireView().findViewById(R.id.ivBtnUndo)

/**
 * llEditController and llViewController are separate containers with their own ids, and nothing
 * here links the two.
 */
val Fragment.llEditController: LinearLayout
    get() = requireView().findViewById(R.id.llEditController)

val Fragment.llViewController: LinearLayout
    get() = requireView().findViewById(R.id.llViewController)

/**
 * Media and non-media attachments come from two RecyclerViews with different ids. Each needs its
 * own adapter and layout manager, set up by the fragment.
 */
val Fragment.recyclerViewMediaAttachments: RecyclerView
    get() = requireView().findViewById(R.id.recyclerViewMediaAttachments)

val Fragment.recyclerViewNonMediaAttachments: RecyclerView
    get() = requireView().findViewById(R.id.recyclerViewNonMediaAttachments)

/**
 * Typed RichTextEditor, a class from the app's markdown package. The view with this id in the
 * layout must be that class.
 */
val Fragment.richTextEditor: RichTextEditor
    get() = requireView().findViewById(R.id.richTextEditor)

val Fragment.richTextIndicator: RichTextIndicator
    get() = requireView().findViewById(R.id.richTextIndicator)

/**
 * Each read of this getter searches the fragment's view tree again.
 */
val Fragment.tvAssignmentTitle: TextView
    get() = requireView().findViewById(R.id.tvAssignmentTitle)
