/*
 * Lists an announcement campaign's bullet points in a RecyclerView, one text row each. The list is
 * fixed when the adapter is built. Each row inflates ListItemBulletPointBinding, and bind()
 * formats the header and the content into tvBulletPoint.
 */
package com.edmodo.app.page.launch.navigation.tour.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemBulletPointBinding
import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getString

class BulletPointAdapter(campaign: AnnouncementCampaign) :
    RecyclerView.Adapter<BulletPointAdapter.ViewHolder>() {
    /**
     * Null entries are dropped and a null list becomes empty, so getItemCount and the position
     * lookup in onBindViewHolder always agree.
     */
    private val bulletPoints: List<AnnouncementCampaign.BulletPoint> =
        campaign.bulletPoints?.filterNotNull() ?: emptyList()


    class ViewHolder(private val binding: ListItemBulletPointBinding) :
        BaseViewHolder(binding) {
        override fun getBinding(): ListItemBulletPointBinding = binding



        fun bind(bulletPoint: AnnouncementCampaign.BulletPoint?) {
            // A null or empty header fills the header slot with an empty string instead of running
            // it through bullet_point_header.
            val header = if (bulletPoint?.header.isNullOrEmpty()) ""
            else getString(R.string.bullet_point_header, bulletPoint?.header.orEmpty())
            // Null content is turned into an empty string before formatting, so the row never
            // receives null.
            val headerContent = getString(
                R.string.bullet_point_header_content,
                header,
                bulletPoint?.content.orEmpty()
            )
            binding.tvBulletPoint.text = headerContent
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemBulletPointBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int =
        bulletPoints.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(bulletPoints[position])
    }


}
