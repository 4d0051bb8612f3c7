/*
 * Asks the server to create a connection to the fragment's user, reading that user id only when
 * the call runs.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.OneAPI

class AddConnectionConnection(private val fragment: TeacherProfileSectionsFragment) {
    suspend operator fun invoke(): Connection {
        return OneAPI.service.createConnection(fragment.userId)
    }
}
