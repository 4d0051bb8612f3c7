/*
 * A filter that decides which users of an assignment group stay in the submissions view.
 */
package com.edmodo.app.page.todo.assignment.tool

import com.edmodo.app.page.todo.assignment.data.AssignmentUser

interface IUserFilter : IAssignmentFilter<AssignmentUser>
