/*
 * Lists LibraryType entries, each shown in a LibraryTypeViewHolder that shares the adapter's
 * listener. There is only one view type, so every row builds the same holder. Binding happens only
 * when the holder is a LibraryTypeViewHolder. getItem may return null, which bind ignores.
 */
package com.edmodo.app.page.library.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.LibraryTypeItemBinding
import com.edmodo.app.page.library.data.LibraryType
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class LibraryTypeAdapter(val listener: LibraryTypeViewHolder.LibraryTypeListener?) :
    BaseRecyclerAdapter<LibraryType>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LibraryTypeViewHolder(
            LibraryTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LibraryTypeViewHolder -> {
                val model = getItem(position)
                holder.bind(model)
            }
        }
    }

}
