/*
 * Base holder for attachment rows that have a loading state. setData records the attachment and
 * loading flag, then hands off to the subclass's bindView, then shows or hides an optional loading
 * overlay found by id in the item view.
 */
package com.edmodo.library.ui.attachments.holder

import android.view.View
import androidx.viewbinding.ViewBinding
import com.edmodo.app.model.datastructure.Attachment
import com.edmodo.library.ui.R
import com.edmodo.library.ui.adapter.BaseViewHolder

abstract class EdmAttachmentStateViewHolder<T: Attachment>(binding: ViewBinding) : BaseViewHolder(binding) {

    /**
     * This is null when the item layout has no view with this id. Every later use is null-guarded,
     * so such layouts skip the overlay entirely.
     */
    protected var edmLoadingContainer: View? = itemView.findViewById(R.id.edmLoadingContainer)

    var coreData: T? = null
    @get:JvmName("isLoadingValue")
    var isLoading: Boolean = false

    fun isLoading(): Boolean = isLoading

    /**
     * isLoading must be assigned before bindView runs, because subclasses read it there to pick
     * which icons to show.
     */
    open fun setData(attachment: T?, editMode: Boolean = false, loading: Boolean = false) {
        this.coreData = attachment
        this.isLoading = loading

        bindView(attachment, editMode)
        // Consumes clicks on the loading container
        edmLoadingContainer?.setOnClickListener { }
        edmLoadingContainer?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * The default does nothing, so a subclass that doesn't override it gets only the
     * loading-overlay handling.
     */
    open fun bindView(attachment: T?, editMode: Boolean = false) {}
}
