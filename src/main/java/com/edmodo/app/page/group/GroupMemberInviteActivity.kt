/*
 * Shows a group's invite link and invite code, lets the user copy either one, switch the code
 * between locked and unlocked, and reset the code from a popup menu. onCreate reads the Group from
 * the launching intent, fills in the text, code and toolbar color, then draws the lock or unlock
 * state. lockCode and the popup's reset action call the network on an IO context, change the
 * shared mGroup, then redraw through setLocked/setUnlocked or updateCode. mCurrentStatus records
 * which state is on screen, so tapping the button for that state does nothing. finish hands the
 * possibly changed code and lock flag back to the caller as the activity result.
 */
package com.edmodo.app.page.group

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityGroupMemberInviteBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.getActivity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.util.Util
import com.edmodo.app.util.DeepLinkUtil.handleLink
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setBackgroundColorResource
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.core.kotlin.withIO

class GroupMemberInviteActivity : BaseActivity<ActivityGroupMemberInviteBinding>() {

    companion object {
        /**
         * Extra key that createIntent writes and onCreate reads, so both must use the same key.
         */
        private const val GROUP = "group"
        /**
         * mCurrentStatus starts at 0, which matches neither status, so until a state is drawn both
         * buttons pass their guards.
         */
        private const val STATUS_LOCK = 1
        private const val STATUS_UNLOCK = 2

        /**
         * Built on the application instance rather than an Activity, so the caller launches it;
         * the Group travels as a parcelable extra.
         */
        fun createIntent(group: Group?): Intent {
            return Intent(Edmodo.getInstance(), GroupMemberInviteActivity::class.java).apply {
                putExtra(GROUP, group)
            }
        }
    }

    private var mCurrentStatus = 0
    private var mGroup: Group? = null
    /**
     * Created on the first menu tap and reused for later taps.
     */
    private var mPopupWindow: PopupWindow? = null

    override fun createBinding(): ActivityGroupMemberInviteBinding {
        return ActivityGroupMemberInviteBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Null when the extra is absent; then no text is filled, and setUnlocked returns before
        // setting any status.
        mGroup = intent?.getParcelableExtra(GROUP)
        super.onCreate(savedInstanceState)
        initWidgets()
        mGroup?.let {
            updateGroupStrings(it)
            updateCode()
            updateColor()
        }
        if (mGroup?.isLocked == true) {
            setLocked()
        } else {
            setUnlocked()
        }
    }

    private fun initWidgets() {
        binding.apply {
            btnLock.setOnClickListener {
                // Skips the network round trip when the code is already in the requested state.
                if (mCurrentStatus != STATUS_LOCK) {
                    lockCode(true)
                }
            }
            btnUnlock.setOnClickListener {
                if (mCurrentStatus != STATUS_UNLOCK) {
                    lockCode(false)
                }
            }
            ivCopyUrl.setOnClickListener {
                Util.copyText(this@GroupMemberInviteActivity, null, tvInviteUrl.text?.toString())
                // From Android 13 (TIRAMISU) the system shows its own clipboard confirmation, so
                // the toast is shown only on older versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                    ToastUtil.showShort(R.string.copy_link_success)
            }
            ivCopyCode.setOnClickListener {
                Util.copyText(this@GroupMemberInviteActivity, null, tvInviteCode.text?.toString())
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                    ToastUtil.showShort(R.string.copy_success)
            }
            ivMenu.setOnClickListener { showMenu() }
        }
        showBackButton()
    }

