/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout photo_detail_fragment: the views
 * that PhotoDetailFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("PhotoDetailFragmentViews")

package kotlinx.android.synthetic.main.photo_detail_fragment

import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.preview.image.EdmImagePreviewView

val Fragment.viewImagePreview: EdmImagePreviewView
    get() = requireView().findViewById(R.id.viewImagePreview)
