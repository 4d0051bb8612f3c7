/*
 * Stand-in for Firebase Dynamic Links (not served here): the deep link a dynamic link resolves to.
 */
package com.google.firebase.dynamiclinks

import android.net.Uri

class PendingDynamicLinkData(val link: Uri?)
