/*
 * Shows channels in a RecyclerView: ListAdapter diffs each submitted list with
 * ChannelDiffCallback, onCreateViewHolder inflates a row and hands it the shared authPrefs and
 * both click callbacks, and bind fills the row from one Channel. The star is read from authPrefs
 * only at bind time, so after a favourite toggles, the row changes only when the list binds it
 * again.
 */
package com.zenledex.iptvplayer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zenledex.iptvplayer.databinding.ItemChannelBinding

class ChannelAdapter(
    private val authPrefs: AuthPrefs,
    private val onClick: (Channel) -> Unit,
    private val onFavouriteClick: (Channel) -> Unit
) : ListAdapter<Channel, ChannelAdapter.ViewHolder>(ChannelDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChannelBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding, authPrefs, onClick, onFavouriteClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val binding: ItemChannelBinding,
        private val authPrefs: AuthPrefs,
        private val onClick: (Channel) -> Unit,
        private val onFavouriteClick: (Channel) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every rebind, so both listeners are set again each time and capture the current
         * item. A recycled row never keeps the previous channel's callbacks.
         */
        fun bind(item: Channel) {
            binding.channelName.text = item.name
            binding.channelLogo.load(item.logoUrl)
            binding.favouriteButton.setImageResource(
                if (authPrefs.isFavourite(item.name)) android.R.drawable.btn_star_big_on
                else android.R.drawable.btn_star_big_off
            )
            binding.favouriteButton.setOnClickListener { onFavouriteClick(item) }
            binding.root.setOnClickListener { onClick(item) }
        }
    }

    private class ChannelDiffCallback : DiffUtil.ItemCallback<Channel>() {
        /**
         * Rows are matched by stream URL, so two channels with the same URL count as the same item
         * for diffing even when their names differ.
         */
        override fun areItemsTheSame(oldItem: Channel, newItem: Channel): Boolean = oldItem.streamUrl == newItem.streamUrl
        /**
         * The contents check decides whether a matched row is rebound, for example after a rename
         * or a new logo.
         */
        override fun areContentsTheSame(oldItem: Channel, newItem: Channel): Boolean = oldItem == newItem
    }
}
