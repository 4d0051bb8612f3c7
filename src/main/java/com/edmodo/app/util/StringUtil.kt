/*
 * Stateless text helpers: null-tolerant comparisons, email and username checks, HTML-to-Spanned
 * conversion, spans that color, bullet or embed icons in text, and a user's localized type joined
 * with a school or location. Each method uses only its arguments and Android resources, so calls
 * can come in any order. Null or empty input usually gives false, an empty string or the input
 * unchanged, not an exception.
 */
package com.edmodo.app.util

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Patterns
import android.widget.EditText
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.recipients.User
import java.util.Locale
import java.util.regex.Pattern

object StringUtil {

    /**
     * First and last characters must be letters or digits, with at least one letter, digit,
     * underscore or hyphen between them, so the regex alone needs three or more characters: "a_b"
     * matches, while "_ab" and "ab" do not.
     */
    private const val USERNAME_PATTERN = "^[a-zA-Z0-9][a-zA-Z0-9_-]+[a-zA-Z0-9]$"

    private const val MIN_USERNAME_COUNT = 3
    private val LINE_SEPARATOR = System.getProperty("line.separator")

    /**
     * Same as CharSequence#contains(String) but ignores case.
     */
    fun containsIgnoreCase(s: String?, subString: String?): Boolean {
        // Both sides are lowercased with Locale.US, so the result does not depend on the device
        // locale; null on either side gives false.
        return if (s != null && subString != null) s.lowercase(Locale.US)
            .contains(subString.lowercase(Locale.US)) else false
    }

    /**
     * Checks if both EditText have the same string
     */
    fun isEqual(e1: EditText?, e2: EditText?): Boolean {
        // Gives false when either side is null, even when both are null.
        return if (e1 != null && e2 != null) isEqual(e1.text, e2.text) else false
    }

    /**
     * Checks if both Editable have the same string
     */
    fun isEqual(e1: Editable?, e2: Editable?): Boolean {
        return if (e1 != null && e2 != null) e1.toString() == e2.toString() else false
    }

    /**
     * Checks if s1 == s2.
     */
    fun isEqual(s1: String?, s2: String): Boolean {
        return if (s1 == null) false else s1 == s2
    }

    /**
     * Checks if given string is an email address.
     */
    fun isEmail(str: String?): Boolean {
        return if (Check.isNullOrEmpty(str)) false else
            str?.let { Patterns.EMAIL_ADDRESS.matcher(it).matches() } ?: false
    }

    /**
     * Checks if the given string matches the username requirements.
     */
    fun isValidUsername(username: String): Boolean {
        // Input shorter than three characters returns false before the pattern is compiled; the
        // pattern is compiled again on every call.
        if (Check.isNullOrEmpty(username) || username.length < MIN_USERNAME_COUNT) {
            return false
        }
        val pattern = Pattern.compile(USERNAME_PATTERN)
        val matcher = pattern.matcher(username)
        return matcher.matches()
    }

