/*
 * Lets a user recovering an account pick one teacher or parent from a list and submit that choice
 * to the recovery service. onCreate reads the contact type, recovery record and identification
 * from the arguments that newInstance writes. onViewCreated then picks the heading and the list
 * from the type and fills the RecyclerView. Tapping a row sets mCurrentSelectedId, which enables
 * Next, and Next calls choose. choose sends a reset request, then either notifies the host
 * activity's listener or, when the server rejects the person's role, reloads the recovery status,
 * posts it on the event bus and pops the back stack.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AccountRecoveryContactPeopleFragmentBinding
import com.edmodo.androidlibrary.databinding.AccountRecoveryUserGridItemBinding
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.datastructure.auth.AccountRecoveryUser
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AccountRecoveriesService
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class AccountRecoveryContactPeopleFragment : BaseFragment2<AccountRecoveryContactPeopleFragmentBinding>() {
    /**
     * Type 2 lists teachers and type 3 lists parents; any other value shows an empty list and
     * sends an empty step string.
     */
    private var mContactType = 0
    var mIdentification: String? = null
    var mAccountRecovery: AccountRecovery? = null
    /**
     * Shared by the adapter and choose; null means nothing is selected, and Next is enabled only
     * while it is non-null.
     */
    var mCurrentSelectedId: Long? = null
    internal var mCallback: AccountRecoveryConfirmFragment.AccountRecoveryConfirmListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener must be the host activity; otherwise mCallback stays null, the mismatch is
        // only logged, and a confirmed choice reaches no one.
        if (context is AccountRecoveryConfirmFragment.AccountRecoveryConfirmListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement the AccountRecoveryConfirmFragment"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing recovery record or an unknown type falls back to emptyList, and filterNotNull
        // drops null entries before the adapter sees them.
        val data = when (mContactType) {
            2 -> {
                binding.tvDesc.setText(R.string.choose_teacher)
                mAccountRecovery?.teachers
            }
            3 -> {
                binding.tvDesc.setText(R.string.choose_parent)
                mAccountRecovery?.parents
            }
            else -> null
        } ?: emptyList()
        binding.buttonNext.setOnClickListener(2000) {
            choose()
        }
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = AccountRecoveryRecyclerViewAdapter(data.filterNotNull())
    }

    private fun choose() {
        val step = when (mContactType) {
            2 -> "contact_my_teacher"
            3 -> "contact_my_parent"
            else -> ""
        }
        launchUI {
            try {
                binding.buttonNext.showProgressIndicator(true)
                // The request runs on the IO dispatcher; with no selection the id sent is 0.
                val recovery = withIO {
                    (OneAPI.service as AccountRecoveriesService)
                        .resetAccountRecovery(mAccountRecovery?.id, step, null, mCurrentSelectedId ?: 0L)
                }
                // Success needs both a non-null reply and isContactSelected; a reply without it
                // shows the generic error and clears the indicator.
                if (recovery != null && recovery.isContactSelected) {
                    mCallback?.onAccountRecoveryConfirmed(mContactType)
                } else {
                    ToastUtil.showShort(R.string.error_general)
                }
                binding.buttonNext.showProgressIndicator(false)
            } catch (e: NetworkError) {
                // The chosen person does not match the expected contact role
                if (e.message?.contains("is not a") == true) {
                    // The progress indicator stays on here until onChooseWrongPeople finishes its
                    // own request.
                    onChooseWrongPeople()
                } else {
                    ToastUtil.showShort(R.string.error_general)
                    binding.buttonNext.showProgressIndicator(false)
                }
            }
        }
    }

    private fun onChooseWrongPeople() {
        launchUI {
            try {
                val recovery = withIO { OneAPI.service.getAccountRecoveryStatus(mIdentification) }
                // Subscribers receive the refreshed recovery status before this step is popped, so
                // the previous screen can reflect it.
                EventBusUtil.post(SubscribeEvent.ChooseWrongPeopleEvent(recovery))
                activity?.supportFragmentManager?.popBackStack()
                binding.buttonNext.showProgressIndicator(false)
            } catch (e: NetworkError) {
                // On failure the fragment stays where it is and only the indicator is cleared; no
                // message is shown.
                binding.buttonNext.showProgressIndicator(false)
            }
        }
    }

    /**
     * Declared inner so that row clicks can write the fragment's mCurrentSelectedId and enable or
     * disable its Next button.
     */
    inner class AccountRecoveryRecyclerViewAdapter(private val mUserList: List<AccountRecoveryUser>) :
        RecyclerView.Adapter<AccountRecoveryRecyclerViewHolder>() {
        /**
         * The row view currently marked selected; rows are matched by view id, not by reference.
         */
        private var mCurrentSelected: View? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountRecoveryRecyclerViewHolder {
            val binding = AccountRecoveryUserGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AccountRecoveryRecyclerViewHolder(binding)
        }

        override fun onBindViewHolder(holder: AccountRecoveryRecyclerViewHolder, position: Int) {
            holder.init(mUserList[position])
            // The view id carries the user's id as an Int, so a repeat tap is recognised by
            // comparing ids.
            holder.itemView.id = mUserList[position].id.toInt()
            holder.itemView.isSelected = mUserList[position].id == mCurrentSelectedId
            if (holder.itemView.isSelected) {
                mCurrentSelected = holder.itemView
            } else if (mCurrentSelected === holder.itemView) {
                mCurrentSelected = null
            }
            holder.itemView.setOnClickListener(2000) { v: View ->
                // Tapping the selected item again clears the selection
                if (mCurrentSelected != null && v.id == mCurrentSelected!!.id) {
                    mCurrentSelected?.isSelected = false
                    mCurrentSelected = null
                    mCurrentSelectedId = null
                } else {
                    // Example: tap A selects A; tap B marks B, unselects A and stores B's id; tap
                    // B again clears the selection and disables Next.
                    v.isSelected = true
                    mCurrentSelected?.isSelected = false
                    mCurrentSelected = v
                    mCurrentSelectedId = mUserList[position].id
                }
                binding.buttonNext.isEnabled = mCurrentSelectedId != null
            }
        }

        override fun getItemCount(): Int {
            return mUserList.size
        }
    }

    override fun getTitle() = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AccountRecoveryContactPeopleFragmentBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // getInt returns 0 when "type" is absent, which leads to the empty-list path.
            mContactType = getInt("type")
            mAccountRecovery = getParcelable("account_recovery")
            mIdentification = getString("identification")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            type: Int,
            recovery: AccountRecovery?, identification: String?
        ) = AccountRecoveryContactPeopleFragment().applyArguments {
            // These keys must match the ones read back in onCreate.
            putInt("type", type)
            putParcelable("account_recovery", recovery)
            putString("identification", identification)
        }

    }
}
