/*
 * Shows a banner for chat members the current user has blocked and lets them be unblocked one at a
 * time. Blocked ids are kept in insertion order in a list, with their names in a map, and the
 * banner always names the first id. Members must be added before the view is created, because the
 * tip text is only set in onViewCreated and after each unblock. When the last member is unblocked,
 * the listener is told and the banner hides.
 */
package com.edmodo.app.page.chat

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ChatMemberBlockedFragmentBinding
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.block.BlockUserHelper

class ChatMemberBlockedFragment : BaseFragment2<ChatMemberBlockedFragmentBinding>() {
    private val mBlockedIds by lazy { arrayListOf<Long>() }
    private val mBlockedMap by lazy { ArrayMap<Long, String>() }

    private var mListener: UnblockListener? = null

    fun setListener(listener: UnblockListener) {
        this.mListener = listener
    }

    fun addBlockedMember(id: Long, name: String) {
        this.mBlockedIds.add(id)
        this.mBlockedMap[id] = name
    }

    /**
     * Only the first matching list entry is dropped, but the name is always removed, so a
     * duplicated id left in the list would be shown with an empty name.
     */
    fun removeBlockedMember(blockedId: Long) {
        for (i in mBlockedIds.indices) {
            if (mBlockedIds[i] == blockedId) {
                mBlockedIds.removeAt(i)
                break
            }
        }
        mBlockedMap.remove(blockedId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBlockedIds.firstOrNull()?.let {
            binding.tvBlockTips.text = getString(R.string.chat_block_tips, mBlockedMap[it] ?: "")
        }
        binding.mainLayout.visibility = View.VISIBLE
        binding.btnUnblock.setOnClickListener {
            mBlockedIds.firstOrNull()?.let { userId ->
                binding.btnUnblock.showProgressIndicator(true)
                BlockUserHelper.unblock(userId) {
                    binding.btnUnblock.showProgressIndicator(false)
                    // The head of the list is removed only when BlockUserHelper invokes its
                    // callback, so the next name appears after the previous unblock call returns.
                    mBlockedIds.removeFirst()

                    if (mBlockedIds.isNotEmpty()) {
                        mBlockedIds.firstOrNull()?.let { nextUserId ->
                            binding.tvBlockTips.text = getString(R.string.chat_block_tips, mBlockedMap[nextUserId] ?: "")
                        }
                    } else {
                        mListener?.onUnblock()
                        binding.mainLayout.visibility = View.GONE
                    }
                }
            }
        }
    }

    interface UnblockListener {
        fun onUnblock()
    }

    companion object {
        const val TAG = "ChatMemberBlockedFragment"
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChatMemberBlockedFragmentBinding {
        return ChatMemberBlockedFragmentBinding.inflate(inflater, container, false)
    }
}
