/*
 * Extension functions that read an AnswerValue's value as a specific type and return null when the
 * runtime type doesn't match, instead of throwing. The list variants first check that the value is
 * a List and that every element has the wanted type, and only then cast the whole list unchecked.
 */
@file:JvmName("AnswerValueKt")

package com.edmodo.app.model.datastructure.quizzes.answer

fun <T> AnswerValue<T>.toBool(): Boolean? = this.value as? Boolean

/**
 * An empty list passes the all check and is returned as it is. listOf(true, "x") fails the check
 * and gives null, and a non-list value gives null through the safe calls.
 */
fun <T> AnswerValue<T>.toBoolList(): List<Boolean>? = (this.value as? List<*>)?.asSequence()
        ?.all { it is Boolean }
        .let {
            if (it == true) {
                @Suppress("UNCHECKED_CAST")
                this.value as List<Boolean>
            } else {
                null
            }
        }

fun <T> AnswerValue<T>.toInt(): Int? = this.value as? Int

fun <T> AnswerValue<T>.toText(): String? = this.value as? String

fun <T> AnswerValue<T>.toTextList(): List<String>? = (this.value as? List<*>)?.asSequence()
        ?.all { it is String }
        .let {
            if (it == true) {
                @Suppress("UNCHECKED_CAST")
                this.value as List<String>
            } else {
                null
            }
        }

fun <T> AnswerValue<T>.toMatchList(): List<MatchingAnswerV2>? = (this.value as? List<*>)?.asSequence()
        ?.all { it is MatchingAnswerV2 }
        .let {
            if (it == true) {
                @Suppress("UNCHECKED_CAST")
                this.value as List<MatchingAnswerV2>
            } else {
                null
            }
        }
