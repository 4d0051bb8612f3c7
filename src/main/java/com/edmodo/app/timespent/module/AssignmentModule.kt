/*
 * Tags assignment screens with the "assignments" label: page names are collected once at
 * construction, optionally merged with a nested module's set, and isBelongModule checks
 * membership.
 */
package com.edmodo.app.timespent.module

class AssignmentModule(innerModule: IModule? = null) : IModule {

    override val pages: HashSet<String> = HashSet<String>().apply {
        add("AssignmentViewMain")
        add("AssignmentCommentsTabActivity")
        add("AssignmentSubmissionOpActivity")
        add("AssignmentPreviewMain")
        add("AssignmentComposerActivity")
        add("AssignmentDetailTeacherActivity")
        add("AssignmentInstructionsActivity")
        add("SendReminderActivity")
        add("SelectSendToActivity")
        add("DateTimePickerActivity")
        add("SelectRecipientsActivity")
        add("AssignAssignmentActivity")
        add("EditAssignmentActivity")

        // addAll copies the nested pages now, so later changes to that module's set are not seen
        // here, and null adds nothing.
        innerModule?.let {
            addAll(it.pages)
        }
    }

    override val name: String = "assignments"

    override fun isBelongModule(page: String): Boolean {
        return pages.contains(page)
    }
}
