/*
 * Source-only int annotation for the image alignment of EdmRichTextView (the edm_img_gravity
 * attribute): AlignImageSpan's bottom, baseline and centre constants.
 */
package com.edmodo.library.ui.richtext

import androidx.annotation.IntDef
import com.edmodo.library.ui.richtext.span.AlignImageSpan
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(AlignImageSpan.ALIGN_BOTTOM, AlignImageSpan.ALIGN_BASELINE, AlignImageSpan.ALIGN_CENTER)
annotation class Gravity
