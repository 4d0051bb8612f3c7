/*
 * Lets the user pick a file from the Edmodo library, OneDrive or Google Drive, and returns that
 * file to the caller as the activity result. A top sheet lists the sources that buildLibraryType
 * returns, and tapping one calls onLibraryTypeClick, which swaps the main fragment. Each source
 * fragment reports its pick through a listener method that sets RESULT_OK and finishes. The
 * only_edmodo_library and specific_types flags come from the intent on first launch and from the
 * saved state after the activity is recreated.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.databinding.LibraryActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.buildLibraryType
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.page.library.data.LibraryType
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.library.fragment.GoogleDriveLibraryFragment
import com.edmodo.app.page.library.fragment.LibraryTopSheetFragment
import com.edmodo.app.page.library.fragment.OneDriveLibraryFragment
import com.edmodo.app.page.library.view.LibraryTypeViewHolder
import com.edmodo.app.track.TrackAction
import com.edmodo.app.widget.topsheet.TopSheetBehavior
import kotlin.jvm.JvmStatic
import kotlin.math.abs

class AttachFromLibraryActivity : BaseActivity<LibraryActivityBinding>(),
    OneDriveLibraryFragment.OneDriveLibraryFragmentListener,
    GoogleDriveLibraryFragment.GoogleDriveLibraryFragmentListener,
    LibraryTypeViewHolder.LibraryTypeListener,
    EdmodoLibraryFragment.EdmodoLibraryItemClickListener {
    /**
     * When this is true, buildLibraryType is asked for the Edmodo-only list of sources.
     */
    private var onlyEdmodoLibrary = false
    /**
     * This filter string is passed unchanged to every EdmodoLibraryFragment that this activity
     * creates.
     */
    private var specificTypes: String? = null
    private var mCurrentPage = 0
    /**
     * Stays null until initTopSheetFragment runs. Every use goes through ?., so a call made before
     * then does nothing.
     */
    private var topBehavior: TopSheetBehavior<View>? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes priority over the intent, so the values survive recreation. The fields
        // are filled before super.onCreate, so they are already in place if the main fragment is
        // built during that call; getEdmodoLibraryFragment reads specificTypes.
        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt(KEY_CURRENT_PAGE)
            onlyEdmodoLibrary =
                savedInstanceState.getBoolean("only_edmodo_library", false)
            specificTypes = savedInstanceState.getString("specific_types")
        } else {
            onlyEdmodoLibrary = intent.getBooleanExtra("only_edmodo_library", false)
            specificTypes = intent.getStringExtra("specific_types")
        }
        super.onCreate(savedInstanceState)
        
        ActivityExtension.showBackButton(this)
        title = ""
        
        // Runs on every create, including recreation, so the top sheet is rebuilt from the
        // restored onlyEdmodoLibrary flag each time.
        initTopSheetFragment()
    }
    
    override fun onResume() {
        super.onResume()
        TrackAction.ActionLibraryPageViews().send("library_page")
    }
    
    override fun createBinding(): LibraryActivityBinding {
        return LibraryActivityBinding.inflate(layoutInflater)
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        val selectedIndex = supportActionBar?.selectedNavigationIndex
        // Without an action bar the page key is not written, and getInt then gives 0 when the
        // state is restored.
        if (selectedIndex != null) {
            outState.putInt(KEY_CURRENT_PAGE, selectedIndex)
        }
        outState.putBoolean("only_edmodo_library", onlyEdmodoLibrary)
        outState.putString("specific_types", specificTypes)
        super.onSaveInstanceState(outState)
    }
    
    override fun createMainContentFragment(): Fragment {
        return getEdmodoLibraryFragment()
    }
    
    private fun getEdmodoLibraryFragment(): Fragment {
        return EdmodoLibraryFragment.newInstance(
            EdmodoLibraryFragment.Type.ATTACH_LIBRARY_ITEM, specificTypes, false
        )
    }
    
    /**
     * Each source returns its pick under its own extra key: library_item, onedrive_library_item or
     * google_drive_library_item. The caller can tell the source from which key is present. A null
     * item still finishes with RESULT_OK.
     */
    override fun onEdmodoLibraryItemClicked(item: EdmodoLibraryItem) {
        val data = Intent()
        data.putExtra("library_item", item)
        setResult(RESULT_OK, data)
        finish()
    }
    
    override fun onAccessTokenSet() {}
    
    override fun onAttachOneDriveItem(item: OneDriveLibraryItem?) {
        val data = Intent()
        data.putExtra("onedrive_library_item", item)
        setResult(RESULT_OK, data)
        finish()
    }
    
    override fun onAttachGoogleDriveItem(item: GoogleDriveLibraryItem) {
        val data = Intent()
        data.putExtra("google_drive_library_item", item)
        setResult(RESULT_OK, data)
        finish()
    }
    
    override fun onLibraryTypeClick(libraryType: LibraryType) {
        binding.tvTitle.setText(libraryType.shortName)
        // 4: collapsed
        topBehavior?.state = 4
        
        val currentFragment = mainContentFragment
        // 0: Edmodo library, 1: OneDrive, 2: Google Drive
        when (libraryType.type) {
            0 -> {
                // A new fragment is created only when the source changes, so tapping the source
                // already on screen keeps its current state. A type outside 0 to 2 matches no
                // branch: the title still changes and the sheet still collapses, but the content
                // stays as it was.
                if (currentFragment !is EdmodoLibraryFragment) {
                    replaceMainContentFragment(getEdmodoLibraryFragment())
                }
            }
            
            1 -> {
                if (currentFragment !is OneDriveLibraryFragment) {
                    replaceMainContentFragment(OneDriveLibraryFragment.newInstance(1))
                }
            }
            
            2 -> {
                if (currentFragment !is GoogleDriveLibraryFragment) {
                    replaceMainContentFragment(GoogleDriveLibraryFragment.newInstance(1))
                }
            }
        }
    }
    
    private fun initTopSheetFragment() {
        val topSheetView = binding.flTopSheet
        val supportedLibraryTypes = buildLibraryType(onlyEdmodoLibrary)
        val fragment = LibraryTopSheetFragment.newInstance(supportedLibraryTypes)
        
        // replace is used rather than add, so a recreated activity does not stack a second sheet
        // fragment in flTopSheet.
        supportFragmentManager.beginTransaction()
            .replace(topSheetView.id, fragment)
            .commit()
        
        topBehavior = TopSheetBehavior.from(topSheetView)
        // Tapping the shade outside the sheet collapses the sheet.
        binding.vTopSheetShade.setOnClickListener {
            topBehavior?.state = 4
        }
        topBehavior?.addTopSheetCallback(object : TopSheetBehavior.SheetCallback() {
            override fun onStateChanged(topSheet: View, newState: Int) {
            
            }
            
            // The shade's alpha follows the size of the slide; an offset of 0.5, for example,
            // gives a half-opaque shade. At 0 or below the shade is GONE, so it no longer catches
            // taps.
            override fun onSlide(topSheet: View, slideOffset: Float) {
                binding.vTopSheetShade.alpha = abs(slideOffset)
                binding.vTopSheetShade.visibility = if (slideOffset > 0) View.VISIBLE else View.GONE
            }
        })
        
        // The title starts as the first source in the list. With an empty list, the text is set to
        // null.
        binding.tvTitle.text = supportedLibraryTypes.firstOrNull()?.shortName
        // Toggles the top sheet: 3 is expanded, 4 is collapsed
        binding.tvTitle.setOnClickListener {
            // Any other state, such as mid-drag or settling, is ignored, so a tap does nothing
            // while the sheet is moving.
            val state = topBehavior?.state
            if (state == 3) {
                topBehavior?.state = 4
            } else if (state == 4) {
                topBehavior?.state = 3
            }
        }
    }
    
    companion object {
        private const val KEY_CURRENT_PAGE = "current_page"
        
        @JvmStatic
        fun createIntent(
            onlyEdmodoLibrary: Boolean,
            specificTypes: String?
        ): Intent {
            return Intent(
                Edmodo.getInstance(),
                AttachFromLibraryActivity::class.java
            ).apply {
                putExtra("only_edmodo_library", onlyEdmodoLibrary)
                putExtra("specific_types", specificTypes)
            }
        }
    }
}
