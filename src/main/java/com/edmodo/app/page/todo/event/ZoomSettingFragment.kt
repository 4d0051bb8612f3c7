/*
 * Shows a list of event option items, lets the user toggle each one on or off, and hands the list
 * back to the caller when Save is tapped. newInstance puts the list into the fragment arguments.
 * onCreate reads it into mEventOptionItems and turns on the options menu, and onViewCreated gives
 * it to a ZoomSettingAdapter shown in a RecyclerView. The view holders report row taps through
 * onItemClick, which flips isSelect on the adapter's item and rebinds that row. The Save menu item
 * sends mEventOptionItems back in a result Intent and then finishes.
 */
package com.edmodo.app.page.todo.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.getParcelableList
import com.edmodo.library.core.kotlin.putParcelableList

class ZoomSettingFragment : BaseFragment(), ZoomSettingViewHolder.OnItemClickViewHolderListener{
    /**
     * Null until onCreate reads the arguments, and stays null when no list was passed.
     */
    private var mEventOptionItems: MutableList<EventOptionItem>?= null
    private var mAdapter: ZoomSettingAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_zoom_setting
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after onCreate, so the adapter receives the list read from the arguments; this
        // fragment acts as the click listener for every row.
        mAdapter = ZoomSettingAdapter(this).apply {
            add(mEventOptionItems)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(context)
        }

        // With no item animator, a toggle redraws the row in place with no change animation.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.itemAnimator = null

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            addItemDecoration(EdmodoDividerItemDecoration(context, 1))
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            adapter = mAdapter
        }
    }

    override fun getTitle(): String {
        return getString(R.string.zoom_setting)
    }

    companion object {
        /**
         * The same key names the list in the fragment arguments and in the result Intent extra, so
         * the caller reads the result with this string.
         */
        private const val KEY_EVENT_OPTION_ITEM = "event_option_item"

        /**
         * Creates a new instance of [ZoomSettingFragment] with the given event option items.
         *
         * @param items The event option items.
         * @return The new instance of ZoomSettingFragment.
         */
        @JvmStatic
        fun newInstance(
            items: MutableList<EventOptionItem>?
        ): ZoomSettingFragment {
            return ZoomSettingFragment().applyArguments {
                putParcelableList(KEY_EVENT_OPTION_ITEM, items)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.itemSave -> {
                val intent = Intent()
                // filterNotNull drops null entries. If mEventOptionItems is null, the safe calls
                // pass null as the extra.
                intent.putParcelableArrayListExtra(KEY_EVENT_OPTION_ITEM, mEventOptionItems?.filterNotNull()?.toCollection(ArrayList()))
                FragmentExtension.setResult(this, Activity.RESULT_OK, intent)
                FragmentExtension.finish(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(position: Int) {
        mAdapter?.let { adapter ->
            adapter.getItem(position)?.let { item ->
                item.isSelect = !item.isSelect
                // Rebinds only the tapped row, with false as the change payload, so its checkbox
                // shows the new state.
                mAdapter?.notifyItemChanged(position, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment gets no onCreateOptionsMenu call, so the Save item would never
        // appear.
        setHasOptionsMenu(true)
        mEventOptionItems = arguments?.getParcelableList<EventOptionItem>((KEY_EVENT_OPTION_ITEM))?.toMutableList()
    }
}
