/*
 * Collects a new school's name, country and grade-level range, then passes them to the host
 * activity through a listener. Grade levels come from group metadata fetched with OneAPI inside
 * launchUI/withIO; a loading view shows meanwhile, and a NetworkError shows the error view. Once
 * loaded, the range bar gets one tick per level, and its thumb positions are mirrored into two
 * index fields that Next maps back to level keys. Metadata and country are saved in the instance
 * state, so a recreated fragment reuses them instead of fetching again. The host opens country
 * picking through onChangeCountryContainerClick and reports the choice back through
 * setCountrySelected.
 */
package com.edmodo.app.page.community.fragment.addshool

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.GroupLevel
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.RangeBarUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.rangebar.RangeBar
import java.util.Locale

class AddSchoolDetailsFragment : BaseFragment(), View.OnClickListener {

    private var mCallback: AddSchoolDetailsFragmentListener? = null
    /**
     * After onCreate this is never null: it is either restored or set to Locale.getDefault().
     */
    private var mCountry: Locale? = null
    private var mGroupMetadata: GroupMetadata? = null
    /**
     * Indices of the range bar's thumbs, kept current by the change listener set in
     * setGradeLevels. They stay 0 until the levels are applied.
     */
    private var mLeftThumbIndex: Int = 0
    private var mRightThumbIndex: Int = 0
    /**
     * Copy of mGroupMetadata's levels; null until the metadata is loaded or restored.
     */
    private var mLevels: List<GroupLevel>? = null

    override fun getLayoutId(): Int =
        R.layout.add_school_details_fragment

    override fun getTitle(): String =
        getString(R.string.add_school_title)

    interface AddSchoolDetailsFragmentListener {
        /**
         * This method is called when the change country container is clicked.
         */
        fun onChangeCountryContainerClick()

        /**
         * Called to set default country selected in the country field
         */
        fun onSetDefaultCountry(country: Locale?)

