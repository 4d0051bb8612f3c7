/*
 * Lists learning styles and saves the one the user taps to their profile. onCreate loads the list
 * from saved state or arguments, onViewCreated hands it to the adapter, and onSaveInstanceState
 * writes it back. A tap goes through onLearningStyleClick, which sends the update, returns the
 * updated user as the fragment result and closes the screen.
 */
package com.edmodo.app.page.profile.student

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.profile.LearningStyle
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.UsersService
import com.edmodo.app.page.profile.student.view.LearningStyleListAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlin.jvm.JvmStatic

/**
 * @description Fragment to display all learning styles and let user pick one
 */
class LearningStyleListFragment : BaseFragment(),
        LearningStyleListAdapter.LearningStyleViewHolder.LearningStyleViewHolderListener {

    private var mLearningStyles: List<LearningStyle> = emptyList()

    /**
     * It is created with this fragment as its listener, so item taps reach onLearningStyleClick.
     */
    private val mAdapter = LearningStyleListAdapter(this)

    override
    fun getLayoutId(): Int = R.layout.list_fragment

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(EdmodoDividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter

        // onCreate has already filled mLearningStyles by this point, so the adapter gets the
        // loaded or restored list.
        mAdapter.setList(mLearningStyles)
    }

    override
    fun getTitle(): String = getString(R.string.learning_style)

    override
    fun onLearningStyleClick(learningStyle: LearningStyle?) {
        // A null style is ignored and no request is sent.
        learningStyle?.let {
            launchUI {
                try {
                    // Setting the result and finishing only happen after this call returns without
                    // throwing.
                    val result = withIO { (OneAPI.getService() as UsersService).updateUserInfo(learningStyleId = learningStyle.learningStyleId) }
                    FragmentExtension.setResult(this@LearningStyleListFragment, Activity.RESULT_OK, Intent().apply {
                        // The caller reads the updated user under the "user" key.
                        putExtra("user", result)
                    })

                    FragmentExtension.finish(this@LearningStyleListFragment)

                } catch (error: NetworkError) {
                    LogUtil.e(error)
                }
            }
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // Saved state takes priority over arguments, so a recreated fragment keeps the list it
        // saved.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            // A missing key gives an empty list rather than null.
            mLearningStyles = it.getParcelableArrayList(KEY_LEARNING_STYLES) ?: emptyList()
        }
    }

    override
    fun onSaveInstanceState(outState: Bundle) {
        // The list is copied into an ArrayList because the Bundle stores only ArrayList values.
        outState.putParcelableArrayList(KEY_LEARNING_STYLES, ArrayList(mLearningStyles))
        super.onSaveInstanceState(outState)
    }

    companion object {

        /**
         * This holds the same string as the activity's key but is a separate constant, and it is
         * the one read in onCreate.
         */
        private const val KEY_LEARNING_STYLES = "learningStyles"

        @JvmStatic
        fun newInstance(learningStyles: List<LearningStyle?>?): LearningStyleListFragment =
                LearningStyleListFragment().applyArguments {
                    // Null entries are dropped, and a null list stores null, which onCreate turns
                    // into an empty list.
                    putParcelableArrayList(KEY_LEARNING_STYLES, learningStyles?.filterNotNullTo(arrayListOf()))
                }
    }
}
