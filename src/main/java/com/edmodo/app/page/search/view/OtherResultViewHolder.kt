/*
 * A plain holder for the row that lists other search result pages.
 */
package com.edmodo.app.page.search.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class OtherResultViewHolder(view: View) : RecyclerView.ViewHolder(view)
