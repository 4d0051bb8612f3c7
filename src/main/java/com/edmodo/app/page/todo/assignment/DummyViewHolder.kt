/*
 * Wraps a view in a ViewHolder without binding any data to it.
 */
package com.edmodo.app.page.todo.assignment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DummyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
