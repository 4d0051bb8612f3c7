/*
 * Labels quiz screens as "quizzes"; unlike AssignmentModule it takes no nested module, so its set
 * is exactly these ten names when built.
 */
package com.edmodo.app.timespent.module

class QuizzesModule : IModule {

    override val pages: HashSet<String> = HashSet<String>().apply {
        add("QuizzesViewMain")
        add("QuizSubmissionsActivity")
        add("QuizActivity")
        add("GradeActivity")
        add("QuizzesPreviewMain")
        add("QuizComposerActivity")
        // These two pickers are also listed by other modules, so they match there too.
        add("DateTimePickerActivity")
        add("SelectRecipientsActivity")
        add("AssignQuizActivity")
        add("EditQuizActivity")
    }

    override val name: String = "quizzes"

    override fun isBelongModule(page: String): Boolean {
        return pages.contains(page)
    }
}
