/*
 * Fills a ComposerFragment's argument bundle, storing the composer data under "data" and the
 * originating page under "gif_from_page".
 */
package com.edmodo.app.page.stream.composer

import android.os.Bundle

internal class ComposerFragmentArgumentsLambda(
  private val data: ComposerData,
  private val fromPage: String,
) : (Bundle, ComposerFragment) -> Unit {

  override fun invoke(args: Bundle, fragment: ComposerFragment) {
    args.putParcelable("data", data)
    args.putString("gif_from_page", fromPage)
  }
}
