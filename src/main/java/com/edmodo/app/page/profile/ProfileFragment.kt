/*
 * Shows a user's profile: the name, the avatar over a blurred background, a user-type and school
 * line, a settings button, a block alert and a role-specific sections child fragment. getInitData
 * returns the user parcelled in the arguments or saved state, and fetches by id only when there is
 * none. onInitDataAvailable renders that user and keeps it in `user`, and onSaveInstanceState
 * writes it back so a recreated fragment skips the fetch. onResume and school-change events read
 * session values through withIO and overwrite the header only on the viewer's own profile.
 * Event-bus registration spans onCreate to onDestroy, so events can arrive while the view is
 * absent.
 */
package com.edmodo.app.page.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentProfileBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseDataFragment2
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.isSchoolDisplayEnable
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ProfilesService
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.GeneralErrorFragment
import com.edmodo.app.page.profile.settings.SettingsActivity
import com.edmodo.app.page.profile.student.StudentProfileSectionsFragment
import com.edmodo.app.page.profile.teacher.ParentTeacherProfileSectionsFragment
import com.edmodo.app.page.profile.teacher.TeacherProfileSectionsFragment
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements BlockListenerInterface so the sections child can report block changes back through
 * onBlockChanged.
 */
class ProfileFragment : BaseDataFragment2<User, FragmentProfileBinding>(), BlockListenerInterface {

    /**
     * Id of the shown profile, or 0 when the arguments lack it; onResume compares it with the
     * session user's id.
     */
    private var userId: Long = 0
    /**
     * Last loaded profile; while non-null, getInitData returns it instead of calling the network.
     */
    private var user: User? = null

    companion object {
        /**
         * Stores only the id, so the first load always fetches the profile.
         */
        fun newInstance(userId: Long): ProfileFragment {
            val fragment =
                ProfileFragment::class.java.newInstance()
            // Reuses any existing arguments bundle instead of replacing it.
            val bundle: Bundle = fragment.arguments ?: Bundle()
            fragment.arguments = bundle
            bundle.putLong("user_id", userId)
            return fragment
        }

        /**
         * Also parcels the user so the first load can skip the network; a null user stores id 0
         * and a null parcel.
         */
        fun newInstance(user: User?): ProfileFragment {
            val fragment =
                ProfileFragment::class.java.newInstance()
            val bundle: Bundle = fragment.arguments ?: Bundle()
            fragment.arguments = bundle
            bundle.putLong("user_id", user?.id ?: 0)
            bundle.putParcelable("user", user)
            return fragment
        }
    }

