/*
 * Hosts a two-step subject picker: it opens on a list of subject areas, swaps to a sub-subject
 * list when an area is picked, and returns both picks to the caller as an OK result. The subject
 * list travels from createIntent through an intent extra into the first fragment, and the window
 * title follows whichever fragment is on top.
 */
package com.edmodo.app.page.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.GroupSubject
import androidx.fragment.app.Fragment

class SelectSubjectActivity : BaseSingleFragmentActivity(), SelectSubjectFragment.SelectSubjectFragmentListener, SelectSubSubjectFragment.SelectSubSubjectFragmentListener {

    companion object {
        fun createIntent(
            subjects: List<GroupSubject?>?
        ): Intent {
            val intent = Intent(
                Edmodo.getInstance(),
                SelectSubjectActivity::class.java
            )
            // Null entries are dropped so the extra is a plain ArrayList of parcelables; a null
            // list leaves the extra null, which the fragment later treats as empty.
            intent.putParcelableArrayListExtra("subjects", subjects?.filterNotNullTo(ArrayList()))
            return intent
        }
    }

    override fun createMainContentFragment(): Fragment {
        val subjects: List<GroupSubject>? = intent.getParcelableArrayListExtra("subjects")
        return SelectSubjectFragment.newInstance(subjects, false)
    }

    override fun onSubjectSelected(parentSubject: GroupSubject, subSubjects: List<GroupSubject.SubSubject?>?) {
        replaceMainContentFragment(SelectSubSubjectFragment.newInstance(parentSubject, subSubjects, false), true)
    }

    override fun onSubSubjectSelected(parentSubject: GroupSubject?, subSubject: GroupSubject.SubSubject?) {
        val intent = Intent()
        // Callers read the picks back under the keys parent_subject and subject.
        intent.putExtra("parent_subject", parentSubject)
        intent.putExtra("subject", subSubject)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        // The title is recomputed whenever the back stack changes, so going back from the
        // sub-subject list restores the area title.
        supportFragmentManager.addOnBackStackChangedListener {
            notifyTitleChange()
        }
        // Set title for initial screen
        notifyTitleChange()
    }

    private fun notifyTitleChange() {
        // On the first call the initial fragment may not be in the list yet, so the else branch
        // falls back to the same area title.
        val current = supportFragmentManager.fragments.lastOrNull()
        when (current) {
            is SelectSubjectFragment -> setTitle(R.string.select_subject_area)
            is SelectSubSubjectFragment -> setTitle(R.string.select_subject)
            else -> setTitle(R.string.select_subject_area)
        }
    }
}
