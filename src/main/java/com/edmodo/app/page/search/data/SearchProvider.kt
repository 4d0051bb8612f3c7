/*
 * Supplies a custom action view holding a search box and a cancel button, inflated once and
 * exposed for the activity to wire up.
 */
package com.edmodo.app.page.search.data

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.view.ActionProvider

import com.edmodo.androidlibrary.R

class SearchProvider(context: Context) : ActionProvider(context) {

    private val mContentView: View
    val searchView: SearchView
    val cancelTextView: TextView

    init {
        mContentView = LayoutInflater.from(context).inflate(R.layout.menu_search_box, null)
        searchView = mContentView.findViewById(R.id.svSearch)
        cancelTextView = mContentView.findViewById(R.id.tvCancel)
    }

    /**
     * Returns the same view on every call, since it is built in init.
     */
    override fun onCreateActionView() = mContentView
}
