/*
 * Extends the quiz card for stream use. After the base binding, it hides the file-type icon and
 * hands the resource's URL to a link cell. Its create inflates the same quiz layout as the base
 * class.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.util.ViewUtil

class QuizStreamCardViewHolder(itemView: View,
                               clickListener: OnSingleResourceCardClickListener? = null)
    : QuizCardViewHolder(itemView, clickListener) {

    private var linkViewHolder: CellLinkViewHolder? = null

    init {
        // The subclass init runs after the base init, so the base cells already exist when the
        // link cell is created.
        linkViewHolder = CellLinkViewHolder(itemView)
    }

    override fun setItem(singleResource: DiscoverSingleResource?) {
        super.setItem(singleResource)
        // Runs after super.setItem on every bind, including null binds. The safe call tolerates a
        // layout without flFileTypeIcon.
        itemView.findViewById<View>(R.id.flFileTypeIcon)?.visibility = View.GONE
        // A null resource passes a null link.
        linkViewHolder?.setLink(singleResource?.getUrl())
    }

    companion object {
        fun create(parent: ViewGroup, clickListener: OnSingleResourceCardClickListener?): QuizStreamCardViewHolder {
            val itemView = ViewUtil.inflateView(R.layout.discover2_card_quiz, parent)
            return QuizStreamCardViewHolder(itemView, clickListener)
        }
    }
}
