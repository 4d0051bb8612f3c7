/*
 * Tip content with bold and full text; next defaults to empty.
 */
package com.edmodo.app.page.launch.navigation.tour.data

class TipText(
    val bold: String,
    val all: String,
    val next: String? = ""
) : TourStep.ITipInfo
