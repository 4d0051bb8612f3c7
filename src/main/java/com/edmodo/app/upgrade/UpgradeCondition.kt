/*
 * Decides whether an upgrade rule applies to this client by evaluating a boolean expression of
 * condition tokens. calculate turns the infix token list into postfix with a shunting-yard pass,
 * then evaluates it with a stack of deferred lambdas, sending each leaf token to
 * calculateCondition. That method picks a client value by prefix (build flavor, locale language or
 * country, continent, current UTC time, or a static Session method read by reflection) and
 * compares it with the operator and target that follow. Lazy properties and the sessionValues map
 * cache these values for the lifetime of one instance.
 */
package com.edmodo.app.upgrade

import com.edmodo.app.BuildConfig
import com.edmodo.app.model.Session
import com.edmodo.app.util.CountryContinentMap
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Evaluates upgrade conditions against client properties and the [Session].
 */
class UpgradeCondition {
    
    /**
     * Holds stateless parsing, evaluation and comparison helpers that do not depend on instance
     * state.
     */
    companion object {
        /**
         * Converts an infix expression, given as a list of tokens (single conditions,
         * "AND", "OR", "NOT", "(" and ")"), to a postfix expression as a list of strings.
         */
        fun List<String>.toPostfixExpression(): List<String> {
            // Example trace: ["A","OR","B","AND","C"] gives A B C AND OR, because AND does not pop
            // the lower-precedence OR below it.
            val output = mutableListOf<String>()
            val operators = mutableListOf<String>()
            for (token in this) {
                // NOT is pushed without popping because it is a prefix unary operator;
                // ["NOT","A","AND","B"] becomes A NOT B AND, since the later AND pops the NOT
                // first.
                when (token) {
                    "NOT" -> operators.add(token)
                    "AND", "OR" -> {
                        // Pop operators with higher precedence before adding to operator queue
                        // AND has lower precedence than NOT; OR has lower than NOT and AND
                        when (token) {
                            "AND" -> while (operators.isNotEmpty() && operators.last() in arrayOf("NOT", "AND")) {
                                output.add(operators.removeAt(operators.lastIndex))
                            }
                            "OR" -> while (operators.isNotEmpty() && operators.last() in arrayOf("NOT", "AND", "OR")) {
                                output.add(operators.removeAt(operators.lastIndex))
                            }
                        }
                        // The pops above stop at "(" because it is not in either list, which keeps
                        // grouping intact.
                        operators.add(token)
                    }
                    "(" -> operators.add(token)
                    ")" -> {
                        // Pops operators back to the matching "(", which is discarded; a ")" with
                        // no opening bracket empties the whole operator stack into the output.
                        while (operators.isNotEmpty()) {
                            val op = operators.removeAt(operators.lastIndex)
                            if (op != "(") {
                                output.add(op)
                            } else {
                                break
                            }
                        }
                    }
                    else -> output.add(token)
                }
            }
            // Remaining operators are emitted top first; an unmatched "(" is emitted too and later
            // reaches the handler as a leaf condition.
            while (operators.isNotEmpty()) {
                output.add(operators.removeAt(operators.lastIndex))
            }
            return output
        }

        /**
         * Evals an expression in postfix notation by calling a handler whenever a single
         * condition like "time>=..." is encountered.
         */
        fun List<String>.eval(conditionHandler: (String) -> Boolean) : Boolean {
            // Operands are stored as lambdas, so conditionHandler runs only when the final lambda
            // is invoked, and the short-circuiting && and || can skip handler calls for the right
            // operand.
            val stack = mutableListOf<()->Boolean>()
            for (expr in this) {
                when (expr) {
                    "NOT" -> {
                        // Too few operands makes the whole expression false instead of throwing.
                        if (stack.isEmpty()) return false
                        val a = stack.removeAt(stack.lastIndex)
                        stack.add({!a()})
                    }
                    "AND" -> {
                        if (stack.size < 2) return false
                        val a = stack.removeAt(stack.lastIndex)
                        // b is popped second and was pushed first, so it is the left operand and
                        // is evaluated before a.
                        val b = stack.removeAt(stack.lastIndex)
                        stack.add({b() && a()})
                    }
                    "OR" -> {
                        if (stack.size < 2) return false
                        val a = stack.removeAt(stack.lastIndex)
                        val b = stack.removeAt(stack.lastIndex)
                        stack.add({b() || a()})
                    }
                    else -> {
                        stack.add({conditionHandler(expr)})
                    }
                }
            }
            // An empty list gives false, and so do leftover operands with no operator, such as two
            // conditions in a row.
            return stack.size == 1 && stack[0]()
        }

        /**
         * Applies the operator prefix of subCondition to value; any unrecognised operator yields
         * false.
         */
        private fun calculateCondition(value: String, subCondition: String) : Boolean {
            when {
                subCondition.startsWith("=") -> {
                    val target = subCondition.substring(1)
                    return value.equals(target, ignoreCase = true)
                }
                subCondition.startsWith("{contains}") -> {
                    // Ten is the length of "{contains}", so the target is everything after it.
                    val target = subCondition.substring(10)
                    return value.contains(target, ignoreCase = true)
                }
                // ">=" is tested before ">" (and "<=" before "<") so that ">=5" is not read as ">"
                // with target "=5".
                subCondition.startsWith(">=") -> {
                    val target = subCondition.substring(2)
                    return compareNumberOrString(value, target) >= 0
                }
                subCondition.startsWith(">") -> {
                    val target = subCondition.substring(1)
                    return compareNumberOrString(value, target) > 0
                }
                subCondition.startsWith("<=") -> {
                    val target = subCondition.substring(2)
                    return compareNumberOrString(value, target) <= 0
                }
                subCondition.startsWith("<") -> {
                    val target = subCondition.substring(1)
                    return compareNumberOrString(value, target) < 0
                }
                else -> return false
            }
        }

        /**
         * Compares numerically when both strings parse as doubles, so "10" is greater than "9" and
         * "1.10" is less than "1.9"; otherwise falls back to case-sensitive lexicographic order,
         * unlike "=" and "{contains}", which ignore case.
         */
        private fun compareNumberOrString(a: String, b: String): Int {
            // Number or date format comparison
            val aNum = a.toDoubleOrNull()
            val bNum = b.toDoubleOrNull()

            return if (aNum != null && bNum != null) {
                aNum.compareTo(bNum)
            } else {
                a.compareTo(other = b)
            }
        }
    }