        /**
         * This method is called when the next button is clicked.
         */
        fun onAddDetailsNextButtonClick(
                name: String?,
                country: Locale?,
                startLevel: String?,
                endLevel: String?,
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing interface is only logged; every callback below is null-safe.
        if (context is AddSchoolDetailsFragmentListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(
                    ClassCastException(
                            "$context must implement AddSchoolDetailsFragmentListener."))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val nameEditText: EditText? = requireView().findViewById(R.id.edittextSchoolName)
        nameEditText?.requestFocus()

        val countryContainerTextView: TextView? = requireView().findViewById(R.id.textviewCountry)
        // The country text view itself is the click target, and onClick routes by view id.
        countryContainerTextView?.setOnClickListener(this)

        val countryTextView: TextView? = requireView().findViewById(R.id.textviewCountry)

        countryTextView?.text = mCountry?.displayCountry

        // The host learns the current country on every view creation, including the value restored
        // from saved state.
        mCallback?.onSetDefaultCountry(mCountry)

        val rangeBar: RangeBar? = requireView().findViewById(R.id.rangebarGradeLevel)
        // The bar is configured before setGradeLevels changes its tick count.
        RangeBarUtil.configureRangeBar(rangeBar!!)

        val nextButton: Button? = requireView().findViewById(R.id.buttonNext)
        nextButton?.setOnClickListener(this)

        // Restored metadata skips the network request; only the range bar and label are rebuilt
        // from it.
        if (mGroupMetadata == null) {
            refreshData()
        } else {
            setGradeLevels()
            showNormalView()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.textviewCountry -> {

                mCallback?.onChangeCountryContainerClick()
            }
            R.id.buttonNext -> {

                if (areAllFieldsComplete()) {
                    goToAddressPage()
                } else {
                    ToastUtil.showShort(R.string.fill_in_all_fields)
                }
            }
        }
    }

    /**
     * Called by the host after the user picks a country. It must be called while the view exists,
     * because requireView throws otherwise.
     */
    fun setCountrySelected(country: Locale) {
        mCountry = country

        val countryTextView: TextView? = requireView().findViewById(R.id.textviewCountry)
        countryTextView?.text = country.displayCountry
    }

    override fun refreshData() {
        showLoadingView()
        launchUI {
            try {
                // The fetch runs inside withIO. Its result is assigned and applied back in the
                // launchUI block, so the views update only after a successful load.
                mGroupMetadata = withIO { OneAPI.service.getGroupMetadata() }
                setGradeLevels()
                showNormalView()
            } catch (e: NetworkError) {
                showErrorView(e)
            }
        }
    }

    private fun setGradeLevels() {
        mLevels = mGroupMetadata?.levels?.filterNotNull()

        if (mLevels != null) {
            val rangeBar: RangeBar? = requireView().findViewById(R.id.rangebarGradeLevel)
            // One tick per level: 13 levels give ticks 0..12, which match list indices directly.
            rangeBar?.setTickCount(mLevels?.size ?: 0)
        }

        // The thumb positions are read after the tick count changes, so the starting indices fall
        // within the new range.
        mLeftThumbIndex = requireView().findViewById<RangeBar>(R.id.rangebarGradeLevel)?.leftIndex ?: 0
        mRightThumbIndex = requireView().findViewById<RangeBar>(R.id.rangebarGradeLevel)?.rightIndex ?: 0

        val gradeRangeTextView: TextView? = requireView().findViewById(R.id.textviewGradeRange)
        if (gradeRangeTextView != null) {
            setGradeLevelText(gradeRangeTextView, mLevels, mLeftThumbIndex, mRightThumbIndex)
        }

        // Each drag updates the label and stores the new indices, which goToAddressPage reads
        // later.
        requireView().findViewById<RangeBar>(R.id.rangebarGradeLevel)?.setOnRangeBarChangeListener {
            rangeBar, leftThumbIndex, rightThumbIndex ->
            requireView().findViewById<TextView>(R.id.textviewGradeRange)?.let {
                setGradeLevelText(it, mLevels, leftThumbIndex, rightThumbIndex)
            }

            mLeftThumbIndex = leftThumbIndex
            mRightThumbIndex = rightThumbIndex
        }
    }

    private fun areAllFieldsComplete(): Boolean {
        val schoolNameEditText: EditText? = requireView().findViewById(R.id.edittextSchoolName)
        // Only the name is required. isNullOrBlank rejects whitespace-only input, and country and
        // levels may still be null.
        return !schoolNameEditText?.text.isNullOrBlank()
    }

    private fun goToAddressPage() {
        val schoolNameEditText: EditText? = requireView().findViewById(R.id.edittextSchoolName)
        val name: String? = schoolNameEditText?.text?.toString()

        // The thumb index is clamped to the list before lookup: with 5 levels, an index of 7
        // becomes 4, the last level's key. With no levels loaded, both keys are null.
        val startLevel = mLevels?.getOrNull(
            mLeftThumbIndex.coerceIn(0, (mLevels?.lastIndex ?: 0).coerceAtLeast(0))
        )?.key

        val endLevel = mLevels?.getOrNull(
            mRightThumbIndex.coerceIn(0, (mLevels?.lastIndex ?: 0).coerceAtLeast(0))
        )?.key

        mCallback?.onAddDetailsNextButtonClick(name, mCountry, startLevel, endLevel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores what onSaveInstanceState wrote under the keys defined in the companion object.
        savedInstanceState?.run {
            mGroupMetadata = getParcelable(KEY_GROUP_METADATA)
            mCountry = getSerializable(KEY_COUNTRY) as? Locale
        }

        if (mCountry == null) {
            // Used on the first creation, or when no country was saved.
            mCountry = Locale.getDefault()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putParcelable(KEY_GROUP_METADATA, mGroupMetadata)
            putSerializable(KEY_COUNTRY, mCountry)
        }
        super.onSaveInstanceState(outState)
    }


    companion object {

        /**
         * Bundle keys shared by onCreate and onSaveInstanceState.
         */
        private const val KEY_GROUP_METADATA: String = "groupMetadata"
        private const val KEY_COUNTRY: String = "country"

        /**
         * Creates an instance of [AddSchoolDetailsFragment].
         *
         */
        @JvmStatic
        fun newInstance(): AddSchoolDetailsFragment {
            return AddSchoolDetailsFragment()
        }

        /**
         * Writes one level name when both ends give the same name; otherwise it formats the two
         * names with x_dash_y. An empty or null list leaves the text untouched.
         */
        private fun setGradeLevelText(textView: TextView, levels: List<GroupLevel>?, startIndex: Int, endIndex: Int) {
            if (levels.isNullOrEmpty()) return

            // Indices are clamped into the list's range, so a stale thumb index such as 9 on a
            // 5-level list shows the last level.
            val startLevelName = levels[startIndex.coerceIn(levels.indices)].name
            val endLevelName = levels[endIndex.coerceIn(levels.indices)].name

            if (startLevelName == endLevelName) {
                textView.text = startLevelName
            } else {
                textView.text =
                        textView.resources.getString(R.string.x_dash_y, startLevelName, endLevelName)
            }
        }
    }
}
