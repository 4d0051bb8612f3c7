/*
 * The section of a planner or assignment-centre list that a timeline row belongs to. It decides
 * the row's detail title, border colour and whether the row shows its due date or a done check.
 */
package com.edmodo.app.page.todo.assignment

enum class PlannerListSection {
    WHATS_DUE,
    UPCOMING,
    WHATS_DONE,
    PAST
}
