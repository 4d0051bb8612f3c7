/*
 * Hosts SelectAssignmentFragment behind a back button. createIntent stores the attachments under
 * the "attachments" key, and createMainContentFragment reads that key back from the launching
 * intent.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.Attachable

class SelectAssignmentActivity : BaseSingleFragmentActivity() {
    companion object {
        @JvmStatic
        fun createIntent(attachments: List<Attachable?>?): Intent {
            val intent = Intent(Edmodo.getInstance(), SelectAssignmentActivity::class.java)
            // Null entries are dropped. A null list stores a null extra, so the fragment receives
            // null rather than an empty list.
            intent.putParcelableArrayListExtra("attachments", attachments?.filterNotNullTo(ArrayList<Attachable>()))
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        setClearHomeAsUpIndicator()
    }

    override fun createMainContentFragment(): Fragment {
        return SelectAssignmentFragment.newInstance(intent.getParcelableArrayListExtra("attachments"))
    }
}
