/*
 * Shows the moderation header text with two highlighted phrases, and only the learn-more phrase
 * opens a help page in a web view. The caller's flag chooses between class and group wording.
 */
package com.edmodo.app.page.group.view

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.ui.adapter.context

class GroupModeratedPostHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Nullable, so setPostHeader does nothing when the layout has no tvHeader view.
     */
    private val mTvHeader: TextView? = view.findViewById(R.id.tvHeader)

    companion object {
        val LAYOUT_ID = R.layout.group_moderated_posts_header_item
    }

    fun setPostHeader(isClass: Boolean) {
        mTvHeader?.let {
            // The header string is formatted with the lowercase class or group label. The advanced
            // settings phrase is then styled in black with no click handler, and learn more is
            // styled in the link color.
            it.text = LinkUtil.linkifyString(
                itemView.context.getString(
                    R.string.moderated_post_new_header_content,
                    if (isClass) itemView.context.getString(R.string.label_class_lowercase) else itemView.context.getString(
                        R.string.label_group_lowercase
                    )
                ),
                LinkifiedText(
                    itemView.context.getString(R.string.advanced_settings),
                    R.color.black,
                    true,
                    false,
                    null
                ),
                // "learn more" opens the moderated post help page
                LinkifiedText(
                    itemView.context.getString(R.string.learn_more_lowercase),
                    LinkUtil.COLOR_LINK,
                    true,
                    true,
                    AntiShakeClickListener(2000L) {
                        // Opens the help page titled by learn_about_moderated_post, at the
                        // moderated post path from the current AppSettings.
                        ActivityUtil.startActivity(
                            context,
                            EdmodoWebViewActivity.createIntent(
                                Edmodo.getStringById(R.string.learn_about_moderated_post),
                                AppSettings.current.moderatedPostHelperPath,
                                null
                            )
                        )
                    }
                )
            )
            // Without LinkMovementMethod the TextView does not pass taps to clickable spans, so
            // the learn-more link would not respond.
            it.movementMethod = LinkMovementMethod.getInstance()
        }
    }

}
