/*
 * Builds and binds the rows of the authorized apps list, each showing an app's icon and name. A
 * holder is created for each inflated row and rebound as rows scroll. Each holder remembers the
 * app last bound to it, so a tap reports that app to the listener.
 */
package com.edmodo.app.page.stream.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.AuthorizedApp
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.util.ImageUtil

class AuthorizedAppsListAdapter(private val mListener: AuthorizedAppsFragment.AuthorizedAppsFragmentListener?, baseRecyclerAdapterListener: BaseRecyclerAdapter.BaseRecyclerAdapterListener)
    : BaseRecyclerAdapter<AuthorizedApp>(baseRecyclerAdapterListener)
{
    /**
     * Inner class to create an authorized app item holder.
     * Holder will cache the TextView, ImageView to avoid uneeded fetching on findViewById.
     */
    private inner class AuthorizedAppsListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val mAuthorizedAppName: TextView = view.findViewById(R.id.textviewAuthorizedAppName)
        private val mAvatarIcon: ImageView = view.findViewById(R.id.imageviewAuthorizedAppIcon)
        /**
         * Updated on every bind, so the single click listener set in init reports the app the
         * recycled row currently shows. It stays null until the first bind.
         */
        private var mAuthorizedApp: AuthorizedApp? = null

        init {
            // Add the listener to the view
            view.setOnClickListener{
                mListener?.onAuthorizedAppClick(mAuthorizedApp)
            }
        }

        /**
         * Bind the authorized app's icon and name to this ViewHolder.
         */
        fun initializeAuthorizedAppView(authorizedApp: AuthorizedApp?) {
            mAuthorizedApp = authorizedApp

            val avatarUrl: String? = authorizedApp?.avatarUrl
            val name: String? = authorizedApp?.name
            val context: Context = mAvatarIcon.context

            // A missing avatar URL shows the bundled placeholder drawable. Otherwise the URL is
            // passed through LinkUtil.fixUrl before loading and scaled to fit the view with
            // FIT_CENTER.
            if (avatarUrl != null) {
                ImageUtil.loadImage(context, LinkUtil.fixUrl(avatarUrl), 0, ImageView.ScaleType.FIT_CENTER, mAvatarIcon)
            } else {
                val avatarPlaceHolder = context.resources.getDrawable(R.drawable.ic_apps_placeholder)
                mAvatarIcon.setImageDrawable(avatarPlaceHolder)
            }

            // A null app or name leaves the label empty.
            mAuthorizedAppName.text = name
        }
    }

    /**
     * Adapter's callback for ViewHolder creation.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = R.layout.authorized_app_list_item
        val itemLayoutView = LayoutInflater.from(parent.context)
                .inflate(layoutId, parent, false)

        return AuthorizedAppsListViewHolder(itemLayoutView)
    }

    /**
     * Apply the authorized app at the given position to the passed in [RecyclerView.ViewHolder].
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast holds because onCreateItemViewHolder only returns
        // AuthorizedAppsListViewHolder; a holder of any other type would throw ClassCastException.
        val authorizedAppHolder = holder as AuthorizedAppsListViewHolder
        val authorizedApp = getItem(position)

        authorizedAppHolder.initializeAuthorizedAppView(authorizedApp)
    }
}
