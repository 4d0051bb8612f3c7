/*
 * Does no UI work and always completes with SUCCESS.
 */
package com.edmodo.app.page.launch.navigation.tour

import com.edmodo.app.page.launch.navigation.tour.data.StepResult

/**
 * 不做任何操作, 直接返回成功
 */
internal suspend fun openDrawLayout(): StepResult {
    return StepResult.SUCCESS
}
