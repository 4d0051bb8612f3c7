/*
 * The status bar helpers live in the library layer (com.edmodo.library.ui.util.StatusBarCompat);
 * app code names them through this package.
 */
package com.edmodo.app.util

typealias StatusBarCompat = com.edmodo.library.ui.util.StatusBarCompat
