/*
 * Shows a list of LibraryAction items in a bottom sheet and reports the chosen one. newInstance
 * puts the actions into the arguments. onCreate reads them back into actions, and onViewCreated
 * binds them to the RecyclerView through the adapter. The adapter's view holders call
 * onLibraryActionClick on this fragment, which closes the sheet and passes the action on to the
 * listener given to setListener. That listener is kept only in a field, not in the arguments.
 */
package com.edmodo.app.page.library.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.library.data.LibraryAction
import com.edmodo.app.page.library.view.LibraryActionAdapter
import com.edmodo.app.page.library.view.LibraryActionViewHolder
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty

class ActionBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment(),
    LibraryActionViewHolder.LibraryActionListener {
    private var actions: List<LibraryAction>? = null
    /**
     * The adapter gets this fragment as its click listener, so every row click goes through
     * onLibraryActionClick.
     */
    private val adapter: LibraryActionAdapter by lazy { LibraryActionAdapter(this) }
    internal var listener: LibraryActionViewHolder.LibraryActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments.orEmpty().apply {
            // actions stays null when the arguments lack this key.
            actions = getParcelableArrayList(LIBRARY_ACTION_LIST)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.library_action_bottom_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is looked up twice by the same id; if it is missing, the safe calls skip both
        // the layout manager and the adapter.
        requireView().findViewById<RecyclerView>(R.id.rvAction)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvAction)?.adapter = adapter
        adapter.setList(actions)
    }

    override fun onLibraryActionClick(action: LibraryAction) {
        // The sheet closes before the action is passed on; a RuntimeException from dismissing is
        // only logged, so the listener still gets the action.
        try {
            dismissAllowingStateLoss()
        } catch (e: RuntimeException) {
            LogUtil.e(e)
        }
        listener?.onLibraryActionClick(action)
    }

    fun setListener(listener: LibraryActionViewHolder.LibraryActionListener?) {
        this.listener = listener
    }

    companion object {
        private const val LIBRARY_ACTION_LIST = "library_action_list"

        /**
         * Creates new instance of object.
         */
        fun newInstance(actions: List<LibraryAction>): ActionBottomSheetFragment {
            return ActionBottomSheetFragment()
                .applyArguments {
                    // The list is copied because putParcelableArrayList takes an ArrayList, not
                    // any List.
                    putParcelableArrayList(LIBRARY_ACTION_LIST, ArrayList(actions))
                }
        }
    }
}
