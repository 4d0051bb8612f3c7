/*
 * Common parcelable interface for typed quiz answer values, which Jackson deserializes through
 * QuizCorrectAnswerDeserializer.
 */
package com.edmodo.app.model.datastructure.quizzes.answer

import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.QuizCorrectAnswerDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = QuizCorrectAnswerDeserializer::class)
interface AnswerValue<T> : Parcelable {

    val value: T
}
