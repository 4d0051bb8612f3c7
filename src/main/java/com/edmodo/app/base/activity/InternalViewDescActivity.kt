/*
 * Sets the root content view's description to the activity's class name. When debug logging is on,
 * each finger lift logs an XPath-like path to the touched view. It builds the path by reflectively
 * following each ViewGroup's first touch target from the root children down to the deepest view
 * that received the touch.
 */
package com.edmodo.app.base.activity

import android.content.res.Resources
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.viewbinding.ViewBinding
import com.edmodo.library.core.LogUtil
import java.lang.reflect.Field

/**
 * Tags the content view with the activity name and, when debug logging is enabled,
 * logs an XPath-like path of the touched views.
 */
abstract class InternalViewDescActivity<Binding: ViewBinding>: InternalViewBindingActivity<Binding>() {

    /**
     * android.R.id.content is the framework container that holds the content view.
     */
    private val rootView by lazy { findViewById<ViewGroup>(android.R.id.content) }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        LogUtil.d { "opening ${javaClass.simpleName}" }
        // The root's description becomes the first segment of every logged path.
        rootView.contentDescription = javaClass.simpleName
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (LogUtil.isDebugEnabled && ev?.action == MotionEvent.ACTION_UP) {
            // Reflection on framework internals can fail, so errors are dropped to keep touch
            // dispatch working.
            try { printTouchPath() } catch (e: Exception) {}
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun printTouchPath() {
        // [rootInfo]/root[info]/children[*]/lastChild[info]
        rootView.children.forEach { child ->
            var view: View? = child
            val contentDescList = mutableListOf<String>().apply {
                add("*[@content-desc='${rootView.contentDescription}']")
            }
            var lastContentDesc: String?
            var lastId: String?
            var lastText: String?
            var touchTarget: Any? = null
            // Each step moves to the child that took the touch. The loop ends at a plain View or
            // at a ViewGroup with no current touch target.
            do {
                lastContentDesc = view?.contentDescription?.toString()
                // Descriptions ending in Fragment or ViewHolder become middle segments of the
                // path.
                if (!lastContentDesc.isNullOrEmpty() && (lastContentDesc.endsWith("Fragment") || lastContentDesc.endsWith("ViewHolder"))) {
                    contentDescList.add("*[@content-desc='$lastContentDesc']")
                }
                lastId = getResNameById(resources, view?.id)
                lastText = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
                touchTarget = if (view != null) getFirstTouchTarget(view) else null
                view = if (touchTarget != null) getTouchTargetChild(touchTarget) else null
            } while (view != null)
            val lastContentDescXPath =
                if (!lastContentDesc.isNullOrEmpty() && (lastContentDesc.endsWith("Fragment") || lastContentDesc.endsWith("ViewHolder"))) null
                else "*[${listOfNotNull(
                    lastId?.let { "@resource-id='$it'" },
                    lastContentDesc?.let { "@content-desc='${it.replace("'", "\\'")}'" },
                    lastText?.let { "@text='${it.replace("'", "\\'")}'" }
                ).joinToString(" and ")}]"
            if (contentDescList.size == 1 && lastContentDescXPath == null) {
                // nothing found below the root, so there is nothing to log
                return@forEach
            }
            LogUtil.d { listOfNotNull(*contentDescList.toTypedArray(), lastContentDescXPath).joinToString(separator = "//", prefix = "//") }
        }
    }

    private companion object {

        @Deprecated("")
        private var mFirstTouchTargetField: Field? = null

        @Deprecated("")
        private var mTouchTargetChildField: Field? = null

        private fun getFirstTouchTarget(view: View): Any? {
            if (mFirstTouchTargetField == null) {
                mFirstTouchTargetField = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget")
                mFirstTouchTargetField?.isAccessible = true
            }
            // A view that is not a ViewGroup returns null, which ends the walk.
            return if (view is ViewGroup) mFirstTouchTargetField?.get(view) else null
        }

        private fun getTouchTargetChild(obj: Any): View? {
            if (mTouchTargetChildField == null) {
                mTouchTargetChildField =
                    Class.forName("android.view.ViewGroup\$TouchTarget").getDeclaredField("child")
                mTouchTargetChildField?.isAccessible = true
            }
            // The class check guards the field read against objects that are not a TouchTarget.
            return if (obj::class.java == mTouchTargetChildField?.declaringClass) mTouchTargetChildField?.get(obj) as? View else null
        }

        private fun getResNameById(resources: Resources, resId: Int?): String? {
            // getResourceName throws for ids with no resource name, such as View.NO_ID, and that
            // case becomes null.
            return try { if (resId != null) resources.getResourceName(resId) else null } catch (e: Exception) { null }
        }

    }

}
