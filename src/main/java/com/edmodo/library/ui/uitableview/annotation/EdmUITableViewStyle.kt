/*
 * Source-only int annotation for EdmUITableView's style: PLAIN (headers scroll away) or GROUPED
 * (section headers and footers stick).
 */
package com.edmodo.library.ui.uitableview.annotation

import androidx.annotation.IntDef
import com.edmodo.library.ui.uitableview.EdmUITableView
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(EdmUITableView.PLAIN, EdmUITableView.GROUPED)
annotation class EdmUITableViewStyle
