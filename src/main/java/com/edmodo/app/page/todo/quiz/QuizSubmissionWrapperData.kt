/*
 * Holds one entry of the submissions list: a type code plus at most one of a group, a user or a
 * quiz submission, or else a user paired with an optional submission. Each constructor sets every
 * field, and all fields are read-only afterwards. The adapter uses type both as the view type and
 * to choose which field to bind, so the payload must match the type passed in.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User

class QuizSubmissionWrapperData {

    val quizSubmission: QuizSubmission?
    val user: User?
    val group: Group?
    val isSubmitted: Boolean
    val type: Int

    /**
     * Used for header entries, which carry no payload.
     */
    constructor(wrapperType: Int) {
        type = wrapperType
        group = null
        user = null
        quizSubmission = null
        isSubmitted = false
    }

    constructor(wrapperType: Int, group: Group) {
        type = wrapperType
        this.group = group
        this.user = null
        this.quizSubmission = null
        isSubmitted = false
    }

    constructor(wrapperType: Int, user: User) {
        type = wrapperType
        this.group = null
        this.user = user
        this.quizSubmission = null
        isSubmitted = false
    }

    /**
     * The only constructor that sets isSubmitted to true.
     */
    constructor(wrapperType: Int, quizSubmission: QuizSubmission) {
        type = wrapperType
        this.group = null
        this.user = null
        this.quizSubmission = quizSubmission
        isSubmitted = true
    }

    constructor(wrapperType: Int, user: User, quizSubmission: QuizSubmission?) {
        type = wrapperType
        this.group = null
        this.user = user
        this.quizSubmission = quizSubmission
        isSubmitted = false
    }

    companion object {
        /**
         * These values also serve as RecyclerView view types, so they must stay distinct from each
         * other and from the adapter's 404 fallback.
         */
        const val WRAPPER_USER_HEADER = 2002
        const val WRAPPER_GROUP_HEADER = 2003
        const val WRAPPER_USER = 2004
        const val WRAPPER_GROUP = 2005
    }
}
