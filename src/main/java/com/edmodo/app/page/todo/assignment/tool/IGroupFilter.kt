/*
 * A filter that decides which assignment groups (classes) stay in the submissions view.
 */
package com.edmodo.app.page.todo.assignment.tool

import com.edmodo.app.page.todo.assignment.data.AssignmentGroup

interface IGroupFilter : IAssignmentFilter<AssignmentGroup>
