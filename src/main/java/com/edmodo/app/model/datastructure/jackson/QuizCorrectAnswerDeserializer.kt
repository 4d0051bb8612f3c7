/*
 * Maps a quiz's correct-answer JSON onto a typed wrapper chosen by the JSON node's kind. The value
 * is read as a tree and dispatched on scalar kind, and for arrays on the kind of the first element
 * only. Kinds that are not handled yield null rather than an exception.
 */
package com.edmodo.app.model.datastructure.jackson

import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValueBool
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValueBoolList
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValueInt
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValueMatchList
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValueString
import com.edmodo.app.model.datastructure.quizzes.answer.AnswerValueStringList
import com.edmodo.app.model.datastructure.quizzes.answer.MatchingAnswerV2
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.BeanProperty
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.ContextualDeserializer
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer
import com.fasterxml.jackson.databind.node.BooleanNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode

/**
 * Convert correct answer to right type
 * number => AnswerValueInt
 * boolean => AnswerValueBool
 * text => AnswerValueString
 * array boolean => AnswerValueBoolList
 * array text => AnswerValueStringList
 * array object => AnswerValueMatchList
 */

class QuizCorrectAnswerDeserializer : StdScalarDeserializer<Any>(String::class.java), ContextualDeserializer {

    /**
     * Ignores the context and returns a new instance, since the conversion depends only on the
     * JSON itself.
     */
    override fun createContextual(ctxt: DeserializationContext?, property: BeanProperty?): JsonDeserializer<*> {
        return QuizCorrectAnswerDeserializer()
    }

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Any? {
        val tree = p.readValueAsTree<JsonNode>()

        return when {
            tree.isBoolean -> AnswerValueBool(tree.asBoolean(false))
            // `asInt` drops any fractional part, so 2.7 becomes 2.
            tree.isNumber -> AnswerValueInt(tree.asInt(0))
            tree.isTextual -> AnswerValueString(tree.asText(""))
            tree.isArray -> {
                when {
                    // The first element alone picks the list type, and every later element goes
                    // through the same accessor whatever its own kind. An empty array has no
                    // element at index 0, so none of these branches match and the result is null.
                    // An array of numbers also yields null.
                    tree[0] is BooleanNode -> {
                        val list = arrayListOf<Boolean>()
                        for (i in 0 until tree.size()) {
                            list.add(tree[i].asBoolean(false))
                        }

                        AnswerValueBoolList(list)
                    }
                    tree[0] is TextNode -> {
                        val list = arrayListOf<String>()
                        for (i in 0 until tree.size()) {
                            list.add(tree[i].asText(""))
                        }

                        AnswerValueStringList(list)
                    }
                    tree[0] is ObjectNode -> {
                        val list = arrayListOf<MatchingAnswerV2>()
                        for (i in 0 until tree.size()) {
                            // Each object contributes its "left" and "right" fields as text. For
                            // example, `{"left":"a","right":"b"}` becomes
                            // `MatchingAnswerV2("a","b")`.
                            list.add(MatchingAnswerV2(tree[i]["left"].asText(""), tree[i]["right"].asText("")))
                        }

                        AnswerValueMatchList(list)
                    }
                    else -> null
                }
            }
            else -> null
        }
    }
}
