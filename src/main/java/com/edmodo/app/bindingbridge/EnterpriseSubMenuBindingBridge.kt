/*
 * Wraps one of two inflated screen layouts behind a single ViewBinding, so shared screen code can
 * reach views by name without knowing which layout was inflated. Instances come only from the
 * companion factories, which inflate either the sub-menu fragment layout or the group-member
 * layout. Every property checks the runtime type of the wrapped binding. It returns that layout's
 * view, or null when the layout has no such view, and throws IllegalArgumentException for any
 * other binding type. Properties typed non-null exist in both layouts.
 */
package com.edmodo.app.bindingbridge

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

import com.edmodo.androidlibrary.databinding.EnterpriseGroupMemberActivityBinding
import com.edmodo.androidlibrary.databinding.EnterpriseSubMenuFragmentActivityBinding
import com.edmodo.androidlibrary.databinding.ToolbarSubTitleBinding
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.github.clans.fab.FloatingActionMenu

/**
 * The private constructor means the wrapped binding is always one of the two types the factories
 * inflate.
 */
class EnterpriseSubMenuBindingBridge private constructor(
    private val binding: ViewBinding
) : ViewBinding {
    /**
     * Delegates to the wrapped binding, so this bridge can be handed to anything expecting a
     * ViewBinding, such as a setContentView call.
     */
    override fun getRoot(): View = binding.root

    /**
     * Only the sub-menu layout has this frame, so callers on the group-member screen get null and
     * must check for it.
     */
    val contentFrame: FrameLayout?
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> binding.contentFrame
                is EnterpriseGroupMemberActivityBinding -> null
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val floatingActionMenu: FloatingActionMenu?
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> binding.floatingActionMenu
                is EnterpriseGroupMemberActivityBinding -> null
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    /**
     * Both layouts define the cover image, so this stays non-null whichever factory built the
     * bridge.
     */
    val ivGroupCoverImage: ImageView
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> binding.ivGroupCoverImage
                is EnterpriseGroupMemberActivityBinding -> binding.ivGroupCoverImage
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val mainContainer: ConstraintLayout
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> binding.mainContainer
                is EnterpriseGroupMemberActivityBinding -> binding.mainContainer
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val mainContent: FrameLayout?
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> binding.mainContent
                is EnterpriseGroupMemberActivityBinding -> null
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    /**
     * Returns the included toolbar's own binding, not a view, so callers reach the subtitle
     * toolbar's children through it.
     */
    val toolbar: ToolbarSubTitleBinding
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> binding.toolbar
                is EnterpriseGroupMemberActivityBinding -> binding.toolbar
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    /**
     * The reverse of contentFrame: only the group-member layout has the search view, so the
     * sub-menu screen gets null.
     */
    val contentSearchView: SearchView?
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> null
                is EnterpriseGroupMemberActivityBinding -> binding.contentSearchView
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val viewPager: FlexibleSwipeableViewPager?
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> null
                is EnterpriseGroupMemberActivityBinding -> binding.viewPager
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    companion object {
        /**
         * Inflates with no parent view, the usual form when the root becomes an activity's content
         * view.
         */
        fun createSubMenuFragmentBinding(inflater: LayoutInflater): EnterpriseSubMenuBindingBridge = EnterpriseSubMenuBindingBridge(
            EnterpriseSubMenuFragmentActivityBinding.inflate(inflater)
        )

        fun createGroupMemberBinding(inflater: LayoutInflater): EnterpriseSubMenuBindingBridge = EnterpriseSubMenuBindingBridge(
            EnterpriseGroupMemberActivityBinding.inflate(inflater)
        )

    }
}