    fun fromHtml(source: String?): Spanned {
        // Null or empty source gives an empty SpannableString without parsing. Newlines become <br
        // /> first because HTML parsing folds raw line breaks into spaces.
        return if (source?.isNotEmpty() == true) {
            // Replace new lines with html equivalent.
            val html = source.replace("\n", "<br />")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(html)
            }
        } else SpannableString("")
    }

    /**
     * Capitalize the first character of the given string.
     */
    fun capitalize(s: String?): String {
        // The whole string is uppercased with Locale.US and only its first char is kept, then the
        // rest is appended unchanged: "aBc" becomes "ABc"; null or empty gives "".
        return if (s?.isNotEmpty() == true) s.uppercase(Locale.US)[0] + s.substring(
            1
        ) else ""
    }

    /**
     * Return a comma delimited string of the ids of each item in the array.
     */
    fun getIdsString(ids: LongArray): String {
        // Commas go only between items: [3, 5, 9] gives "3,5,9" and an empty array gives "".
        val builder = StringBuilder()
        for (i in ids.indices) {
            if (0 < i) {
                builder.append(",")
            }
            builder.append(ids[i])
        }
        return builder.toString()
    }

    fun setColorSpan(span: Spannable, text: String, color: Int) {
        if (Check.isNullOrEmpty(text)) {
            return
        }
        // Only the first occurrence is colored; a missing text gives -1 and no span is set. For
        // span "Hi Bob" and text "Bob", the range is 3 to 6. INCLUSIVE_EXCLUSIVE colors text typed
        // at the range start but not text typed at its end.
        val start = span.toString().indexOf(text)
        val end = start + text.length
        if (0 <= start && end <= span.length) {
            span.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    fun createBulletedText(dimenResId: Int, stringResId: Int): Spannable {
        // The dimension is read in pixels and used as the bullet's gap width; the span covers the
        // whole string, so the text shows as one bulleted paragraph.
        val spacing = Edmodo.instance.resources.getDimensionPixelSize(dimenResId)
        val stringText = Edmodo.getStringById(stringResId)
        val spannableString = SpannableString(stringText)
        val bulletSpan = BulletSpan(spacing)
        spannableString.setSpan(bulletSpan, 0, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    fun addCommaSeparatorIfNecessary(stringBuilder: StringBuilder?) {
        // Appends ", " only after existing content, so calling it before each item gives "a, b, c"
        // with no leading separator.
        if (stringBuilder != null && stringBuilder.isNotEmpty()) {
            stringBuilder.append(", ")
        }
    }

    /**
     * Get the user type and school string.
     *
     * @param context (context representing all the native code)
     * @param user(user object containing all of it's information)
     * @return the string of the user type and school
     */
    @JvmStatic
    fun getTypeAndSchoolSpan(context: Context, user: User): CharSequence {
        // Set the type of user
        var userType = User.getUserTypeLocalizedString(user.userType)
        // Set the user school
        val schoolName = user.schoolName
        if (schoolName != null) {
            // With no school, the localized type is returned alone; getTypeAndSchoolSpanNew
            // differs only in using x_in_y instead of x_at_the_y.
            userType = context.getString(com.edmodo.androidlibrary.R.string.x_at_the_y, userType, schoolName)
        }
        return userType
    }

    fun getTypeAndSchoolSpanNew(context: Context, user: User): CharSequence {
        // Set the type of user
        var userType = User.getUserTypeLocalizedString(user.userType)
        // Set the user school
        val schoolName = user.schoolName
        if (schoolName != null) {
            userType = context.getString(com.edmodo.androidlibrary.R.string.x_in_y, userType, schoolName)
        }
        return userType
    }

    /**
     * get the type and location string
     *
     * @param context (context representing all the native code)
     * @param user(user object containing all of it's information)
     * @return the string of the user type and location
     */
    fun getTypeAndLocationSpanned(context: Context, user: User?): CharSequence {
        // Set the type of user
        var userType = User.getUserTypeLocalizedString(user?.userType ?: 0)
        // Set the user location
        val location = user?.location
        // A null user counts as user type 0; the location is added only when it is neither null
        // nor empty.
        if (location != null && !Check.isNullOrEmpty(location)) {
            userType = context.getString(com.edmodo.androidlibrary.R.string.x_in_y, userType, location)
        }
        return userType
    }

    fun insertRepresentativeIcon(
        builder: SpannableStringBuilder,
        context: Context, user: User?, index: Int
    ) {
        // For "staff" or "ambassador" a space goes in at index and the icon at index + 1, so the
        // builder grows by two characters; any other type or a null user leaves it as it was.
        if ("staff" == user?.representativeUserType) {
            builder.insert(index, " ")
            insertIcon(
                builder,
                context,
                com.edmodo.androidlibrary.R.drawable.ic_employee,
                index + 1
            )
        } else if ("ambassador" == user?.representativeUserType) {
            builder.insert(index, " ")
            insertIcon(
                builder,
                context,
                com.edmodo.androidlibrary.R.drawable.ic_ambassador,
                index + 1
            )
        }
    }

    fun insertIcon(
        builder: SpannableStringBuilder,
        context: Context,
        resId: Int,
        index: Int
    ) {
        // The "." placeholder gives the ImageSpan one character to replace, which moves everything
        // after index right by one; API 29 and later center the drawable, older versions align it
        // to the baseline.
        builder.insert(index, ".")
        val imageAlignmentMode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) DynamicDrawableSpan.ALIGN_CENTER else DynamicDrawableSpan.ALIGN_BASELINE
        val imageSpan = ImageSpan(context, resId, imageAlignmentMode)
        builder.setSpan(
            imageSpan, index, index + 1,
            0
        )
    }

    /**
     * Remove any "special" characters.
     */
    fun removeNonAsciiCharacters(s: String?): String {
        // Removes every char outside 0x00-0x7F, so accented letters and emoji are dropped rather
        // than transliterated.
        return s?.replace("[^\\x00-\\x7F]".toRegex(), "") ?: ""
    }

    /**
     * Trim what would be the end of this line when using whitespace and line breaks.
     */
    fun ellipsize(text: String?, maxLength: Int): String? {
        if (text == null || text.length <= maxLength) {
            return text
        }
        // The greedy match finds the last whitespace, comma or period within reach of maxLength,
        // and the cut falls just before it. For "hello world foo" with maxLength 8 the match is
        // "hello ", which gives "hello...". The added "..." can make the result longer than
        // maxLength.
        val pattern = Pattern.compile(String.format(".{1,%s}[\\s,.]", maxLength))
        val matcher = pattern.matcher(text)
        val truncatedLength = if (matcher.find()) {
            matcher.end() - 1 // Drop the matched separator character.
        } else {
            // Match [\s,.] was never found. Just truncate normally.
            maxLength
        }
        val truncated = StringBuilder(text)
        truncated.setLength(truncatedLength)
        truncated.append("...")
        return truncated.toString()
    }

    fun equals(a: String?, b: Long): Boolean {
        // Leading zeros are stripped, but .+ keeps at least one char: "007" equals 7 and "000"
        // becomes "0", which equals 0. A null a never matches.
        return b.toString() == a?.replace("^0*(.+)".toRegex(), "$1")
    }

    /**
     * Indicates whether a given string is null, empty, or consists only of spaces.
     *
     * @param str the string.
     * @return true if the string is null, empty or consists only of spaces.
     */
    @JvmStatic
    fun isBlank(str: String?): Boolean {
        // Only the space character is removed, so "   " is blank but a string of tabs or newlines
        // is not.
        return if (str.isNullOrEmpty()) true else "" == str.replace(" ", "")
    }
}
