/*
 * Hosts one recipient-picking list fragment, chosen by share type, and hands the picked recipients
 * back to the caller as a "recipients" parcelable list in a RESULT_OK intent. createIntent packs
 * the options into extras. onCreate reads them back, or reads the saved state after recreation,
 * and onSaveInstanceState writes the same keys. The fragment reports each change through
 * onRecipientsChanged, so mRecipients is the one shared selection. Both the Done menu item and the
 * single-select auto-finish return that list.
 */
package com.edmodo.app.page.stream.recipients

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.stream.recipients.interfaces.SelectRecipientsListener
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.library.core.ToastUtil

/**
 * Activity handle select recipients
 */

class SelectRecipientsActivity : BaseSingleFragmentActivity(), SelectRecipientsListener {

    /**
     * When null or not matched in createMainContentFragment, no fragment is created.
     */
    private var mShareType: ShareType? = null
    private var mRecipients: ArrayList<BaseRecipient> = ArrayList()
    private var mIsSingleSelect = false
    private var mSelectingBeforeComposing = false
    private var mFilter: String? = null
    private var mTrackForPostModule = false

    /**
     * Used only by onBackPressed to tell whether the starting list is showing. Any type other than
     * PEOPLE, CLASS or GROUP, null included, maps to the class-and-group fragment class.
     */
    private fun getDefaultMainContentFragmentClass(): Class<*> {
        return when(mShareType) {
            ShareType.PEOPLE -> PeopleRecipientsListFragment::class.java
            ShareType.CLASS -> ClassRecipientsListFragment::class.java
            ShareType.GROUP -> GroupRecipientsListFragment::class.java
            else -> ClassAndGroupRecipientsListFragment::class.java
        }
    }

    /**
     * Every fragment gets the current selection as its pre-selection. Only the class-and-group and
     * all-recipients lists receive mFilter.
     */
    override fun createMainContentFragment(): Fragment? {
        return when (mShareType) {
            ShareType.CLASS -> ClassRecipientsListFragment.newInstance(mRecipients, mIsSingleSelect)
            ShareType.GROUP -> GroupRecipientsListFragment.newInstance(mRecipients, mIsSingleSelect)
            ShareType.PEOPLE, ShareType.PEOPLE_STUDENTS ->
                PeopleRecipientsListFragment.newInstance(mShareType, mRecipients, mIsSingleSelect)
            ShareType.CLASS_AND_GROUP -> ClassAndGroupRecipientsListFragment.newInstance(
                mRecipients, mIsSingleSelect, AppSession.isTeacher(), mFilter)
            ShareType.ALL -> AllRecipientsListFragment.newInstance(mRecipients, mIsSingleSelect, mFilter)
            else -> null
        }
    }

    /**
     * @override SelectRecipientsListener.onRecipientsChanged
     */
    override fun onRecipientsChanged(recipients: List<BaseRecipient>?) {
        // The list is refilled in place rather than replaced, and a null argument leaves the
        // selection empty.
        mRecipients.clear()
        mRecipients.addAll(recipients?: listOf<BaseRecipient>())
        // In single-select mode, reaching exactly one recipient returns at once. For example,
        // picking one item finishes the activity, while zero or two recipients keep it open.
        if (mIsSingleSelect && mRecipients.size == 1) {
            setActivityResultAndFinish(mRecipients)
        }
    }

