// Replacement for the view properties the Kotlin Android Extensions plugin generates from
// res/layout/offlineitem_list_content.xml (no such plugin for Maven): findViewById by id in a
// LayoutContainer's containerView.
package kotlinx.android.synthetic.main.offlineitem_list_content

import android.widget.ImageView
import android.widget.TextView
import com.valnebex.elc.R
import com.valnebex.unily.offline.ui.list.OfflineStateView
import kotlinx.android.extensions.LayoutContainer

val LayoutContainer.offline_thumb: ImageView get() = containerView!!.findViewById<ImageView>(R.id.offline_thumb)!!

val LayoutContainer.offline_title: TextView get() = containerView!!.findViewById<TextView>(R.id.offline_title)!!

val LayoutContainer.offline_desc: TextView get() = containerView!!.findViewById<TextView>(R.id.offline_desc)!!

val LayoutContainer.offline_date: TextView get() = containerView!!.findViewById<TextView>(R.id.offline_date)!!

val LayoutContainer.offline_state: OfflineStateView get() = containerView!!.findViewById<OfflineStateView>(R.id.offline_state)!!
