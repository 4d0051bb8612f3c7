package com.edmodo.app.page.common

import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonJobsTest {
    @get:Rule val app = AppRule()

    /** Without the enable-non-org flag, a teacher outside a school is held at the join-school prompt on the main tabs. */
    @Test fun teacherOutsideSchoolIsAskedToJoinOne() {
        app.signIn(app.register(Role.TEACHER))
        val tabs = app.launch()
        app.waitForText(tabs, "Join your school to connect with other teachers there.")
        app.waitForText(tabs, "Log out")
    }
}
