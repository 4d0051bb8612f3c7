/*
 * Switches the view state manager to this screen's error view.
 */
package com.edmodo.app.page.group.enterprise

fun EnterpriseGroupDetailActivity.showErrorState() {
    viewStateManager.show(EnterpriseGroupDetailActivity.ID_ERROR_VIEW)
}