    private fun setUnlocked() {
        val group = mGroup ?: return
        mCurrentStatus = STATUS_UNLOCK

        binding.apply {
            btnLock.setBackgroundColorResource(R.color.gray3)
            btnUnlock.setBackgroundResource(R.drawable.shape_border_white)
            llWarningBg.setBackgroundResource(R.drawable.shape_border_yellow4)
            flIconBg.setBackgroundResource(R.drawable.shape_border_left_core_yellow)
            icWarning.setImageResource(R.drawable.ic_warning_triangle)

            // The warning is plain tips, then a bold part, then a link, each placed by running
            // lengths: with tips of 10 chars, bold of 5 and link of 10, bold covers 10..15 and the
            // link 15..25.
            val sb = SpannableStringBuilder()
            val tips = getString(group.orClassRes(R.string.group_invite_button_unlock_tips)).let {
                sb.append(it)
                it
            }
            val tipsBold = getString(group.orClassRes(R.string.group_invite_button_unlock_tips_bold)).let {
                sb.append(it)
                sb.setSpan(StyleSpan(Typeface.BOLD), tips.length, tips.length + it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it
            }
            getString(R.string.learn_more_lowercase).let {
                sb.append(it)
                // Tapping the link opens the configured class code help URL.
                sb.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val activity = getActivity()
                        handleLink(activity as FragmentActivity, AppSettings.current.classCodeHelpUrl)
                    }

                    // Draws the link in link_blue with no underline, in place of the default link
                    // style.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(getActivity(), R.color.link_blue)
                        ds.isUnderlineText = false
                    }
                }, tips.length + tipsBold.length, tips.length + tipsBold.length + it.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            tvWarning.text = sb
            // ClickableSpan receives taps only when the TextView has a link movement method.
            tvWarning.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Mirrors setUnlocked with the button backgrounds swapped, neutral warning styling and no bold
     * part, so the link span starts right at tips.length.
     */
    private fun setLocked() {
        val group = mGroup ?: return
        mCurrentStatus = STATUS_LOCK

        binding.apply {
            btnLock.setBackgroundResource(R.drawable.shape_border_white)
            btnUnlock.setBackgroundColorResource(R.color.gray3)
            llWarningBg.setBackgroundResource(R.drawable.shape_border_grey_normal)
            flIconBg.setBackgroundResource(R.drawable.shape_border_left_blue2)
            icWarning.setImageResource(R.drawable.ic_warning_circle)

            val sb = SpannableStringBuilder()
            val tips = getString(group.orClassRes(R.string.group_invite_button_lock_tips)).let {
                sb.append(it)
                it
            }
            getString(R.string.learn_more_lowercase).let {
                sb.append(it)
                sb.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val activity = getActivity()
                        handleLink(activity as FragmentActivity, AppSettings.current.classCodeHelpUrl)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(getActivity(), R.color.link_blue)
                        ds.isUnderlineText = false
                    }
                }, tips.length, tips.length + it.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            tvWarning.text = sb
            tvWarning.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun updateColor() {
        val hexColor = mGroup?.hexColor
        // A null or empty color keeps the layout's default toolbar and status bar colors.
        if (hexColor.isNullOrEmpty()) return
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // text it cannot parse.
        val color = Color.parseColor(hexColor)
        binding.toolbar.setBackgroundColor(color)
        StatusBarCompat.setStatusBarStyle(this, color, false)
    }

    private fun showMenu() {
        if (mPopupWindow == null) {
            // createPopupWindow returns null when mGroup is null; the safe call then skips showing
            // it, and the next tap tries to create it again.
            mPopupWindow = createPopupWindow()
        }
        mPopupWindow?.showAsDropDown(binding.ivMenu)
    }

    private fun updateGroupStrings(group: Group?) {
        group?.let {
            binding.apply {
                tvShareCodeTitle.setText(it.orClassRes(R.string.group_invite_share_group_code))
                tvShareCodeTips.setText(it.orClassRes(R.string.group_invite_share_group_code_tips))
            }
        }
    }

    private fun updateCode() {
        // Called again after a successful reset so the link and the code text both show the new
        // code.
        binding.tvInviteUrl.setText(AppSettings.current.urlGroupInvitePrefix + mGroup?.code)
        binding.tvInviteCode.text = mGroup?.code
    }

    /**
     * Shows a wait indicator, sends the new lock flag on an IO context, and changes the local
     * model and UI only after the call returns. Only NetworkError becomes an error toast; in that
     * case the group and the screen keep their old state. The finally block hides the indicator on
     * every path.
     */
    private fun lockCode(lock: Boolean) {
        val group = mGroup ?: return
        launchUI {
            try {
                showWaitIndicator(false)
                withIO {
                    OneAPI.service.updateGroupStatus(group.id, locked = lock)
                }
                // Updating the model before redrawing means finish later reports the new lock
                // state.
                group.isLocked = lock
                if (lock) {
                    setLocked()
                    mCurrentStatus = STATUS_LOCK
                    ToastUtil.showShort(group.orClassRes(R.string.lock_group_success))
                } else {
                    setUnlocked()
                    mCurrentStatus = STATUS_UNLOCK
                    ToastUtil.showShort(group.orClassRes(R.string.unlock_group_success))
                }
            } catch (e: NetworkError) {
                if (lock) {
                    ToastUtil.showShort(group.orClassRes(R.string.lock_group_error))
                } else {
                    ToastUtil.showShort(group.orClassRes(R.string.unlock_group_error))
                }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    private fun createPopupWindow(): PopupWindow? {
        // getSystemService returns an untyped value, so the is check both casts it and rejects
        // null.
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val group = mGroup
        if (inflater is LayoutInflater && group != null) {
            // Inflated without a parent, so the root's layout params are not applied; the popup
            // size is set explicitly to WRAP_CONTENT.
            val contentView = inflater.inflate(R.layout.normal_text, null)
            val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow.contentView = contentView
            // A focusable popup takes input focus, so the back key dismisses it.
            popupWindow.isFocusable = true
            popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val tvText = contentView.findViewById<TextView>(R.id.tvText)
            tvText.setText(group.orClassRes(R.string.reset_group_code))
            // Suspend click handler tied to this activity. It dismisses the popup before the
            // network call so the menu does not stay open while waiting.
            tvText.setSuspendOnClickListener(this@GroupMemberInviteActivity) {
                mPopupWindow?.dismiss()
                try {
                    val result = withIO {
                        OneAPI.service.resetGroupCode(group.id)
                    }
                    // A null response counts as a failure, and the old code stays on screen.
                    if (result != null) {
                        // Writing the new code into the shared group lets updateCode and finish
                        // both pick it up.
                        group.code = result.code
                        updateCode()
                        ToastUtil.showShort(group.orClassRes(R.string.reset_group_code_success))
                    } else {
                        ToastUtil.showShort(group.orClassRes(R.string.reset_group_code_error))
                    }
                } catch (e: NetworkError) {
                    ToastUtil.showShort(group.orClassRes(R.string.reset_group_code_error))
                    LogUtil.e { "Failed to reset group code" }
                }
            }
            return popupWindow
        }
        return null
    }

    override fun finish() {
        // A result is set only when a group was loaded; the caller reads the latest code and lock
        // flag under the "group_code" and "group_lock" keys.
        mGroup?.let {
            val intent = Intent()
            intent.putExtra("group_code", it.code)
            intent.putExtra("group_lock", it.isLocked)
            setResult(RESULT_OK, intent)
        }
        super.finish()
    }
}
