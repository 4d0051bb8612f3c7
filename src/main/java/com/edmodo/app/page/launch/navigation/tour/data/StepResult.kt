/*
 * Outcome of a tour step's or container's block: SUCCESS lets the tour go on, FAIL and CANCEL stop
 * it (TourStepController tells a failed preparation from a cancelled one by these two), and
 * UNKNOWN is a step's result before any block has run.
 */
package com.edmodo.app.page.launch.navigation.tour.data

enum class StepResult {
    SUCCESS,
    FAIL,
    CANCEL,
    UNKNOWN
}
