/*
 * Base for binding-backed view holders whose root view becomes the item view.
 */
package com.edmodo.library.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base class for base viewholders
 */
abstract class BaseViewHolder : RecyclerView.ViewHolder {
    abstract fun getBinding(): ViewBinding

    constructor(binding: ViewBinding) : super(binding.root) {
        // Labels the root with the concrete subclass's simple name.
        binding.root.contentDescription = javaClass.simpleName
    }
}
