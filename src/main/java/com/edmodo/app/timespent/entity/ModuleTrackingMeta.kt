package com.edmodo.app.timespent.entity

/**
 * Tools class for valid module or application time spent argument
 * on trackingMeta.
 *
 */
data class ModuleTrackingMeta(val context: String, val group: String,
                                   val visualElement: String, val trackingAction: String )
