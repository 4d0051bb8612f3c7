/*
 * Shows the career goals of one career category as a vertical list with dividers. When the student
 * taps a goal, it saves that goal as their career goal and returns the updated user to the calling
 * activity. newInstance stores the category and the goal list in the arguments under the two
 * companion keys. onCreate reads them back with the same keys, and onViewCreated builds the
 * adapter from them, so both places must use identical keys. A tap travels from
 * CareerGoalListAdapter's view holder through onCareerGoalClick into updateCareerGoal, which
 * closes the screen once the update returns.
 */
package com.edmodo.app.page.profile.student.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.profile.CareerCategory
import com.edmodo.app.model.datastructure.profile.CareerGoal
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.UsersService
import com.edmodo.app.page.profile.student.view.CareerGoalListAdapter
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class CareerGoalListFragment : BaseFragment(),
    CareerGoalListAdapter.CareerGoalViewHolder.CareerGoalViewHolderListener {

    /**
     * Created only in onViewCreated and only when a category was passed in; otherwise it stays
     * null and the list has no adapter.
     */
    private var mAdapter: CareerGoalListAdapter? = null
    private var mCareerCategory: CareerCategory? = null
    private var mCareerGoals: List<CareerGoal>? = null

    override fun getLayoutId() = R.layout.list_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.also {
            mCareerCategory = CacheHelper.getParcelCache(it, KEY_CAREER_CATEGORY)
            mCareerGoals = CacheHelper.getParcelListCache(it, KEY_CAREER_GOALS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(this@CareerGoalListFragment.context)
        }
        getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            addItemDecoration(EdmodoDividerItemDecoration(this@CareerGoalListFragment.context, 1))
        }
        // Without a category no adapter is attached, so the list stays empty even if goals were
        // passed. The category's large avatar URL becomes the icon shown on every goal row.
        mCareerCategory?.run {
            mAdapter = CareerGoalListAdapter(largeAvatarUrl, this@CareerGoalListFragment).apply {
                setList(mCareerGoals)
            }
            getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
                adapter = mAdapter
            }
        }
    }

    override fun getTitle(): String {
        return getString(R.string.career_goal)
    }

    override fun onCareerGoalClick(careerGoal: CareerGoal?) {
        // Falls back to 0 when the goal or its id is null, although the adapter only calls this
        // for a row that has a bound goal.
        updateCareerGoal(careerGoal?.id ?: 0L)
    }

    private fun updateCareerGoal(careerGoalId: Long) {
        launchUI {
            // The update call runs inside withIO. The user it returns is put into the result
            // intent under the "user" key.
            val user = withIO {
                OneAPI.getService<UsersService>().updateUserInfo(careerGoalId = careerGoalId)
            }
            val data = Intent().also {
                it.putExtra("user", user)
            }
            // The result is set before finish so the caller receives RESULT_OK together with the
            // updated user.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    companion object {
        private const val KEY_CAREER_CATEGORY = "careerCategory"
        private const val KEY_CAREER_GOALS = "careerGoals"

        @JvmStatic
        fun newInstance(
            careerCategory: CareerCategory?,
            careerGoals: List<CareerGoal?>?
        ): CareerGoalListFragment {
            return CareerGoalListFragment().applyArguments {
                CacheHelper.putParcelCache(this, it, KEY_CAREER_CATEGORY, careerCategory)
                CacheHelper.putParcelListCache(this, it, KEY_CAREER_GOALS, careerGoals)
            }
        }
    }
}
