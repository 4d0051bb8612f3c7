/*
 * Shows a paged list of classmates for the user whose id is passed in the fragment arguments. The
 * base paged fragment calls getPageResult for each page and passes the fetched items through
 * modifyData. The items are shown with ClassmatesListAdapter and a vertical divider. newInstance
 * is how the id gets into the arguments that onCreate reads.
 */
package com.edmodo.app.page.profile.student

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.UsersService
import com.edmodo.app.page.profile.student.view.ClassmatesListAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import kotlin.jvm.JvmStatic

class ClassmatesListFragment : BasePagedFragment<Parcelable, User, ClassmatesListAdapter>() {

    private var mUserId = 0L

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Falls back to 0 when there are no arguments or no such key, and the key must match the
        // one written by newInstance.
        mUserId = arguments?.getLong("user_id") ?: 0L
    }

    override fun getTitle(): String =
            getString(R.string.classmates)

    override fun getLayoutId(): Int =
            R.layout.list_fragment_with_viewstates

    override fun createAdapter(): ClassmatesListAdapter =
            ClassmatesListAdapter()

    override fun getItemDecoration(): RecyclerView.ItemDecoration? =
            EdmodoDividerItemDecoration(context, LinearLayoutManager.VERTICAL)

    /**
     * Reads mUserId, so it relies on onCreate having run before the first page is requested.
     */
    override suspend fun getPageResult(page: Int): PageResult<User>? =
            (OneAPI.getService() as UsersService).getClassMates(page, mUserId)

    override suspend fun modifyData(data: List<User>, preData: List<User>, showingData: List<User>,
                                    isCache: Boolean, page: Int): List<User> {
        val currentUserId = AppSession.getCurrentUserId()
        // Leave the signed-in user out of the classmates list
        val items = data.filter { it.id != currentUserId }

        return super.modifyData(items, preData, showingData, isCache, page)
    }

    override fun getNoDataString(): String =
            getString(R.string.no_classmates)

    companion object {

        @JvmStatic
        fun newInstance(userId: Long) = ClassmatesListFragment().applyArguments {
            putLong("user_id", userId)
        }
    }
}
