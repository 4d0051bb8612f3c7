/*
 * Source-only int annotation that limits values to AlignImageSpan's bottom and baseline constants.
 */
package com.edmodo.library.ui.richtext.span

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(AlignImageSpan.ALIGN_BOTTOM, AlignImageSpan.ALIGN_BASELINE)
internal annotation class ImageAlign
