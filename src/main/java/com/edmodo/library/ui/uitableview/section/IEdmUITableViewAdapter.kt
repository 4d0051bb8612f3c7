/*
 * What a sectioned table adapter supplies: how its body list splits into sections.
 */
package com.edmodo.library.ui.uitableview.section

interface IEdmUITableViewAdapter {
    fun calculateSectionData(): List<EdmSection>
}
