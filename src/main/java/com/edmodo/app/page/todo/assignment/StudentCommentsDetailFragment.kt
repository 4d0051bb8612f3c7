/*
 * Adds student-side behaviour to the comments detail screen. It provides a classroom attachment
 * manager when the host is a BaseActivity and routes avatar clicks to MessageUtil. It keeps the
 * compose response view's bottom margin equal to the size of the app bar offset. The fragment is
 * subscribed to the event bus from onCreate until onDestroy. A sticky AppBarOffsetChanged event,
 * delivered on the main thread, stores the offset, applies the margin and removes itself.
 * onViewCreated applies the last stored value as well.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ComposeResponseView
import com.edmodo.library.core.kotlin.applyArguments
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class StudentCommentsDetailFragment : CommentsDetailFragment() {

    /**
     * Holds the absolute value of the last app bar offset. It is 0 until an event arrives.
     */
    private var composeResponseViewBottom = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setComposeResponseViewBottomMargin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The event bus registration is paired with the unregister in onDestroy.
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun createAttachmentManager(): EdmodoAttachmentManager? {
        // Hosts that are not a BaseActivity get no attachment manager.
        return when (val activity = activity) {
            is BaseActivity<*> -> ClassroomAttachmentManager(activity, this, AttachmentManager.OnActivityResultTarget.FRAGMENT, this, true, this)
            else -> null
        }
    }

    override fun onAvatarClick(user: User?) {
        MessageUtil.onAvatarClick(activity, user)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAppBarOffsetChanged(appBarOffsetChanged: SubscribeEvent.AppBarOffsetChanged) {
        // abs makes the margin non-negative whatever the offset's sign. For example, an offset of
        // -120 gives a bottom margin of 120.
        composeResponseViewBottom = abs(appBarOffsetChanged.offset)
        setComposeResponseViewBottomMargin()
        // Removing the sticky event stops a later subscriber from receiving this stale offset on
        // registration.
        EventBusUtil.removeSticky(SubscribeEvent.AppBarOffsetChanged::class.java)
    }

    private fun setComposeResponseViewBottomMargin() {
        val layoutParams: ViewGroup.LayoutParams? = view?.findViewById<ComposeResponseView?>(R.id.composeResponseView)?.layoutParams

        // The margin is changed only when the view sits in a LinearLayout. With other parameter
        // types, or when the view is absent, nothing changes.
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.bottomMargin = composeResponseViewBottom
            // Assigning the parameters back makes the view pick up the new margin.
            view?.findViewById<ComposeResponseView?>(R.id.composeResponseView)?.layoutParams = layoutParams
        }
    }

    companion object {

        /**
         * Creates a new StudentCommentsDetailFragment by the assignmentId specified
         *
         * @param assignmentId the assignmentId
         * @param assignmentSubmitterId the assignmentSubmitterId
         * @return fragment the new StudentCommentsDetailFragment
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(assignmentId: Long, assignmentSubmitterId: Long = AppSession.getCurrentUserId()): StudentCommentsDetailFragment {
            return StudentCommentsDetailFragment().applyArguments {
                putLong("assignment_id", assignmentId)
                putLong("submitter_id", assignmentSubmitterId)
            }
        }
    }
}