    /**
     * The super<BlockListenerInterface> form routes the call to the interface's own
     * implementation.
     */
    override fun setBlockListener(listener: BlockListenerInterface) = super<BlockListenerInterface>.setBlockListener(listener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = arguments?.getLong("user_id") ?: 0
        (savedInstanceState ?: arguments)?.let {
            user = it.getParcelable("user")
        }
        // Paired with the unregister call in onDestroy.
        EventBusUtil.register(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The transition name lets a shared-element transition match this avatar view.
        requireView().findViewById<View>(R.id.ivUserProfile)?.transitionName = "avatar"
        requireView().findViewById<View>(R.id.ivUserProfile)?.setOnClickListener {
            // Avatar taps do nothing for parents; other users get the upload dialog or a
            // not-allowed dialog, depending on permission.
            if (AppSession.isParent()) return@setOnClickListener
            if (UserPermissionUtil.getCurrentUserCanUpdateSelfProfile(false))
                showUploadAvatarDialog()
            else
                AlertDialogFactory.showUpdateAvatarNotAllowedDialog(activity as? ProfileActivity)
        }
        requireView().findViewById<ImageView>(R.id.ivSettings)?.setOnClickListener {
            ActivityUtil.startActivity(activity, SettingsActivity.createIntent())
        }
    }

    override suspend fun getInitData(): User {
        // A user taken from the arguments or saved state short-circuits the request.
        if (user != null) return user!!
        val oneApi = OneAPI.getService<ProfilesService>()
        // Joined into the single query value "schedule,badges".
        val userFields = arrayOf("schedule", "badges")
        return oneApi.getUserProfile(userId, userFields.joinToString(","))
    }

    override suspend fun onInitDataAvailable(initData: User, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        user = initData
        // Session values are read through withIO before any view is touched.
        val currentUserId: Long = withIO { AppSession.getCurrentUserId() }
        val currentUserType: Int = withIO { AppSession.getCurrentUserType() }
        activity?.title = user?.formalName
        requireView().findViewById<TextView>(R.id.tvUserName)?.text = user?.formalName
        val largeAvatar = user?.largeAvatar
        ImageUtil.loadProfileFragmentImages(
            context, largeAvatar,
            R.drawable.default_profile_pic,
            requireView().findViewById(R.id.ivUserProfile),
            requireView().findViewById(R.id.bivUserProfileBlurredBg)
        )
        // Settings are only shown on the own profile, and not for user type 3
        requireView().findViewById<ImageView>(R.id.ivSettings)?.apply {
            // For example, own profile with type 1 gives VISIBLE, own profile with type 3 gives
            // GONE, and another user's profile always gives GONE.
            visibility =
                if ((user?.id == currentUserId) && (currentUserType != 3))
                    View.VISIBLE else View.GONE
        }

        // Uses the profile's own schoolName here, while onResume and the school event pass the
        // session's school name.
        user?.let { setSchool(currentUserType, it, it.schoolName) }
        // Cached data renders only the header; the sections child fragment is committed only when
        // non-cached data arrives.
        if (!isCache) loadProfileSectionsFragment()
        // Only shows the alert here; hiding it is left to onBlockChanged(false) calls from the
        // listener.
        if (BlockUserHelper.isBlocked(user?.id)) {
            onBlockChanged(true)
        }
    }

    override fun createErrorStateView(e: NetworkError?): Fragment {
        // Only 403 and 404 get specific text; other codes and a null error pass a null message.
        val message = when (e?.statusCode) {
            403 -> getString(R.string.access_permission)
            404 -> getString(R.string.user_not_found)
            else -> null
        }
        // A null error or status code falls back to 500.
        return GeneralErrorFragment.newInstance(e?.statusCode ?: 500, errorDesc = message)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets onCreate restore the loaded user so getInitData avoids a refetch after recreation.
        outState.putParcelable("user", user)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        TrackAction.ActionProfile().send()
        launchUI(FragmentExtension.getFragment(this)) {
            val currentUserId: Long = withIO { AppSession.getCurrentUserId() }
            // Only the viewer's own profile is refreshed from the session, so session changes such
            // as a new name or avatar show on return.
            if (currentUserId != userId) return@launchUI
            val currentUserFormalName = withIO { AppSession.getCurrentUserFormalName() }
            val currentUserAvatarLargeImageUrl = withIO { AppSession.getCurrentUserAvatarLargeImageUrl() }
            val currentUserType = withIO { AppSession.getCurrentUserType() }
            val currentUserSchoolName = withIO { AppSession.getCurrentUserSchoolName() }
            activity?.title = currentUserFormalName
            requireView().findViewById<TextView>(R.id.tvUserName)?.text = currentUserFormalName
            ImageUtil.loadProfileFragmentImages(
                context, currentUserAvatarLargeImageUrl,
                R.drawable.default_profile_pic,
                requireView().findViewById(R.id.ivUserProfile),
                requireView().findViewById(R.id.bivUserProfileBlurredBg)
            )
            // Name and avatar are already applied; if the profile hasn't loaded, the elvis return
            // skips only the school line.
            setSchool(currentUserType, user ?: return@launchUI, currentUserSchoolName)
        }
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread; the coroutine then reads session values through withIO.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSchoolUpdated(schoolChanged: SubscribeEvent.UserSchoolChange) {
        launchUI(FragmentExtension.getFragment(this)) {
            val currentUserId: Long = withIO { AppSession.getCurrentUserId() }
            val currentUserType: Int = withIO { AppSession.getCurrentUserType() }
            // Own profile takes the session's school name, others keep their own school
            (user?.takeIf { currentUserId == it.id }?.apply {
                val currentUserSchoolName = withIO { AppSession.getCurrentUserSchoolName() }
                setSchool(currentUserType, this, currentUserSchoolName)
            } ?: user?.apply {
                this.school?.also {
                    setSchool(currentUserType, this, it.name)
                }
            })
        }
    }

    /**
     * Example: "Teacher" with school "Oak High" gives the x_at_the_y string for currentUserType 1
     * and "Teacher@ Oak High" for any other type, while an empty school gives just "Teacher".
     */
    private fun setSchool(currentUserType: Int, user: User, currentUserSchoolName: String?) {
        val userTypeLocalizedString: String? = User.getUserTypeLocalizedString(user.userType)
        // Both a non-empty school name and the global display flag are required before the school
        // is shown.
        val isDisplaySchool = !currentUserSchoolName.isNullOrEmpty() && isSchoolDisplayEnable()
        // User type 1 gets the localized "x at the y" text, other types the "@" form
        requireView().findViewById<TextView>(R.id.tvUserInfo)?.text = if (!isDisplaySchool) {
            userTypeLocalizedString
        } else if (currentUserType == 1) context?.getString(
            R.string.x_at_the_y,
            userTypeLocalizedString,
            currentUserSchoolName
        ) else (userTypeLocalizedString + "@ " + currentUserSchoolName)
    }

    private suspend fun loadProfileSectionsFragment() {
        // A parent viewer gets parent sections whatever the shown user's type.
        val isParent = withIO { AppSession.isParent() }
        // User type 2 gets the student sections
        val fragment = if (isParent) ParentTeacherProfileSectionsFragment.newInstance(user)
        else if (user?.userType == 2) {
            StudentProfileSectionsFragment.newInstance(user)
        } else {
            TeacherProfileSectionsFragment.newInstance(user)
        }
        (fragment as? BlockListenerInterface)?.setBlockListener(this)
        LifecycleUtil.commitTransactionSafely(this) {
            // Replaces any sections fragment already in the container, so repeated loads don't
            // stack children.
            it.replace(R.id.sectionsContainer, fragment)
        }
    }

    /**
     * Does nothing when the host activity isn't a ProfileActivity.
     */
    private fun showUploadAvatarDialog() {
        (activity as? ProfileActivity)?.showUploadAvatarDialog()
    }

    /**
     * Touches binding, so it must run while the view exists.
     */
    override fun onBlockChanged(isBlocked: Boolean) {
        if (isBlocked) {
            binding.layoutAlert.layoutAlert.visibility = View.VISIBLE
            binding.layoutAlert.tvAlert.text = getString(R.string.block_tips)
        } else {
            binding.layoutAlert.layoutAlert.visibility = View.GONE
        }
    }
}
