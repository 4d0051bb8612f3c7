/*
 * Shows the user's library and lets them switch between the Edmodo drive, Google Drive and
 * OneDrive by tapping the title, which opens a bottom sheet that calls back into
 * onLibraryTypeClick. The main content fragment is swapped in place, and the toolbar's select link
 * and back arrow forward to it when it is the Edmodo library fragment. That fragment also drives
 * the toolbar through the multi-select and drag callbacks, dimming and disabling the title so the
 * library cannot be switched mid-operation. Attachments passed through the intent seed only the
 * first Edmodo library fragment.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LibraryActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.page.library.data.EdmodoLibraryType
import com.edmodo.app.page.library.fragment.GoogleDriveLibraryFragment
import com.edmodo.app.page.library.fragment.NewEdmodoLibraryFragment
import com.edmodo.app.page.library.fragment.OneDriveLibraryFragment
import com.edmodo.app.page.library.fragment.SelectLibraryBottomSheetFragment
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ViewUtil

class LibraryActivity : BaseActivity<LibraryActivityBinding>(),
    SelectLibraryBottomSheetFragment.LibraryTypeListener,
    NewEdmodoLibraryFragment.OnMultipleSelectAndDragListener {

    companion object {
        @JvmStatic
        fun createIntent(attachments: List<Attachable?>? = null): Intent {
            val intent = Intent(Edmodo.getInstance(), LibraryActivity::class.java)
            if (!attachments.isNullOrEmpty()) {
                intent.putParcelableArrayListExtra(
                    "attachments",
                    attachments.filterNotNullTo(ArrayList())
                )
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""

        binding.tvTitle.text = Edmodo.getStringById(R.string.library_my_drive)
        binding.tvTitle.setOnClickListener {
            SelectLibraryBottomSheetFragment.newInstance(this).showOnResume(this)
        }

        ViewUtil.setTextViewUnderLine(binding.tvSelect)

        binding.tvSelect.setOnClickListener {
            // Select-all only applies to the Edmodo library; on a drive fragment the safe cast
            // yields null and the tap does nothing.
            val edmodoLibraryFragment = mainContentFragment as? NewEdmodoLibraryFragment
            edmodoLibraryFragment?.onSelectAll()
        }

        binding.ivBack.setOnClickListener {
            // The Edmodo library fragment receives the back press itself, while drive fragments
            // close the activity directly.
            if (mainContentFragment is NewEdmodoLibraryFragment) {
                val edmodoLibraryFragment = mainContentFragment as? NewEdmodoLibraryFragment
                edmodoLibraryFragment?.onBackPressed()
            } else {
                finish()
            }
        }
    }

    override fun createBinding(): LibraryActivityBinding {
        return LibraryActivityBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        TrackAction.ActionLibraryPageViews().send("library_page")
    }

    override fun getPath(): String = "library"

    /**
     * create Edmodo Library fragment
     */
    override fun createMainContentFragment(): Fragment? {
        return getEdmodoLibraryFragment()
    }

    /**
     * Types map as 0 Edmodo, 1 OneDrive, 2 Google Drive; choosing the type already on screen keeps
     * the current fragment and its state, and unknown values are ignored.
     */
    override fun onLibraryTypeClick(libraryType: Int) {
        val fragment = mainContentFragment
        when (libraryType) {
            0 -> if (fragment !is NewEdmodoLibraryFragment) {
                binding.tvTitle.text = Edmodo.getStringById(R.string.library_my_drive)
                replaceMainContentFragment(getEdmodoLibraryFragment())
            }

            2 -> if (fragment !is GoogleDriveLibraryFragment) {
                binding.tvTitle.text = Edmodo.getStringById(R.string.google_drive)
                replaceMainContentFragment(GoogleDriveLibraryFragment.newInstance(0))
            }

            1 -> if (fragment !is OneDriveLibraryFragment) {
                binding.tvTitle.text = Edmodo.getStringById(R.string.library_onedrive)
                replaceMainContentFragment(OneDriveLibraryFragment.newInstance(0))
            }

            else -> {}
        }
    }

    override fun onShowMultipleState(isVisible: Boolean) {
        binding.tvSelect.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.tvTitle.setEnabled(!isVisible)
        if (isVisible) {
            binding.tvTitle.alpha = 0.5f
        } else {
            binding.tvTitle.alpha = 1f
        }
        // The back arrow stays fully opaque in multi-select, unlike in drag mode below.
        binding.ivBack.alpha = 1f
    }

    override fun onShowDragState(isDragging: Boolean) {
        binding.tvTitle.setEnabled(!isDragging)
        if (isDragging) {
            binding.tvTitle.alpha = 0.5f
            binding.ivBack.alpha = 0.5f
        } else {
            binding.tvTitle.alpha = 1f
            binding.ivBack.alpha = 1f
        }
    }

    private fun getEdmodoLibraryFragment(): Fragment {
        val intent = getIntent()
        return if (intent.hasExtra("attachments")) {
            val attachments = intent.getParcelableArrayListExtra<Attachable>("attachments")
            // Removing the extra means a later switch back to the Edmodo drive builds the plain
            // TYPE_LIBRARY fragment instead of reusing the same attachments.
            intent.removeExtra("attachments")
            NewEdmodoLibraryFragment.newInstance(attachments)
        } else {
            NewEdmodoLibraryFragment.newInstance(EdmodoLibraryType.TYPE_LIBRARY)
        }
    }
}
