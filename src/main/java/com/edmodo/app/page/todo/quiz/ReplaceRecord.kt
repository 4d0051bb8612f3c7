package com.edmodo.app.page.todo.quiz

/**
 *
 * Record of text replacement
 *
 * @param start replace start index
 * @param end replace end index
 * @param replaceText text that replaces the original text
 */
data class ReplaceRecord(val start: Int,val end: Int,val replaceText: String)
