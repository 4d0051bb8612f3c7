/*
 * Implemented by sign-up pages that want the result of the sign-up request that AuthActivity sent
 * for them: the signed-up user, or the failure code with the network error when there is one.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError

interface AuthenticationCompletable {
    fun onSignUpRequestSuccess(user: User)

    fun onSignUpRequestFailure(errorCode: Int, error: NetworkError?)
}
