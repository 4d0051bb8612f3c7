/*
 * Turns colon-delimited Edmoji codes inside text into image spans, and answers lookups about a
 * fixed set of eight codes. EDMOJI_MAP is the only source of known codes, keyed by the full code
 * including its colons, while a lazily compiled regex only decides whether text has the shape of a
 * code. edmojify first tests whether the whole text is one code and hands that case to
 * edmojifyIndividualCode, which may use the large image; otherwise it scans for code-shaped
 * substrings and spans each known one with the small image. Shape checks and known-code checks
 * differ, so ':foo:' fits the pattern but is never replaced.
 */
package com.edmodo.app.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.chat.Edmoji
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.regex.Pattern

object EdmojiUtil {
    /**
     * Only looksLikeStartOfEdmojiCode reads this, as a cheap first-character test; the regex
     * spells its colons out itself.
     */
    private const val EDMOJI_DELIMITER = ':'

    /**
     * A colon, lowercase letters, an optional underscore that is never given back once taken, more
     * lowercase letters, and a closing colon. So ':sad:' and ':happy_glasses:' fit, while the
     * one-letter ':a:' and codes with digits or capitals do not.
     */
    private const val EDMOJI_REGEX_PATTERN = ":[a-z]+_?+[a-z]+:"

    private const val MO_ANGRY = ":angry:"
    private const val MO_CUTE = ":cute:"
    private const val MO_HAPPY = ":happy:"
    private const val MO_HAPPY_GLASSES = ":happy_glasses:"
    private const val MO_SAD = ":sad:"
    private const val MO_SCARED = ":scared:"
    private const val MO_UNSURE = ":unsure:"
    private const val MO_VERY_HAPPY = ":very_happy:"

    /**
     * Cache for the compiled pattern, filled on the first read of edmojiCodePattern and reused
     * after that.
     */
    private var sEdmojiCodePattern: Pattern? = null

    /**
     * Keys are the exact code strings with colons, so a lookup needs the whole token. Each value
     * holds two drawable ids, and the linked map keeps insertion order, which edmojiList returns.
     */
    private val EDMOJI_MAP: Map<String, Edmoji> = LinkedHashMap<String, Edmoji>(8).apply {
        put(
                MO_ANGRY, Edmoji(MO_ANGRY, R.drawable.mo_angry,
                R.drawable.mo_angry_20x20))
        put(
                MO_CUTE,
                Edmoji(MO_CUTE, R.drawable.mo_cute, R.drawable.mo_cute_20x20))
        put(
                MO_HAPPY, Edmoji(MO_HAPPY, R.drawable.mo_happy,
                R.drawable.mo_happy_20x20))
        put(
                MO_HAPPY_GLASSES, Edmoji(MO_HAPPY_GLASSES,
                R.drawable.mo_happy_glasses, R.drawable.mo_happy_glasses_20x20))
        put(
                MO_SAD, Edmoji(MO_SAD, R.drawable.mo_sad,
                R.drawable.mo_sad_20x20))
        put(
                MO_SCARED, Edmoji(MO_SCARED,
                R.drawable.mo_scared, R.drawable.mo_scared_20x20))
        put(
                MO_UNSURE, Edmoji(MO_UNSURE,
                R.drawable.mo_unsure, R.drawable.mo_unsure_20x20))
        put(
                MO_VERY_HAPPY, Edmoji(MO_VERY_HAPPY,
                R.drawable.mo_very_happy, R.drawable.mo_very_happy_20x20))
    }


    /**
     * Checks the given `CharSequence` to see if any substrings match Edmoji codes. If a match
     * is found, the `CharSequence` is transformed such that instances of the code are
     * replaced with the appropriate `ImageSpan`.
     *
     * @param context        the caller's context, required to build an `ImageSpan`.
     * @param text           the `CharSequence` to convert if necessary.
     * @param forceSmallSize if true and the text is a single Edmoji code, the smaller Edmoji image
     * will be chosen.
     * @return a `CharSequence` containing `ImageSpan`s for all contained Edmoji
     * codes.
     */
    @JvmStatic
    fun edmojify(context: Context?, text: CharSequence?,
                 forceSmallSize: Boolean): SpannableStringBuilder {
        // Null context or null text yields an empty builder rather than null, so callers always
        // get a builder back.
        if (context == null || text == null) return SpannableStringBuilder()

        val builder = SpannableStringBuilder(text)
        val matcher = edmojiCodePattern.matcher(text)

        // Whole-text case: ':sad:' on its own returns the span from edmojifyIndividualCode and
        // honours forceSmallSize, while an unknown whole code such as ':foo:' comes back as plain
        // text.
        if (matcher.matches()) {
            return edmojifyIndividualCode(context, matcher.group(),
                    forceSmallSize)
        }

        /*
         * Even if this CharSequence contains Edmoji codes, it was probably not entered as one.
         * Iterate over and replace any instances of Edmoji codes.
         */
        while (matcher.find()) {
            val group = matcher.group()

            // Code-shaped but unknown tokens are skipped and keep their text. Known ones are
            // always drawn small here, whatever forceSmallSize says; for 'hi :sad: there' the span
            // covers characters 3 to 8.
            val edmoji = EDMOJI_MAP[group] ?: continue

            builder.setSpan(ImageSpan(context, edmoji.smallResId),
                    matcher.start(), matcher.end(), 0)
        }

        return builder
    }

