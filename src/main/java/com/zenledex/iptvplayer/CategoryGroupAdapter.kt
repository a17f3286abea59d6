/*
 * Shows CategoryGroup items in a RecyclerView through ListAdapter, which diffs each new list on a
 * background thread and rebinds only the rows that changed. Each ViewHolder gets the click
 * callback when it is created. On bind it shows either the flag image or the default icon, and it
 * scales up while focused.
 */
package com.zenledex.iptvplayer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zenledex.iptvplayer.databinding.ItemCategoryV2Binding

class CategoryGroupAdapter(
    private val onCategoryClick: (CategoryGroup) -> Unit
) : ListAdapter<CategoryGroup, CategoryGroupAdapter.ViewHolder>(CategoryDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCategoryV2Binding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding, onCategoryClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val binding: ItemCategoryV2Binding,
        private val onCategoryClick: (CategoryGroup) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CategoryGroup) {
            binding.categoryTitle.text = item.name
            binding.channelCount.text = "${item.channelCount} Channels"

            // A null flagUrl falls back to the static icon. Both visibilities are set every time
            // because a recycled row keeps the previous item's state.
            if (item.flagUrl != null) {
                binding.categoryFlag.visibility = View.VISIBLE
                binding.categoryIcon.visibility = View.GONE
                binding.categoryFlag.load(item.flagUrl)
            } else {
                binding.categoryFlag.visibility = View.GONE
                binding.categoryIcon.visibility = View.VISIBLE
            }

            binding.root.setOnClickListener { onCategoryClick(item) }
            
            // Gaining focus grows the row to 105% over 200 ms, and losing focus returns it to full
            // size, so the focused category stands out.
            binding.root.setOnFocusChangeListener { v, hasFocus ->
                val scale = if (hasFocus) 1.05f else 1.0f
                v.animate().scaleX(scale).scaleY(scale).setDuration(200).start()
            }
        }
    }

    private class CategoryDiffCallback : DiffUtil.ItemCallback<CategoryGroup>() {
        /**
         * Rows match by name alone, so a category whose count or flag changes is rebound in place
         * rather than removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: CategoryGroup, newItem: CategoryGroup): Boolean = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: CategoryGroup, newItem: CategoryGroup): Boolean = oldItem == newItem
    }
}
