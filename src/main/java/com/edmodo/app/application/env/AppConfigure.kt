/*
 * Names the color resources used for links, both set to purple shades.
 */
package com.edmodo.app.application.env

import com.edmodo.app.application.R

object AppConfigure {

    val COLOR_LINK = R.color.core_purple_light

    val COLOR_LINK_CORE_BLUE = R.color.core_purple

}
