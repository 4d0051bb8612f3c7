/*
 * Hosts a full-screen editor for one agenda section. createIntent stores the section through
 * CacheHelper and puts the section and block indexes as extras. createMainContentFragment reads
 * all three back under the same keys to build AgendaSectionEditFragment. onCreate hides the back
 * button and the action bar, and the status bar is set to translucent black.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AgendaEditActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.agenda.AgendaSection
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.util.cache.CacheHelper
import kotlin.jvm.JvmStatic

class AgendaSectionEditActivity : BaseActivity<AgendaEditActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.hideBackButton(this)
        supportActionBar?.hide()
    }

    override fun setStatusBarStyle() {
        StatusBarCompat.setStatusBarStyle(this, ContextCompat.getColor(this, R.color.black_translucent), false)
        // This assignment overwrites any decor-view flags set before it, keeping only
        // LAYOUT_STABLE.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun createMainContentFragment(): Fragment {
        // The nullable cast lets a null section pass through to the fragment, which createIntent
        // allows.
        val creationData = CacheHelper.getParcelCache(
                intent, KEY_DATA) as AgendaSection?
        val sectionIndex = intent.getIntExtra(
                KEY_SECTION_INDEX, -1)
        val blockIndex = intent.getIntExtra(
                KEY_BLOCK_INDEX, -1)
        return AgendaSectionEditFragment.getInstance(creationData, sectionIndex, blockIndex)
    }

    override fun createBinding(): AgendaEditActivityBinding {
        return AgendaEditActivityBinding.inflate(layoutInflater)
    }

    override fun shouldHideKeyboard(): Boolean {
        return false
    }

    companion object {

        /**
         * createIntent and createMainContentFragment share these keys, so renaming one side breaks
         * the round trip.
         */
        private val KEY_DATA = "agenda_section_data"
        private val KEY_SECTION_INDEX = "agenda_section_index"
        private val KEY_BLOCK_INDEX = "agenda_section_block_index"

        @JvmStatic
        fun createIntent(sectionData: AgendaSection?, sectionIndex: Int, blockIndex: Int): Intent {
            val intent = Intent(Edmodo.getInstance(), AgendaSectionEditActivity::class.java)
            // The section travels through CacheHelper rather than putExtra, and it is read back
            // with getParcelCache under the same KEY_DATA.
            CacheHelper.putParcelCache(intent, intent, KEY_DATA, sectionData)
            intent.putExtra(KEY_SECTION_INDEX, sectionIndex)
            intent.putExtra(KEY_BLOCK_INDEX, blockIndex)
            return intent
        }
    }
}
