/*
 * Wraps one of four group-member icon item bindings, small or regular and first or other, behind
 * one ViewBinding so an adapter can bind avatars the same way for every item variant. The
 * companion factories inflate the chosen layout into the given parent and wrap it. Accessors check
 * the wrapped binding's runtime type and throw IllegalArgumentException for any type outside the
 * four.
 */
package com.edmodo.app.bindingbridge

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewbinding.ViewBinding

import com.edmodo.androidlibrary.databinding.GroupMemberIconFirstItemBinding
import com.edmodo.androidlibrary.databinding.GroupMemberIconItemBinding
import com.edmodo.androidlibrary.databinding.GroupMemberSmallIconFirstItemBinding
import com.edmodo.androidlibrary.databinding.GroupMemberSmallIconItemBinding
import com.edmodo.library.ui.adapter.createBinding

class GroupMemberIconItemBindingBridge private constructor(
    private val binding: ViewBinding
) : ViewBinding{
    override fun getRoot(): View = binding.root

    /**
     * All four item layouts have an avatar, so this never returns null for a bridge built by the
     * factories.
     */
    fun getIvAvatar(): ImageView = when(binding){
        is GroupMemberSmallIconFirstItemBinding -> binding.ivAvatar
        is GroupMemberIconFirstItemBinding -> binding.ivAvatar
        is GroupMemberSmallIconItemBinding -> binding.ivAvatar
        is GroupMemberIconItemBinding -> binding.ivAvatar
        else -> throw IllegalArgumentException("The binding type is wrong!")
    }

    /**
     * Only the two first-item layouts carry the more icon, and the other two give null. A caller
     * binding a non-first item must therefore skip the icon when it gets null.
     */
    fun getIvMore(): ImageView? = when(binding){
        is GroupMemberSmallIconFirstItemBinding -> binding.ivMore
        is GroupMemberIconFirstItemBinding -> binding.ivMore
        is GroupMemberSmallIconItemBinding -> null
        is GroupMemberIconItemBinding -> null
        else -> throw IllegalArgumentException("The binding type is wrong!")
    }

    /**
     * The factory picks the layout: choosing a first variant decides whether getIvMore returns a
     * view, and choosing a small variant picks the smaller icon layout.
     */
    companion object{
        fun createSmallFirstBinding(parent: ViewGroup): GroupMemberIconItemBindingBridge =
            GroupMemberIconItemBindingBridge(parent.createBinding(GroupMemberSmallIconFirstItemBinding::inflate))

        fun createFirstBinding(parent: ViewGroup): GroupMemberIconItemBindingBridge =
            GroupMemberIconItemBindingBridge(parent.createBinding(GroupMemberIconFirstItemBinding::inflate))

        fun createSmallBinding(parent: ViewGroup): GroupMemberIconItemBindingBridge =
            GroupMemberIconItemBindingBridge(parent.createBinding(GroupMemberSmallIconItemBinding::inflate))

        fun createBinding(parent: ViewGroup): GroupMemberIconItemBindingBridge =
            GroupMemberIconItemBindingBridge(parent.createBinding(GroupMemberIconItemBinding::inflate))
    }
}
