// Replacement for the view properties the Kotlin Android Extensions plugin generates from
// res/layout/activity_offlineitem_list.xml (no such plugin for Maven): findViewById by id.
package kotlinx.android.synthetic.main.activity_offlineitem_list

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valnebex.elc.R

val Activity.offline_list_coordinator: CoordinatorLayout get() = findViewById<CoordinatorLayout>(R.id.offline_list_coordinator)!!

val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!

val Activity.offline_swipe_to_refresh: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.offline_swipe_to_refresh)!!

val Activity.offlineitem_list: RecyclerView get() = findViewById<RecyclerView>(R.id.offlineitem_list)!!

val Activity.offline_list_empty: TextView get() = findViewById<TextView>(R.id.offline_list_empty)!!
