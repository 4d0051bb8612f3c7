/*
 * Shows career categories as a vertical divided list and passes a tapped category on to the host
 * activity. Categories come from the arguments written by newInstance. They are read in onCreate
 * and given to the adapter in onViewCreated, once the list view exists. The adapter reports taps
 * to this fragment as its view holder listener, and onCareerCategoryClick forwards them to the
 * host set in onAttach. If the host doesn't implement the interface, the mismatch is logged and
 * taps go nowhere.
 */
package com.edmodo.app.page.profile.student

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.profile.CareerCategory
import com.edmodo.app.page.profile.student.view.CareerCategoriesListAdapter
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments

class CareerGoalFragment : BaseFragment(),
    CareerCategoriesListAdapter.CareerCategoryViewHolder.CareerCategoryViewHolderListener {

    /**
     * Interface for allowing this fragment to notify the activity that hosts it that a career
     * category item is clicked.
     */
    interface CareerCategoryClickListener {

        /**
         * Notifies the activity that the user has selected a career category.
         *
         * @param careerCategory The career category.
         */
        fun onCareerCategoryItemClick(careerCategory: CareerCategory)
    }

    /**
     * Set in onAttach only when the host implements the interface; otherwise it stays null.
     */
    private var mCallback: CareerCategoryClickListener? = null

    /**
     * Created with this fragment as its listener, so row taps arrive at onCareerCategoryClick.
     */
    private val mAdapter = CareerCategoriesListAdapter(this)
    /**
     * Read from the arguments in onCreate; null when no list was passed.
     */
    private var mCareerCategories: List<CareerCategory>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is CareerCategoryClickListener) {
            mCallback = context
        } else {
            // The mismatch is logged instead of thrown, so the screen still opens and taps are
            // dropped.
            ExceptionLogUtil.log(ClassCastException("$context must implement the CareerCategoryClickListener"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.list_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ?. calls skip setup if list_fragment has no recyclerView view.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(EdmodoDividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = this.mAdapter

        // onCreate has already run by this point, so the categories from the arguments are
        // available.
        mAdapter.setList(mCareerCategories)
    }

    override fun getTitle(): String {
        return getString(R.string.career_goal)
    }

    // implements CareerCategoryViewHolder.CareerCategoryViewHolderListener
    override fun onCareerCategoryClick(careerCategory: CareerCategory?) {
        // Does nothing when there is no host listener or no category.
        careerCategory?.let { mCallback?.onCareerCategoryItemClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Reads the same key that newInstance writes.
        mCareerCategories = arguments?.let { CacheHelper.getParcelListCache(it, EXTRA_KEY_CAREER_CATEGORIES) }
    }

    companion object {

        private const val EXTRA_KEY_CAREER_CATEGORIES = "careerCategories"

        /**
         * Creates instance of CareerGoalFragment.
         *
         * @param careerCategories The career categories.
         * @return The instance.
         */
        @JvmStatic
        fun newInstance(careerCategories: List<CareerCategory?>?): CareerGoalFragment {
            return CareerGoalFragment().applyArguments {
                // Stores the list through CacheHelper in the new fragment's arguments, which is
                // where onCreate looks.
                CacheHelper.putParcelListCache(this, it, EXTRA_KEY_CAREER_CATEGORIES, careerCategories)
            }
        }
    }
}
