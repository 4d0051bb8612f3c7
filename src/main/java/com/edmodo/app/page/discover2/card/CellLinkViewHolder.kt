/*
 * Shows only the host part of a link URL in one text view, and hides the view when the link is
 * null or empty.
 */
package com.edmodo.app.page.discover2.card

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R

import java.net.MalformedURLException
import java.net.URL

class CellLinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mTvLink = itemView.findViewById<TextView?>(R.id.tvLink)

    fun setLink(linkURL: String?) {
        if (linkURL.isNullOrEmpty()) {
            mTvLink?.visibility = View.GONE
            return
        }

        mTvLink?.visibility = View.VISIBLE
        // A URL without a host shows empty text.
        mTvLink?.setText((try { URL(linkURL).host } catch (e: MalformedURLException) { null }) ?: "")
    }

}