    // Use lazy instantiation to avoid any cost when not using particular properties
    private val channel by lazy { BuildConfig.FLAVOR }
    private val localLanguage by lazy { Locale.getDefault().language ?: "" }
    private val localCountry by lazy { Locale.getDefault().country ?: "" }
    /**
     * Derived from localCountry, so the first use here also computes the country.
     */
    private val localContinent by lazy { CountryContinentMap().get(localCountry) }
    /**
     * Formatted once, on first use, to minute precision in UTC with a literal Z, then fixed for
     * this instance. Times in this fixed-width form order the same way as strings, so
     * "2018-06-28T00:00Z" compares below "2018-07-01T00:00Z".
     */
    private val time by lazy {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date())
    }
    // used reflection to calculate with sub conditions based on the Session object
    private val sessionValues = mutableMapOf<String, String>()

    /**
     * Gets the corresponding stringified value from the [Session] object.
     * @return: a non-null (could be empty) string.
     *  An empty string is returned if the methodName call failed, most likely because it doesn't exist or
     *  it's not public static. The methodName can only be public static.
     *
     * Reflection will only be used once per method name, the results will be cached for efficiency.
     */
    private fun getSessionValue(methodName: String) : String {
        // Failed lookups are cached as "" too, so a missing or non-static method is never retried
        // by reflection.
        var value = sessionValues[methodName]
        if (value == null) {
            value = try {
                // getMethod with no parameter types and invoke with a null receiver accept only a
                // public static no-argument method; a null return becomes "".
                Session::class.java.getMethod(methodName).invoke(null)?.toString()
            } catch (e: Exception) {
                null
            }.orEmpty()
            sessionValues[methodName] = value
        }
        return value
    }

    /**
     * Calculate conditions from a session.
     */
    fun calculate(expression: List<String>) : Boolean {
        // Each call parses the expression again; only the client values are cached between calls.
        return expression.toPostfixExpression()
                .eval { calculateCondition(it) }
    }

    /**
     * Calculate a single condition. The following patterns are supported:
     * ALL, channel[OPERATOR], local_language[OPERATOR], local_country[OPERATOR], local_continent[OPERATOR],
     * time[OPERATOR] and session.methodName()[OPERATOR].
     * A sub condition is comprised of an operator followed by a value.
     * The operators are "=", "{contains}", ">", "<", ">=" and "<=".
     * The values for the time sub condition are UTC strings, for example "2018-06-28T00:00Z".
     * @return false for unsupported conditions.
     * e.g. channel=android => assure the client channel is android
     * e.g. time>=2018-06-28T00:00Z => assure the current client time is after or at the 28th-June 2018 00:00
     */
    internal fun calculateCondition(condition: String) : Boolean {
        // "ALL" must match exactly; other tokens are matched by prefix below.
        if (condition == "ALL") {
            return true
        }
        // The prefix is stripped and the rest is the sub-condition, e.g. "channel=android"
        // compares channel against "=android".
        return when {
            condition.startsWith("channel") -> {
                val subCondition = condition.substring("channel".length)
                calculateCondition(channel, subCondition)
            }
            condition.startsWith("local_language") -> {
                val subCondition = condition.substring("local_language".length)
                calculateCondition(localLanguage, subCondition)
            }
            condition.startsWith("local_country") -> {
                val subCondition = condition.substring("local_country".length)
                calculateCondition(localCountry, subCondition)
            }
            condition.startsWith("local_continent") -> {
                val subCondition = condition.substring("local_continent".length)
                calculateCondition(localContinent, subCondition)
            }
            condition.startsWith("time") -> {
                val subCondition = condition.substring("time".length)
                calculateCondition(time, subCondition)
            }
            condition.startsWith("session.") -> {
                // Splits at the first "()", e.g. "session.getX()>=3" gives method name "getX" and
                // sub-condition ">=3".
                val subConditionParts = condition.split("()", limit = 2)
                val sessionValue = getSessionValue(subConditionParts[0].substring("session.".length))
                calculateCondition(sessionValue, subConditionParts.getOrNull(1) ?: return false)
            }
            else -> false
        }
    }
}
