/*
 * Builds the mini floating action buttons used on group screens. Implementers must fill a
 * FloatingActionMenu, while the default methods hide an EdmFloatButton or create buttons with a
 * label, colours, an icon and a click listener.
 */
package com.edmodo.app.page.group.fragment

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.ui.button.EdmFloatButton
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

interface GroupInitFABListener {
    fun inflateFAB(menu: FloatingActionMenu?)


    /**
     * Default behaviour hides the given button; a null button is ignored.
     */
    fun inflateFAB(menu: EdmFloatButton?) {
        menu?.visibility = View.GONE
    }

    /**
     * Uses core yellow as the normal colour and light core yellow as the pressed colour,
     * delegating to the seven-argument createFAB.
     */
    fun createFAB(context: Context, id: Int, iconRes :Int, labelRes :Int, listener: View.OnClickListener?): FloatingActionButton {
        return createFAB(context, id, R.color.core_yellow, R.color.core_yellow_light,
            iconRes, labelRes, listener)
    }

    /**
     * Both normal and pressed colours are translucent black; ImageUtil.loadCircleImage loads the
     * icon at the fab_size_mini pixel size, receiving a translucent-black ColorDrawable.
     */
    fun createCircleFAB(context: Context, id: Int, iconRes :Int, labelRes :Int, listener: View.OnClickListener?): FloatingActionButton {
        val fab = FloatingActionButton(context)
        fab.id = id
        fab.buttonSize = FloatingActionButton.SIZE_MINI
        fab.setLabelText(context.getString(labelRes))
        fab.setColorNormalResId(R.color.black_translucent)
        fab.setColorPressedResId(R.color.black_translucent)
        fab.setOnClickListener(listener)
        val backgroundSize = context.resources.getDimensionPixelSize(R.dimen.fab_size_mini)
        val fgDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.black_translucent))
        ImageUtil.loadCircleImage(context, iconRes, fgDrawable, backgroundSize, fab)
        return fab
    }

    /**
     * Sets the icon directly from iconRes; the label comes from the labelRes string resource.
     */
    fun createFAB(context: Context, id: Int, colorNormalRes: Int, colorPressedRes: Int, iconRes :Int, labelRes :Int, listener: View.OnClickListener?): FloatingActionButton {
        val fab = FloatingActionButton(context)
        fab.id = id
        fab.buttonSize = FloatingActionButton.SIZE_MINI
        fab.setLabelText(context.getString(labelRes))
        fab.setColorNormalResId(colorNormalRes)
        fab.setColorPressedResId(colorPressedRes)
        fab.setImageResource(iconRes)
        fab.setOnClickListener(listener)
        return fab
    }
}
