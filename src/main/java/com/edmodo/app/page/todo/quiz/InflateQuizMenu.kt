/*
 * Inflates the quiz menu only when printing quiz submissions is enabled; otherwise the menu stays
 * untouched.
 */
package com.edmodo.app.page.todo.quiz

import android.view.Menu
import android.view.MenuInflater

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.withIO

suspend fun QuizFragment.inflateQuizMenu(inflater: MenuInflater, menu: Menu) {
  val isEnable = withIO { isPrintQuizSubmissionsEnabled() }
  if (isEnable) {
    inflater.inflate(R.menu.menu_quiz, menu)
    downloadMenu = menu.findItem(R.id.menuDownload)
    // The download item is shown only to quiz graders.
    downloadMenu?.isVisible = isQuizGrader
  }
}
