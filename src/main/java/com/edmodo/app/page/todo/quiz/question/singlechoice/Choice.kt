/*
 * Holds one quiz choice: its index, optional text and optional attachment.
 */
package com.edmodo.app.page.todo.quiz.question.singlechoice

import com.edmodo.app.model.datastructure.Attachable

class Choice(val index: Int, val text: String?, val attachment: Attachable?)
