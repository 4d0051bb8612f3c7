/*
 * Suspending callable that simply delegates to the activity's upcoming-count request.
 */
package com.edmodo.app.page.group.enterprise

class RequestTimelineListDef(val activity: EnterpriseGroupDetailActivity) {
    suspend operator fun invoke() = activity.requestGroupUpcomingCount()
}
