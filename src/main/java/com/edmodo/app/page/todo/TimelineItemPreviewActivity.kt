/*
 * Shows a preview screen for an attachment passed in the intent extra "attachment", picks the
 * fragment that renders it, and keeps the toolbar title matched to the quiz on screen.
 * createIntent stores the attachable under that key. onCreate and createMainContentFragment each
 * read it back separately: the first sets the starting title, the second chooses a quiz preview,
 * an assignment template preview or an unknown-item fragment. The activity is registered on the
 * event bus from onCreate until onDestroy, so quiz edits posted in that window retitle the screen.
 * It also acts as QuizFragment's listener and supplies the bottom-sheet container and shade views
 * from its binding.
 */
package com.edmodo.app.page.todo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityQuizItemPreviewBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.page.todo.quiz.QuizFragment
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ExceptionLogUtil

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimelineItemPreviewActivity :
  BaseActivity<ActivityQuizItemPreviewBinding>(),
  QuizFragment.QuizFragmentListener {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // This registration pairs with the unregister in onDestroy, and onSubscribe receives EditQuiz
    // events only between the two.
    EventBusUtil.register(this)

    ActivityExtension.showBackButton(this)

    // The extra is read again in createMainContentFragment. Here, any type other than the two quiz
    // forms leaves the title unchanged.
    val attachable: Attachable? = intent.getParcelableExtra("attachment")

    // The attachment is either a library item wrapping the quiz or the quiz content itself.
    when {
      (attachable is EdmodoLibraryItem && attachable.item is QuizContent) -> {
        (attachable.item as? QuizContent)?.also { quizTitle ->
          setQuizTitle(quizTitle.title ?: getString(R.string.quiz_preview))
        }
      }
      (attachable is QuizContent) -> {
        attachable.also { quizTitle ->
          setQuizTitle(quizTitle.title ?: getString(R.string.quiz_preview))
        }
      }
    }
  }

  override fun onDestroy() {
    EventBusUtil.unregister(this)
    super.onDestroy()
  }

  override fun setStatusBarStyle() {
    // White status bar with dark status bar icons
    with(window) {
      statusBarColor = ContextCompat.getColor(this@TimelineItemPreviewActivity, android.R.color.white)
      // The flag is assigned rather than OR-ed in, so it replaces any other system UI visibility
      // flags already on the decor view.
      decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
  }

  override fun createBinding(): ActivityQuizItemPreviewBinding {
    return ActivityQuizItemPreviewBinding.inflate(layoutInflater)
  }

  override fun createMainContentFragment(): Fragment {
    // This is the same key that createIntent writes.
    val attachable: Attachable? = intent.getParcelableExtra("attachment")

    // The attachment is a library item, a quiz content or an assignment.
    return when {
      (attachable is EdmodoLibraryItem) -> {
        val libraryItem = attachable
        // typeInt alone picks the branch. For the quiz type the wrapped item must also be a
        // QuizContent; otherwise the error is logged and the fallback fragment is returned.
        when (libraryItem.typeInt) {
          // Quiz library item
          5 -> {
            if (libraryItem.item is QuizContent) {
              QuizFragment.quizPreview(
                libraryItem,
                (libraryItem.item as? QuizContent)?.id ?: 0L
              )
            } else {
              ExceptionLogUtil.log(
                IllegalArgumentException(
                  "${TimelineItemPreviewActivity::class
                    .java
                    .name} Invalid library type: ${libraryItem.typeInt}"
                )
              )
              UnknownDetailFragment.newInstance()
            }
          }
          // Assignment library item
          4 -> AssignmentTemplatePreviewFragment.newInstance(libraryItem)
          else -> {
            ExceptionLogUtil.log(
              IllegalArgumentException(
                "${TimelineItemPreviewActivity::class
                  .java
                  .name} Invalid library type: ${libraryItem.typeInt}"
              )
            )
            UnknownDetailFragment.newInstance()
          }
        }
      }
      (attachable is QuizContent) -> {
        // The quiz arrived directly, not wrapped, so no library item is passed.
        QuizFragment.quizPreview(
          null,
          attachable.let { quizContent ->
            if (quizContent.id == 0L) quizContent.quizId else quizContent.id
          }
        )
      }
      (attachable is Assignment) -> AssignmentTemplatePreviewFragment.newInstance(attachable)
      else -> {
        // The error is logged, not thrown, so a missing or unexpected extra still opens the screen
        // with the unknown-detail fragment.
        ExceptionLogUtil.log(
          IllegalArgumentException(
            "${TimelineItemPreviewActivity::class.java.name} Invalid attachable type"
          )
        )
        UnknownDetailFragment.newInstance()
      }
    }
  }

  /**
   * MAIN thread mode delivers the event on the main thread, so the title change runs where views
   * may be touched.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onSubscribe(editQuiz: SubscribeEvent.EditQuiz?) {
    // An event with no content, or whose quiz has no title, leaves the current title as it is.
    editQuiz?.quizContent?.title?.let { title -> setQuizTitle(title) }
  }

  /*
   * QuizFragmentListener
   */

  override fun setQuizTitle(title: String) {
    setTitle(title)
  }

  override fun getBottomSheetContainerLayout(): FrameLayout {
    // The view comes from the layout binding and is handed to QuizFragment through the listener
    // interface, as is the shade view below.
    return with(binding) { framelayoutQuizBottomSheet }
  }

  override fun getBottomSheetShadeView(): View {
    return with(binding) { viewBottomSheetShade }
  }

  companion object {

    @JvmStatic
    fun createIntent(attachable: Attachable): Intent {
      // The intent is built on the application instance, so it holds no reference to the calling
      // activity.
      return Intent(Edmodo.getInstance(), TimelineItemPreviewActivity::class.java).apply {
        putExtra("attachment", attachable)
      }
    }
  }
}
