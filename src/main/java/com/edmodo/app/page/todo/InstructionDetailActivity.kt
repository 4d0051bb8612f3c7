/*
 * Hosts one fragment that shows a timeline item's instructions and attachments, with a back button
 * and a fixed title. Callers build the launch intent with createIntent, which stores the item and
 * a show-instructions flag as extras. createMainContentFragment later reads those extras back
 * under the same keys and passes them on to InstructionDetailFragment.newInstance.
 */
package com.edmodo.app.page.todo

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.stream.TimelineItem

class InstructionDetailActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume rather than once in onCreate, so it is applied again
        // each time the activity comes back to the foreground.
        setTitle(R.string.instructions)
    }

    override fun createMainContentFragment(): Fragment {
        val timelineItem = intent.getParcelableExtra<TimelineItem>(KEY_TIMELINE_ITEM)
        // Defaults to true when the extra is absent, so an intent built without createIntent still
        // shows the instructions.
        val ifShowInstruction = intent.getBooleanExtra(KEY_IF_SHOW_INSTRUCTION, true)
        return InstructionDetailFragment.newInstance(timelineItem, ifShowInstruction)
    }

    companion object {

        private const val KEY_TIMELINE_ITEM = "timeline_item"

        private const val KEY_IF_SHOW_INSTRUCTION = "if_show_instruction"

        @JvmStatic
        fun createIntent(timelineItem: TimelineItem?, ifShowInstruction: Boolean): Intent {
            // The intent is built from the application instance returned by getInstance, so
            // callers need no context of their own to create it.
            return Intent(Edmodo.getInstance(), InstructionDetailActivity::class.java).apply {
                putExtra(KEY_TIMELINE_ITEM, timelineItem)
                putExtra(KEY_IF_SHOW_INSTRUCTION, ifShowInstruction)
            }
        }
    }
}
