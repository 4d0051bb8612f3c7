/*
 * Supplies the image preview pager with one ImagePreviewFragment per attachment and the title for
 * each page.
 */
package com.edmodo.app.page.common.image

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.library.ui.preview.image.EdmImagePreviewAdapter

class ImagePreviewPagerAdapter(fm: FragmentManager) :
    EdmImagePreviewAdapter<Attachable>(fm) {
    override fun getItem(position: Int): Fragment {
        val attachable = get(position)
        return ImagePreviewFragment.newInstance(attachable)
    }

    fun getTitleForItem(position: Int): String {
        // Falls back to an empty string when there is no item or the item has no title.
        return get(position)?.title ?: ""
    }
}
