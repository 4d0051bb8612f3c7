/*
 * The forced-upgrade rule: a version below min_version or in forbidden_versions must upgrade;
 * for the remote-config entries only when their rule expression (flavour, locale, continent,
 * time, session values, with AND/OR/NOT and brackets) holds for this client. The dialog it opens
 * on the app's start is covered by LaunchJobsTest.
 */
package com.edmodo.app.upgrade

import com.edmodo.app.model.datastructure.AppMetadata
import com.edmodo.app.BuildConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class UpgradeRuleTest {

    private fun needed(min: Int, forbidden: List<Int>?, rules: List<String>?, version: Int = 120) =
        UpgradeHelper.isUpgradeNeeded(UpgradeInfo(min, forbidden, null, rules), version, UpgradeCondition())

    @Test
    fun appsMetadataVersionGate() {
        val android = AppMetadata.AppMetadataEdmodoAndroid(120, listOf(125), null, null)
        assertFalse(android.isValid(119))
        assertTrue(android.isValid(120))
        assertFalse(android.isValid(125))
        assertTrue(android.isValid(130))
    }

    @Test
    fun remoteConfigEntryNeedsAForbiddenVersionAndAHoldingRule() {
        assertTrue(needed(121, null, listOf("ALL")))
        assertTrue(needed(100, listOf(120), listOf("ALL")))
        assertFalse("version allowed", needed(120, listOf(119), listOf("ALL")))
        assertFalse("no rules, no prompt", needed(121, null, null))
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun ruleExpressionsOverClientValues() {
        Locale.setDefault(Locale.US)
        assertTrue(needed(121, null, listOf("channel=${BuildConfig.FLAVOR}")))
        assertFalse(needed(121, null, listOf("channel=somewhere_else")))
        assertTrue(needed(121, null, listOf("local_language=EN", "AND", "local_country=us")))
        assertTrue(needed(121, null, listOf("local_continent=NA")))
        assertFalse(needed(121, null, listOf("local_continent=EU")))
        assertTrue(needed(121, null, listOf("time>=2018-06-28T00:00Z")))
        assertFalse(needed(121, null, listOf("time<2018-06-28T00:00Z")))
        assertTrue(needed(121, null, listOf("NOT", "local_country=FR", "AND", "(", "local_language=de", "OR", "ALL", ")")))
        assertFalse(needed(121, null, listOf("local_country=FR", "OR", "local_language=de")))
        assertFalse("unknown condition", needed(121, null, listOf("weather=sunny")))
    }

    /** A session condition without its "()" and operator is unsupported: false, like any other. */
    @Test
    fun sessionConditionWithoutItsBracketsIsFalse() {
        assertFalse(needed(121, null, listOf("session.getCurrentUserId")))
        assertTrue(needed(121, null, listOf("session.getCurrentUserId", "OR", "ALL")))
    }
}
