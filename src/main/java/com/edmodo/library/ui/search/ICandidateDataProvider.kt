/*
 * Loads and stores keywords. A null load keeps the current list.
 */
package com.edmodo.library.ui.search

/**
 * Description:用于候选框的数据填充
 */
interface ICandidateDataProvider {
    fun getDataList(): List<String>?
    fun saveDataList(keywords: List<String>?)
}
