/*
 * Turns LibraryAction entries into clickable rows. Every LibraryActionViewHolder made here shares
 * the same listener, and when that listener is null, clicks do nothing.
 */
package com.edmodo.app.page.library.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.LibraryActionItemBinding
import com.edmodo.app.page.library.data.LibraryAction
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class LibraryActionAdapter(val listener: LibraryActionViewHolder.LibraryActionListener?) :
    BaseRecyclerAdapter<LibraryAction>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LibraryActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LibraryActionViewHolder(binding, listener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type check skips any other holder the base class may create, and bind itself ignores
        // a null item from getItem.
        if (holder is LibraryActionViewHolder) {
            holder.bind(getItem(position))
        }
    }

}
