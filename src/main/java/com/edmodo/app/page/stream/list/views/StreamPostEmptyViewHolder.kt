/*
 * Holds the stream's empty-state layout; it only exposes its binding and binds no data.
 */
package com.edmodo.app.page.stream.list.views

import com.edmodo.androidlibrary.databinding.StreamLayoutEmptyBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class StreamPostEmptyViewHolder(
    private val viewBinding: StreamLayoutEmptyBinding
):BaseViewHolder(viewBinding){
    override fun getBinding(): StreamLayoutEmptyBinding = viewBinding
}
