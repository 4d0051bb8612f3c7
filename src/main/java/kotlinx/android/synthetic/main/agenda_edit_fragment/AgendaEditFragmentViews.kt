/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout agenda_edit_fragment: the views
 * that AgendaSectionEditFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("AgendaEditFragmentViews")

package kotlinx.android.synthetic.main.agenda_edit_fragment

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.todo.agenda.AgendaSectionView

/**
 * Each getter here searches the fragment's view tree on every read, with nothing cached. A method
 * that uses a view several times can keep it in a local.
 */
val Fragment.btnAddAttachment: Button
    get() = requireView().findViewById(R.id.btnAddAttachment)

/**
 * The property name and the id are spelled alike, so both must change together.
 */
val Fragment.btnBlod: ImageView
    get() = requireView().findViewById(R.id.btnBlod)

val Fragment.btnHeader: ImageView
    get() = requireView().findViewById(R.id.btnHeader)

val Fragment.btnItalic: ImageView
    get() = requireView().findViewById(R.id.btnItalic)

val Fragment.btnOrderedList: ImageView
    get() = requireView().findViewById(R.id.btnOrderedList)

/**
 * Typed TextView, unlike the ImageView format buttons. The declared type has to match the view in
 * the layout, or the read fails with a ClassCastException.
 */
val Fragment.btnRichTextToolbar: TextView
    get() = requireView().findViewById(R.id.btnRichTextToolbar)

val Fragment.btnSimpleAddAttachment: Button
    get() = requireView().findViewById(R.id.btnSimpleAddAttachment)

val Fragment.btnSubmit: Button
    get() = requireView().findViewById(R.id.btnSubmit)

val Fragment.btnUnorderedList: ImageView
    get() = requireView().findViewById(R.id.btnUnorderedList)

/**
 * The layout must contain a view with this id for the read to succeed.
 */
val Fragment.sectionView: AgendaSectionView
    get() = requireView().findViewById(R.id.sectionView)
