/*
 * Hosts the quiz editor fragment for a library item, either as a titled preview with a back button
 * or as an editor with the app bar hidden. createMainContentFragment unpacks the intent extras
 * into the two fields, and the fragment reports title changes through setQuizTitle.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.library.fragment.EditQuizFragment

/**
 * [EditQuizActivity] the activity for editor quiz content
 */
class EditQuizActivity : BaseSingleFragmentActivity(), EditQuizFragment.EditQuizListener {

    private var mIsPreview = false
    private var mLibraryItem: EdmodoLibraryItem? = null

    companion object {
        fun createIntent(item: EdmodoLibraryItem?, isPreview: Boolean): Intent {
            val createIntent = Intent(Edmodo.getInstance(), EditQuizActivity::class.java)
            // These keys must match the ones read back in createMainContentFragment.
            createIntent.putExtra("quiz_content", item)
            createIntent.putExtra("is_preview", isPreview)

            return createIntent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Both fields are set only in createMainContentFragment, so this branch relies on
        // super.onCreate having created the fragment first; otherwise mIsPreview is still false
        // and the editor path is always taken.
        if (mIsPreview) {
            title = mLibraryItem?.title ?: ""
            ActivityExtension.showBackButton(this)
        } else {
            title = ""
            binding.appBarLayout.appBarLayout.visibility = View.GONE
        }
    }

    override fun createMainContentFragment(): Fragment {
        mLibraryItem = intent.getParcelableExtra("quiz_content")
        mIsPreview = intent.getBooleanExtra("is_preview", false)

        return EditQuizFragment.newInstance(mLibraryItem, mIsPreview)
    }

    override fun setQuizTitle(quizTitle: String) {
        title = quizTitle
    }
}
