/*
 * The about tab of a publisher page: the publisher's description and, when it has one, its
 * landing page address, which opens in the in-app custom tab when tapped. The publisher comes in
 * the arguments from newInstance, so the tab needs no request of its own.
 */
package com.edmodo.app.page.discover.publisher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.databinding.AboutPageFragmentBinding
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.model.datastructure.publishers.Publisher
import com.edmodo.app.util.BrowserUtil
import com.edmodo.library.core.kotlin.applyArguments

class AboutPageFragment : BaseFragment2<AboutPageFragmentBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AboutPageFragmentBinding {
        return AboutPageFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val publisher: Publisher? = arguments?.getParcelable(KEY_PUBLISHER)
        binding.textviewAboutDesc.text = publisher?.about
        binding.textviewAboutDesc.visibility = if (publisher?.about.isNullOrBlank()) View.GONE else View.VISIBLE
        val url = publisher?.landingPageUrl
        if (url.isNullOrBlank()) {
            binding.textviewUrl.visibility = View.GONE
        } else {
            binding.textviewUrl.visibility = View.VISIBLE
            binding.textviewUrl.text = url
            binding.textviewUrl.setOnClickListener { BrowserUtil.launchEdmodoCustomTab(it.context, url) }
        }
    }

    companion object {
        private const val KEY_PUBLISHER = "publisher"

        @JvmStatic
        fun newInstance(publisher: Publisher) = AboutPageFragment().applyArguments {
            putParcelable(KEY_PUBLISHER, publisher)
        }
    }
}