    /**
     * Returns a list of all Edmojis.
     *
     * @return a list of all `Edmoji` objects.
     */
    val edmojiList: List<Edmoji>
        get() = ArrayList(EDMOJI_MAP.values)

    /**
     * Determines whether the given input matches the Edmoji regex.
     *
     * @param input the text to evaluate.
     * @return true, if the input only consists of a single Edmoji code.
     */
    fun matchesEdmojiPattern(input: CharSequence?): Boolean {
        // Tests only the shape of the whole input, so ':foo:' returns true even though
        // isEdmojiCode returns false for it; null input returns false.
        if (input != null) {
            val pattern = edmojiCodePattern
            if (pattern != null) {
                val matcher = pattern.matcher(input)
                if (matcher != null && matcher.matches()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns true if the input is a known Edmoji code.
     *
     * @param input the `CharSequence` to test.
     * @return true, if the input is a known Edmoji code.
     */
    @JvmStatic
    fun isEdmojiCode(input: CharSequence?): Boolean {
        // Exact key lookup. A null input becomes the string "null", which is not a key, so the
        // result is false.
        return EDMOJI_MAP.containsKey(input.toString())
    }

    /**
     * Transforms a `CharSequence` consisting of a single Edmoji code into the corresponding
     * full- or small-sized `ImageSpan`.
     * <br></br>
     * Returns the code as plain text if no corresponding `Edmoji` is found.
     *
     * @param context        the caller's context, required to build an `ImageSpan`.
     * @param edmojiCode     a `CharSequence` containing only an Edmoji code.
     * @param forceSmallSize if true, the smaller Edmoji image will be chosen.
     * @return a `SpannableStringBuilder` with the given Edmoji code replaced by the
     * corresponding Edmoji.
     */
    @JvmStatic
    fun edmojifyIndividualCode(context: Context?,
                               edmojiCode: CharSequence?, forceSmallSize: Boolean): SpannableStringBuilder {
        if (context == null || edmojiCode == null) return SpannableStringBuilder()

        val builder = SpannableStringBuilder(edmojiCode)

        val codeString = edmojiCode.toString()
        // Codes not in the map return the builder holding the original text, with no span.
        val replacementEdmoji = EDMOJI_MAP[codeString] ?: return builder

        val smileResId: Int
        smileResId = if (forceSmallSize) {
            replacementEdmoji.smallResId
        } else {
            replacementEdmoji.largeResId
        }

        // The exact-key lookup above means the builder holds only the code, so a span over its
        // whole length draws one image in place of all its characters.
        builder.setSpan(ImageSpan(context, smileResId), 0,
                builder.length, 0)
        return builder
    }

    /** Returns an `Edmoji` object corresponding to Edmoji code.
     *
     * @param edmojiCode the identifier for the `Edmoji` to return.
     *
     * @return the corresponding `Edmoji`.
     */
    @JvmStatic
    fun getEdmojiForCode(edmojiCode: String): Edmoji? {
        // Exact, case-sensitive lookup that returns null for anything outside the eight codes,
        // including a code given without its colons.
        return EDMOJI_MAP[edmojiCode]
    }

    /** Performs some optimizations to detect if a `CharSequence` might be Edmoji text
     *
     * Avoids matching against [EDMOJI_REGEX_PATTERN] in instances where we know a section of
     * text is not an Edmoji
     *
     * @param charSequence A `CharSequence` to test.
     *
     * @return true if text looks like it could contain Edmoji.
     */
    @JvmStatic
    fun looksLikeStartOfEdmojiCode(charSequence: CharSequence?): Boolean {
        // Only the first character is checked, so ':)' or ': hello' also return true, and empty or
        // null input returns false. The regex or the map is still needed to confirm a code.
        return charSequence != null && charSequence.length > 0 &&
                charSequence[0] == EDMOJI_DELIMITER
    }

    private val edmojiCodePattern: Pattern
        get() {
            // The pattern is compiled once, on first use, and later reads return the cached
            // instance, so the non-null assertion below always holds.
            if (sEdmojiCodePattern == null) {
                sEdmojiCodePattern = Pattern.compile(
                        EDMOJI_REGEX_PATTERN)
            }

            return sEdmojiCodePattern!!
        }
}
