/*
 * Supplies the fixed message shown when loading the next page of replies fails.
 */
package com.edmodo.app.page.stream.detail

internal val LoadNextReplyPageFailureMessage: () -> String = { "Could not retrieve replies." }
