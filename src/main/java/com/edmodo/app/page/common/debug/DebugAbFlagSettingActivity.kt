/*
 * Lets a developer edit a list of A/B flag name/value overrides stored as JSON under the
 * AB_FLAG_TEST preference. onCreate reads that JSON once into a mutable list. The adapter owns
 * that list, and every view holder edits its objects in place, so typed text, bottom-sheet picks,
 * additions and deletions all act on the same objects. Nothing is written back until the save menu
 * item serializes the whole list and finishes the activity; leaving any other way drops the edits.
 * Bottom-sheet picks come back through onBottomSheetOptionSelected, with the row and the field
 * packed into the option id.
 */
package com.edmodo.app.page.common.debug

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.DebugAbFlagSettingActivityBinding
import com.edmodo.androidlibrary.databinding.DebugAbFlagSettingViewBinding
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.ab.AbFlagSetting
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.pref.AB_FLAG_TEST
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.network.http.Guest
import com.fasterxml.jackson.core.type.TypeReference
import java.util.Locale

/**
 * Hosts the flag list and receives the name and value picks made in the bottom sheets that the
 * rows open.
 */
@Guest
class DebugAbFlagSettingActivity :
    BaseActivity<DebugAbFlagSettingActivityBinding>(),
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Assigned in onCreate; the menu and bottom-sheet callbacks use it, so they rely on onCreate
     * having run first.
     */
    lateinit var adapter: AbFlagViewAdapter

    override fun createBinding(): DebugAbFlagSettingActivityBinding {
        return DebugAbFlagSettingActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        setTitle("A/B Flag")
        // Set up the RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Load existing feature flags
        val existingABFlags: List<AbFlagSetting> = JsonUtil.fromJson(
            SharedPref.get(AB_FLAG_TEST),
            object : TypeReference<List<AbFlagSetting>>() {}
        ) ?: emptyList<AbFlagSetting>()

        // Copied into a fresh mutable list so rows can be added and removed; when the parse yields
        // null, the list starts empty.
        adapter = AbFlagViewAdapter(mutableListOf<AbFlagSetting>().apply { addAll(existingABFlags) })
        binding.recyclerView.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.debug_ab_flag_setting_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mnuAdd -> {
                // Appends a new default AbFlagSetting as the last row; its fields are filled later
                // by typing or by a bottom-sheet pick.
                adapter.list.add(AbFlagSetting())
                adapter.notifyDataSetChanged()
                true
            }

            R.id.mnuSave -> {
                // Serializes the list as it stands, including the edits the text watchers wrote
                // into each item, and replaces the stored JSON wholesale.
                val newFeatureFlags = JsonUtil.toJson(adapter.list)
                SharedPref.set(AB_FLAG_TEST, newFeatureFlags)
                ToastUtil.showShort("Save successfully!")
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // The id is row * 2, plus 0 for the name or 1 for the value, as set by the view holder's
        // click handlers. For example, id 7 gives row 3 with remainder 1, so row 3's value is set.
        val position = option.id / 2
        when (option.id % 2) {
            0 -> {
                // getOrNull skips an id whose row no longer exists.
                adapter.list.getOrNull(position)?.name = option.text.toString()
            }
            1 -> {
                adapter.list.getOrNull(position)?.value = option.text.toString()
            }

        }
        // Rebinding pushes the picked text into each row's EditText through setData.
        adapter.notifyDataSetChanged()
    }

    /**
     * Owns the list shared with the activity; rows send removal requests back to it through
     * OnItemRemoveListener.
     */
    class AbFlagViewAdapter(val list: MutableList<AbFlagSetting>) :
        RecyclerView.Adapter<AbFlagViewHolder>(), AbFlagViewHolder.OnItemRemoveListener {

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbFlagViewHolder {
            return AbFlagViewHolder(
                DebugAbFlagSettingViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                this
            )
        }

        override fun onBindViewHolder(holder: AbFlagViewHolder, position: Int) {
            holder.setData(list[position])
        }

        override fun onItemRemove(abFlagSetting: AbFlagSetting?) {
            // Removes the first element equal to the given item; an item that is not in the list
            // leaves it unchanged.
            list.remove(abFlagSetting)
            notifyDataSetChanged()
        }
    }

    class AbFlagViewHolder(private val binding: DebugAbFlagSettingViewBinding, listener: OnItemRemoveListener) :
        BaseViewHolder(binding) {

        override fun getBinding(): DebugAbFlagSettingViewBinding = binding

        /**
         * The item currently bound to this row; the text watchers and the delete button act on it,
         * and it is null until the first setData.
         */
        private var abFlagSetting: AbFlagSetting? = null

        init {
            binding.titleName.setOnClickListener {
                // Offers the flag keys from names, with the row's current name preselected; the id
                // encodes this row for the activity callback.
                val options = names.map { BottomSheetOption(adapterPosition * 2, it, it == abFlagSetting?.name) }
                ListSelectionBottomSheetFragment.newInstance("Select Name", ArrayList(options))
                    .showOnResume(itemView.context as FragmentActivity)
            }
            // Flag Name
            binding.flagName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Writes straight into the bound item, which is the same object held in the
                    // adapter's list, so save sees typed text without a copy step.
                    abFlagSetting?.name = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            binding.titleValue.setOnClickListener {
                // Same scheme as the name picker, except that id row * 2 + 1 marks the value
                // field.
                val options = values.map { BottomSheetOption(adapterPosition * 2 + 1, it, it == abFlagSetting?.value) }
                ListSelectionBottomSheetFragment.newInstance("Select Value", ArrayList(options))
                    .showOnResume(itemView.context as FragmentActivity)
            }
            // Flag Value
            binding.flagValue.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    abFlagSetting?.value = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // Action Delete
            binding.actionDelete.setOnClickListener {
                listener.onItemRemove(abFlagSetting)
            }
        }

        fun setData(abFlagSetting: AbFlagSetting) {
            // The item must be assigned before setText, because setText fires the text watchers;
            // in the other order, they would write this row's new text into the previously bound
            // item.
            this.abFlagSetting = abFlagSetting
            binding.flagName.setText(abFlagSetting.name)
            binding.flagValue.setText(abFlagSetting.value)
        }

        companion object {
            /**
             * Uses reflection to collect the values of TestKey members whose names contain only
             * capitals, digits and underscores, then sorts them case-insensitively.
             */
            val names = ABTestUtils.TestKey::class.members.filter { it.name.matches("[A-Z0-9_]+".toRegex()) }.map { "${it.call()}" }
                .sortedBy { it.lowercase(Locale.ENGLISH) }

            /**
             * The value choices are "enabled" followed by every entry of TestState.disabledStatus.
             */
            val values = listOf("enabled", *ABTestUtils.TestState.disabledStatus)
        }

        interface OnItemRemoveListener {
            fun onItemRemove(abFlagSetting: AbFlagSetting?)
        }
    }
}
