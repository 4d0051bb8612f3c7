/*
 * Defines the planner calendar analytics events. Each nested class is a no-argument subclass that
 * fixes the four strings handed to Track, so an event is raised just by constructing that class.
 * The base init adds a "context" entry of "planner_page" to every one of them, including the
 * week-view, month-view and visit_planner events. Each class also mixes in PlannerCalendarSender.
 * To add an event, add another nested class with its own literals.
 */
package com.edmodo.app.track

/**
 * Open so the nested event classes can extend it; its four parameters pass to Track unchanged and
 * in the same order.
 */
open class TrackPlannerCalendar(
        g: String,
        e: String,
        a: String,
        name: String
): Track(g,e,a,name) {
    /**
     * Runs after Track's constructor and before any subclass code, so putString acts on an already
     * built Track and every nested event gets this entry.
     */
    init {
        putString("context", "planner_page")
    }

    /**
     * The fourth argument is a separate literal, not built from the first three. Here it happens
     * to equal them joined by underscores: "planner_page" + "planner_page" + "display".
     */
    class EnterPlanner : TrackPlannerCalendar(
            "planner_page",
            "planner_page",
            "display",
            "planner_page_planner_page_display"
    ), PlannerCalendarSender

    /**
     * Matches EnterPlanner in its first and third values and differs only in the second value and
     * the name.
     */
    class EnterNoDueDatePlanner : TrackPlannerCalendar(
            "planner_page",
            "no_due_date_page",
            "display",
            "planner_page_no_due_date_page_display"
    ), PlannerCalendarSender

    class DisplayPlannerWeekView : TrackPlannerCalendar(
            "planner_week_view",
            "planner_week_view",
            "display",
            "planner_week_view_display"
    ), PlannerCalendarSender

    class DisplayPlannerMonthView : TrackPlannerCalendar(
            "planner_month_view",
            "planner_month_view",
            "display",
            "planner_month_view_display"
    ), PlannerCalendarSender

    class TodayPlannerByWeek : TrackPlannerCalendar(
            "planner_week_view",
            "today_btn",
            "click",
            "planner_week_view_today_btn_click"
    ), PlannerCalendarSender

    class TodayPlannerByMonth : TrackPlannerCalendar(
            "planner_month_view",
            "today_btn",
            "click",
            "planner_month_view_today_btn_click"
    ), PlannerCalendarSender

    class ClickPlannerListItemByMonth : TrackPlannerCalendar(
        "planner_month_view",
        "planner_item",
        "click",
        "planner_month_view_planner_item_click"
    ), PlannerCalendarSender

    class ClickPlannerListItemByWeek : TrackPlannerCalendar(
            "planner_week_view",
            "planner_item",
            "click",
            "planner_week_view_planner_item_click"
    ), PlannerCalendarSender

    /**
     * The name uses "cellspace" while the second argument is "planner_cell_space", so editing one
     * leaves the other unchanged; the month version below has the same split.
     */
    class CreateNewItemByWeekAndCellSpace : TrackPlannerCalendar(
            "planner_week_view",
            "planner_cell_space",
            "click",
            "planner_week_view_cellspace_click"
    ), PlannerCalendarSender

    class CreateNewItemByMonthAndCellSpace : TrackPlannerCalendar(
            "planner_month_view",
            "planner_cell_space",
            "click",
            "planner_month_view_cellspace_click"
    ), PlannerCalendarSender

    class CreateNewItemByWeekAndAddBtn : TrackPlannerCalendar(
            "planner_week_view",
            "planner_create_btn",
            "click",
            "planner_week_view_create_btn_click"
    ), PlannerCalendarSender

    class CreateNewItemByMonthAndAddBtn : TrackPlannerCalendar(
            "planner_month_view",
            "planner_create_btn",
            "click",
            "planner_month_view_create_btn_click"
    ), PlannerCalendarSender

    class CreateNewModal : TrackPlannerCalendar(
            "planner_create_modal",
            "create_btn",
            "click",
            "planner_create_modal_create_btn_click"
    ), PlannerCalendarSender

    /**
     * The name ends in "previous_click" although the second argument is "previous_time_btn"; the
     * next-button classes keep "next_time_btn" in full in their names.
     */
    class ChangeCurrentTimeRangeByWeekAndPrevious : TrackPlannerCalendar(
            "planner_week_view",
            "previous_time_btn",
            "click",
            "planner_week_view_previous_click"
    ), PlannerCalendarSender

    class ChangeCurrentTimeRangeByWeekAndNext : TrackPlannerCalendar(
            "planner_week_view",
            "next_time_btn",
            "click",
            "planner_week_view_next_time_btn_click"
    ), PlannerCalendarSender

    class ChangeCurrentTimeRangeByMonthAndPrevious : TrackPlannerCalendar(
            "planner_month_view",
            "previous_time_btn",
            "click",
            "planner_month_view_previous_click"
    ), PlannerCalendarSender

    class ChangeCurrentTimeRangeByMonthAndNext : TrackPlannerCalendar(
            "planner_month_view",
            "next_time_btn",
            "click",
            "planner_month_view_next_time_btn_click"
    ), PlannerCalendarSender

    /**
     * The four VisitPlanner classes share the first value "visit_planner" and differ by the entry
     * point in the second value: home, overflow_menu, whats_due and weekly_class_whats_due.
     */
    class VisitPlannerByHomeBottomNav : TrackPlannerCalendar(
            "visit_planner",
            "home",
            "click",
            "visit_planner_home_click"
    ), PlannerCalendarSender

    class VisitPlannerByLeftDrawerNav : TrackPlannerCalendar(
            "visit_planner",
            "overflow_menu",
            "click",
            "visit_planner_overflow_menu_click"
    ), PlannerCalendarSender

    class VisitPlannerByWhatsDueList : TrackPlannerCalendar(
            "visit_planner",
            "whats_due",
            "click",
            "visit_planner_whats_due_click"
    ), PlannerCalendarSender

    class VisitPlannerByWeeklyWhatsDueList : TrackPlannerCalendar(
            "visit_planner",
            "weekly_class_whats_due",
            "click",
            "visit_planner_weely_whatsdue_click"
    ), PlannerCalendarSender

}
