/*
 * The class list of the classes tab: the signed-in user's active classes (main groups, students'
 * classes for a teacher), in the user's own order, on NewBaseGroupsFragment. The tab's add button
 * lets a teacher create or join a class and a student join one; its more button offers reordering,
 * the archived classes and the class search. In reorder mode the rows show drag handles, a drop
 * stores the moved class's new place on the server, and back leaves the mode; the tab's top bar
 * hides meanwhile (ReorderClassEvent). The list reloads when a class changes elsewhere.
 */
package com.edmodo.app.page.launch.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ClassesFragmentBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.getMainGroupMemberships
import com.edmodo.app.page.group.ArchivedClassesActivity
import com.edmodo.app.page.group.SearchClassesActivity
import com.edmodo.app.page.group.fragment.NewBaseGroupsFragment
import com.edmodo.app.page.launch.navigation.drag.ClassSwipeHandlerImpl
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassesFragment : NewBaseGroupsFragment<ClassesFragmentBinding>() {

    /**
     * Subjects of the rows are shown under their parent subject; loaded with the first page.
     */
    private var mGroupMetadata: GroupMetadata? = null

    /**
     * Enabled only in reorder mode, so back then ends the mode instead of leaving the screen.
     */
    private val mReorderBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            setReordering(false)
        }
    }

    /**
     * Moves rows while they are dragged in reorder mode; the handler swaps the list items and,
     * when the drag ends, stores the new place.
     */
    private val mSwipeHandler = ClassSwipeHandlerImpl(
        onSwapPosition = { from, to -> swapClasses(from, to) },
        onSwapEnd = { _, to -> saveRanking(to) }
    )

    private val mItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled(): Boolean = adapter.isDragEnabled

        override fun isItemViewSwipeEnabled(): Boolean = false

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Only class rows move; the empty-state and loading rows stay where they are.
            return if (adapter.getItem(viewHolder.bindingAdapterPosition) != null) {
                makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            } else {
                0
            }
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            if (adapter.getItem(target.bindingAdapterPosition) == null) {
                return false
            }
            return mSwipeHandler.swapPosition(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                mSwipeHandler.onStartDrag(viewHolder)
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                mSwipeHandler.onStopDrag(false)
            }
        }
    })

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ClassesFragmentBinding {
        return ClassesFragmentBinding.inflate(inflater, container, false)
    }

    override fun getPath(): String {
        return "classes"
    }

    override fun getGroupMetadata(): GroupMetadata? {
        return mGroupMetadata
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tab's own add and more buttons carry these actions.
        binding.floatingActionMenu.visibility = View.GONE
        mItemTouchHelper.attachToRecyclerView(binding.recyclerView)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, mReorderBackCallback)
    }

    override fun onDestroyView() {
        if (adapter.isDragEnabled) {
            setReordering(false)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override suspend fun getGroupPageResult(page: Int): PageResult<GroupMembership> {
        if (page == 1 && mGroupMetadata == null) {
            // Without the metadata the rows show their own subject only.
            mGroupMetadata = try {
                withIO { OneAPI.service.getGroupMetadata() }
            } catch (e: NetworkError) {
                LogUtil.e(e) { "ClassesFragment: group metadata not loaded" }
                null
            }
        }
        return withIO {
            OneAPI.getService<GroupMembershipsService>().getMainGroupMemberships(page, classUserType(), true)
        }
    }

    override suspend fun getCachedGroupPageResult(page: Int): PageResult<GroupMembership>? {
        return withIO {
            OneAPI.getCache<GroupMembershipsService>().getMainGroupMemberships(page, classUserType(), true)
        }
    }

    /**
     * Teachers also own groups, so their list asks for classes (groups with students) only.
     */
    private fun classUserType(): String? = if (AppSession.isTeacher()) "student" else null

    /**
     * The tab's add button: a student joins a class by code, a teacher chooses between creating
     * and joining.
     */
    fun onAddActionClick() {
        if (!AppSession.isTeacher()) {
            onJoinClassButtonClick()
            return
        }
        val options = listOf(
            BottomSheetOption(OPTION_CREATE_CLASS, getString(R.string.create_class)),
            BottomSheetOption(OPTION_JOIN_CLASS, getString(R.string.join_class))
        )
        ListSelectionBottomSheetFragment.newInstance(null, options)
            .setListener { option ->
                when (option.id) {
                    OPTION_CREATE_CLASS -> onCreateClassButtonClick()
                    OPTION_JOIN_CLASS -> onJoinClassButtonClick()
                }
            }
            .showOnResume(this)
    }

    /**
     * The tab's more button: reorder (with two or more classes), archived classes and search.
     */
    fun onMoreActionClick() {
        val options = arrayListOf<BottomSheetOption>()
        if (adapter.list.filterNotNull().size > 1) {
            options.add(BottomSheetOption(OPTION_REORDER_CLASSES, getString(R.string.reorder_classes)))
        }
        options.add(BottomSheetOption(OPTION_ARCHIVED_CLASSES, getString(R.string.archived_classes)))
        options.add(BottomSheetOption(OPTION_SEARCH_CLASSES, getString(R.string.search_classes)))
        ListSelectionBottomSheetFragment.newInstance(null, options)
            .setListener { option ->
                when (option.id) {
                    OPTION_REORDER_CLASSES -> setReordering(true)
                    OPTION_ARCHIVED_CLASSES -> ActivityUtil.startActivity(context, ArchivedClassesActivity.createIntent())
                    OPTION_SEARCH_CLASSES -> ActivityUtil.startActivity(context, SearchClassesActivity.createIntent())
                }
            }
            .showOnResume(this)
    }

    private fun setReordering(isReordering: Boolean) {
        adapter.isDragEnabled = isReordering
        adapter.notifyDataSetChanged()
        mReorderBackCallback.isEnabled = isReordering
        EventBusUtil.post(SubscribeEvent.ReorderClassEvent(isReordering))
    }

    private fun swapClasses(fromPosition: Int, toPosition: Int) {
        val fromIndex = adapter.getBodyIndex(fromPosition)
        val toIndex = adapter.getBodyIndex(toPosition)
        val list = adapter.list
        if (fromIndex !in list.indices || toIndex !in list.indices) {
            return
        }
        list.add(toIndex, list.removeAt(fromIndex))
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * The class dropped at [position] takes that place (rankings start at 1) and the server moves
     * the others; on failure the list is reloaded in the server's order.
     */
    private fun saveRanking(position: Int) {
        val index = adapter.getBodyIndex(position)
        val membership = adapter.list.getOrNull(index) ?: return
        launchUI(this) {
            try {
                withIO { OneAPI.service.updateGroupMembershipRanking(membership.id, index + 1, true) }
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                LogUtil.e(e) { "ClassesFragment: class order not saved" }
                refreshData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassesChanged(event: SubscribeEvent.ClassesChanged) {
        refreshData()
    }

    companion object {
        private const val OPTION_CREATE_CLASS = 1
        private const val OPTION_JOIN_CLASS = 2
        private const val OPTION_REORDER_CLASSES = 3
        private const val OPTION_ARCHIVED_CLASSES = 4
        private const val OPTION_SEARCH_CLASSES = 5
    }
}