    fun setIsSingleSelect(isSingleSelect: Boolean) {
        mIsSingleSelect = isSingleSelect
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_done, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.mnuDone) {
            // ALL finishes without setting a result here.
            if (mShareType == ShareType.ALL) {
                finish()
            } else if(mRecipients.isNotEmpty()) {
                // A non-empty selection is returned as is.
                setActivityResultAndFinish(mRecipients)
            } else if (AppSession.isTeacher()) {
                // A teacher with nothing selected must confirm. Answering yes returns an empty
                // list with RESULT_OK.
                BaseAlertDialogFactory.showConfirmActionDialog(this,
                        R.string.title_no_recipients_selected,
                        R.string.message_confirm_continue,
                        R.string.yes,
                        { dialog, which -> setActivityResultAndFinish(mRecipients) })
            } else if (AppSession.isStudent()) {
                // A student with nothing selected gets a toast and stays on the screen. Other
                // roles see no response, but the item is still consumed.
                ToastUtil.showShort(R.string.error_select_a_class)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // RESULT_CANCELED is set only when selecting before composing and the fragment showing has
        // the default class. Otherwise back sets no result here.
        if(mSelectingBeforeComposing && mainContentFragment?.javaClass == getDefaultMainContentFragmentClass()) {
            setResult(Activity.RESULT_CANCELED)
        }
        super.onBackPressed()
    }

    /**
     * Set activity result and finish it.
     * @param recipients Recipients selected
     */

    private fun setActivityResultAndFinish(recipients: ArrayList<BaseRecipient>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("recipients", recipients)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state wins over the launch extras, so a recreated activity keeps the user's
        // current selection instead of the original pre-selection.
        var bundle = if (savedInstanceState == null) intent?.extras else savedInstanceState
        if (bundle != null) {
            mShareType = bundle.getSerializable("share_type") as? ShareType
            // If the key is missing, the existing empty list is kept, so mRecipients is never
            // null.
            mRecipients = bundle.getParcelableArrayList("recipients")?:mRecipients
            mIsSingleSelect = bundle.getBoolean("single_select")
            mSelectingBeforeComposing = bundle.getBoolean(KEY_SELECTING_BEFORE_COMPOSING)
            mTrackForPostModule = bundle.getBoolean(KEY_TRACK_FOR_POST_MODULE)
            mFilter = bundle.getString("filter")
        }
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun onResume() {
        super.onResume()
        // The moduleIn here and the moduleOut in onPause share the same name and hashCode, so each
        // resume/pause pair of this instance matches up.
        if (mTrackForPostModule) {
            Edmodo.timeSpentManager.dispatchEvent(
                    ModuleEvent.moduleIn("PostSelectRecipients", hashCode()))
        }
    }

    override fun onPause() {
        super.onPause()
        if (mTrackForPostModule) {
            Edmodo.timeSpentManager.dispatchEvent(
                    ModuleEvent.moduleOut("PostSelectRecipients", hashCode()))
        }
    }

    /**
     * Uses the same keys as createIntent's extras, so onCreate can read either source with one
     * code path.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("share_type", mShareType)
        outState.putParcelableArrayList("recipients", mRecipients)
        outState.putBoolean("single_select", mIsSingleSelect)
        outState.putBoolean(KEY_SELECTING_BEFORE_COMPOSING, mSelectingBeforeComposing)
        outState.putString("filter", mFilter)
        outState.putBoolean(KEY_TRACK_FOR_POST_MODULE, mTrackForPostModule)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val KEY_SELECTING_BEFORE_COMPOSING = "selecting_before_composing"
        private const val KEY_TRACK_FOR_POST_MODULE = "track_for_post_module"

        /**
         * Generate intent for this activity.
         * @param shareType Type of share
         * @param recipients Pre-select recipients.
         * @param isSingleSelect true, single select. false, multi select.
         * @param selectingBeforeComposing true, selecting before composing.
         * @param filter Recipient filter
         * @param trackForPostModule true, track select recipients activity for post module
         */

        @JvmStatic
        @JvmOverloads
        fun createIntent(shareType: ShareType?,
                         recipients: List<BaseRecipient>?,
                         isSingleSelect: Boolean,
                         selectingBeforeComposing: Boolean,
                         filter: String? = "read_write_member,owner,co_teacher",
                         trackForPostModule: Boolean = false): Intent {
            // From Java, @JvmOverloads lets callers omit filter and trackForPostModule, which then
            // take the defaults above. The recipients list is copied into an ArrayList because the
            // parcelable-list extra needs one, and a null list stays null.
            val intent = Intent(Edmodo.getInstance(), SelectRecipientsActivity::class.java)
            intent.putExtra("share_type", shareType)
            intent.putParcelableArrayListExtra("recipients", recipients?.let{ArrayList(recipients)})
            intent.putExtra("single_select", isSingleSelect)
            intent.putExtra(KEY_SELECTING_BEFORE_COMPOSING, selectingBeforeComposing)
            intent.putExtra("filter", filter)
            intent.putExtra(KEY_TRACK_FOR_POST_MODULE, trackForPostModule)
            return intent
        }
    }
}
