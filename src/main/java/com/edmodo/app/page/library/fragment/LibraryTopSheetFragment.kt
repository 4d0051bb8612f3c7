/*
 * Shows a top sheet that lists library types and, when data is available, a storage-usage panel.
 * The type list travels in fragment arguments, is read back in onCreate and handed to a
 * RecyclerView adapter once the view exists. Row taps go to a listener taken from the hosting
 * context in onAttach. Storage data comes from getInitData, which calls the network only when the
 * storage-limit AB test is on. onInitDataAvailable then switches the panel between an unlimited
 * layout and a limited layout with a tinted progress bar.
 */
package com.edmodo.app.page.library.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.library.data.LibraryType
import com.edmodo.app.page.library.view.LibraryTypeAdapter
import com.edmodo.app.page.library.view.LibraryTypeViewHolder
import com.edmodo.app.track.TrackLibraryStorage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty
import kotlin.math.roundToInt

class LibraryTopSheetFragment : BaseDataFragment<LibraryStorage>() {

    companion object {
        /**
         * The list is copied into an ArrayList because the Bundle stores parcelable lists only in
         * that type; a null list is stored as null.
         */
        fun newInstance(libraryTypeList: List<LibraryType>?): LibraryTopSheetFragment {
            return LibraryTopSheetFragment().applyArguments {
                putParcelableArrayList("library_types", libraryTypeList?.let { ArrayList(it) })
            }
        }
    }

    /**
     * Restored from arguments in onCreate; null when newInstance was given null.
     */
    private var libraryTypeList: List<LibraryType>? = null
    private var libraryTypeListener: LibraryTypeViewHolder.LibraryTypeListener? = null

    /**
     * Lazy, so the listener is captured the first time the adapter is touched in onViewCreated,
     * after onAttach has run. Touching it earlier would bind a null listener for good.
     */
    private val libraryTypeAdapter by lazy {
        LibraryTypeAdapter(libraryTypeListener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener that is already set is kept. Otherwise the host is used only if it implements
        // the interface; if it doesn't, the adapter is built with null.
        if (libraryTypeListener == null && context is LibraryTypeViewHolder.LibraryTypeListener) {
            libraryTypeListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        libraryTypeList = arguments.orEmpty().getParcelableArrayList("library_types")
    }

    override fun getLayoutId(): Int {
        return R.layout.library_top_sheet_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvLibrary).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rvLibrary).adapter = libraryTypeAdapter
        libraryTypeAdapter.setList(libraryTypeList)
    }

    override suspend fun getInitData(): LibraryStorage? {
        // Returns null both when the AB test is off and when the request throws NetworkError, so a
        // failed request is only logged. Other exceptions are not caught here.
        return if (ABTestUtils.isLibraryStorageLimitationEnable()) {
            try {
                OneAPI.getService().getLibraryStorage()
            } catch (e: NetworkError) {
                LogUtil.e(e)
                null
            }
        } else {
            null
        }
    }

    override suspend fun onInitDataAvailable(initData: LibraryStorage, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        // The storage group is made visible only here, so it keeps its layout visibility until a
        // LibraryStorage actually arrives.
        requireView().findViewById<Group>(R.id.gLibraryStorage).isVisible = true
        // Unlimited storage shows no progress bar, tvNeedMore or tvLearnMore, only the used total
        // and the tvHowWorks help link.
        if (initData.isUnlimited()) {
            requireView().findViewById<ProgressBar>(R.id.pbLibraryStorage).isVisible = false
            requireView().findViewById<TextView>(R.id.tvNeedMore).isVisible = false
            requireView().findViewById<TextView>(R.id.tvLearnMore).isVisible = false
            requireView().findViewById<TextView>(R.id.tvHowWorks).isVisible = true
            requireView().findViewById<TextView>(R.id.tvContent).text = getString(
                R.string.library_details_unlimited_content,
                initData.usedTotal
            )
            // Same tracking event and help page as tvLearnMore in the limited branch.
            requireView().findViewById<TextView>(R.id.tvHowWorks).setOnClickListener {
                TrackLibraryStorage.LibraryStorageLearnMoreClick().send()
                ActivityUtil.startActivity(
                    this,
                    EdmodoWebViewActivity.createIntent(
                        getString(R.string.library_info_help),
                        AppSettings.current.helpLibraryPath, null
                    )
                )
            }
        } else {
            requireView().findViewById<ProgressBar>(R.id.pbLibraryStorage).isVisible = true
            // Turned off so the numeric progress set below is drawn. That value rounds
            // storageProgress: "42.6" becomes 43, and null becomes 0.
            requireView().findViewById<ProgressBar>(R.id.pbLibraryStorage).isIndeterminate = false
            requireView().findViewById<TextView>(R.id.tvNeedMore).isVisible = true
            requireView().findViewById<TextView>(R.id.tvLearnMore).isVisible = true
            requireView().findViewById<TextView>(R.id.tvHowWorks).isVisible = false
            // Format arguments in order: storageProgress, usedTotal, limitStorage.
            requireView().findViewById<TextView>(R.id.tvContent).text = getString(
                R.string.library_details_limited_content,
                initData.storageProgress,
                initData.usedTotal,
                initData.limitStorage
            )
            // Checked in order normal, warning, exceed. If none holds, the bar keeps its current
            // drawable, and nothing is set while the fragment has no activity.
            if (initData.isNormal()) {
                activity?.let {
                    requireView().findViewById<ProgressBar>(R.id.pbLibraryStorage).progressDrawable =
                        ContextCompat.getDrawable(it, R.drawable.pb_library_details_normal)
                }
            } else if (initData.isWarning()) {
                activity?.let {
                    requireView().findViewById<ProgressBar>(R.id.pbLibraryStorage).progressDrawable =
                        ContextCompat.getDrawable(it, R.drawable.pb_library_details_warning)
                }
            } else if (initData.isExceed()) {
                activity?.let {
                    requireView().findViewById<ProgressBar>(R.id.pbLibraryStorage).progressDrawable =
                        ContextCompat.getDrawable(it, R.drawable.pb_library_details_exceed)
                }
            }
            // storageProgress is a percentage held as text
            requireView().findViewById<ProgressBar>(R.id.pbLibraryStorage).progress =
                initData.storageProgress?.toFloat()?.roundToInt() ?: 0
            // Sends the learn-more tracking event, then opens the library help page in the in-app
            // web view.
            requireView().findViewById<TextView>(R.id.tvLearnMore).setOnClickListener {
                TrackLibraryStorage.LibraryStorageLearnMoreClick().send()
                ActivityUtil.startActivity(
                    this,
                    EdmodoWebViewActivity.createIntent(
                        getString(R.string.library_info_help),
                        AppSettings.current.helpLibraryPath, null
                    )
                )
            }
        }
    }
}
