/*
 * Shows offline items as rows and reports which row the user tapped. The ListAdapter diffs each
 * submitted list with OfflineItemDiffCallback. onBindViewHolder has the holder fill the row's
 * views, stores the item as the row's tag, and attaches one shared click listener that reads the
 * tag and passes it to onItemSelected. The holder also keeps the row's content ID and read flag so
 * the activity's swipe handlers can act on the row directly.
 */
package com.valnebex.unily.offline.ui.list

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valnebex.elc.R
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.offlineitem_list_content.*
import org.jetbrains.anko.imageResource

/**
 * [RecyclerView.Adapter] that can display an [OfflineItemViewModel].
 */
class OfflineItemAdapter(
    private val picasso: Picasso,
    private val onItemSelected: (OfflineItemViewModel) -> Unit) : ListAdapter<OfflineItemViewModel, OfflineItemAdapter.ItemViewHolder>(
    OfflineItemDiffCallback()
) {

    inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Holds "0" until bind runs, and bind overwrites it each time the holder is reused for
         * another row, so swipes act on the row currently shown.
         */
        var contentId = "0"
            private set
        /**
         * The item's read flag, which the activity's mark-as-read swipe reads.
         */
        var isRead = false
            private set

        /**
         * Crops the thumbnail to fill the image view with a corner radius of 10 and no margin, and
         * shows the placeholder while it loads.
         */
        private fun loadThumbnail(item: OfflineItemViewModel) {
            try {
                picasso
                    .load(item.thumbnailUrl)
                    .placeholder(R.drawable.offline_thumb_placeholder)
                    .centerCrop()
                    .fit()

                    .transform(
                        RoundedCornersTransformation(
                            10,
                            0
                        )
                    )
                    .into(offline_thumb)
            } catch (e: Exception) {
                // If building or starting the request throws, the row falls back to the
                // placeholder and the rest of bind still runs.
                offline_thumb.imageResource = R.drawable.offline_thumb_placeholder
            }
        }

        private fun updateTitleStyle(item: OfflineItemViewModel) {
            // Unread items get a bold title and read items a regular one.
            offline_title.typeface = if (item.read) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        }

        fun bind(item: OfflineItemViewModel) {
            contentId = item.contentId
            isRead = item.read

            updateTitleStyle(item)
            loadThumbnail(item)

            offline_title.text = item.title
            offline_desc.text = item.description
            offline_date.text = item.date
            offline_state.setState(item.state)
        }
    }

    /**
     * One listener serves every row. It holds no item itself and reads the model that
     * onBindViewHolder last stored in the tapped row's tag.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        val item = view.tag as OfflineItemViewModel
        onItemSelected(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.offlineitem_list_content, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)

        with(holder.itemView) {
            tag = item
            setOnClickListener(clickListener)
        }
    }
}
