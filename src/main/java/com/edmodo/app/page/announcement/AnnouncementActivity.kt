/*
 * Hosts the announcement tabs as this activity's only fragment, carrying an optional parent stream
 * source and a preselected institution type from the launching intent into
 * AnnouncementTabFragment, and shows a back button under the announcement title.
 */
package com.edmodo.app.page.announcement

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.page.announcement.data.AnnouncementInstitutionType
import com.edmodo.app.page.announcement.fragment.AnnouncementTabFragment

class AnnouncementActivity : BaseSingleFragmentActivity() {

    companion object {
        /**
         * The extra keys set here must match the ones read back in createMainContentFragment.
         */
        fun createIntent(
            parentStreamSource: ParentStreamSource?,
            selectInstitutionType: AnnouncementInstitutionType
        ): Intent = Intent(Edmodo.getInstance(), AnnouncementActivity::class.java).apply {
            putExtra("stream_source", parentStreamSource)
            putExtra("institution_type", selectInstitutionType)
        }
    }

    override fun createMainContentFragment(): Fragment {
        // The safe casts turn a missing or mistyped extra into null, and a null institution type
        // later opens the school tab.
        val parentStreamSource = intent.getParcelableExtra<Parcelable>("stream_source") as? ParentStreamSource
        val selectInstitutionType  = intent.getSerializableExtra("institution_type") as? AnnouncementInstitutionType

        return AnnouncementTabFragment.newInstance(
            parentStreamSource,
            selectInstitutionType
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        title = getString(R.string.announcement)
    }
}
