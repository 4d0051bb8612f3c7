/*
 * One debug override entry, parsed from AB_FLAG_TEST; value defaults to "enabled".
 */
package com.edmodo.app.ab

data class AbFlagSetting(
    var name: String = "",
    var value: String = ABTestUtils.TestState.ENABLED,
)
