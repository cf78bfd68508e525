/*
 * Hosts the offline item list and forwards user actions to OfflineListViewModel, whose LiveData
 * outputs drive the screen. onCreate builds the list, the swipe handlers and pull-to-refresh,
 * subscribes to the view model, registers the Back callback and then requests a refresh. Because
 * the observers are attached first, the refreshed data reaches them. Taps open the detail screen
 * for a result, and on return the view model is told to skip its next load. Back presses go to the
 * view model until it emits exitListEvent, and after that the system handles Back.
 */
package com.valnebex.unily.offline.ui.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valnebex.elc.R
import com.valnebex.unily.App
import com.valnebex.unily.Router
import com.valnebex.unily.injectActivity
import com.valnebex.unily.observe
import com.valnebex.unily.offline.ui.detail.OfflineItemDetailActivity
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_offlineitem_list.*
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * An activity representing a list of Offline items. Touching an item
 * leads to a [OfflineItemDetailActivity] representing item details.
 */
class OfflineItemListActivity : AppCompatActivity(), KodeinAware {
    override val kodein by closestKodein()
    /**
     * Builds an activity-scoped container from the app-wide one, and the router comes from it. The
     * view model factory and Picasso come from the closest container instead.
     */
    private val activityKodein: Kodein = injectActivity(App.kodein, this)
    private val router: Router by activityKodein.instance()

    /**
     * Created on first use, so the factory lookup happens during onCreate. ViewModelProvider
     * returns the same instance across configuration changes.
     */
    private val viewModel: OfflineListViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())[OfflineListViewModel::class.java]
    }
    private val picasso: Picasso by instance()

    private lateinit var offlineItemAdapter: OfflineItemAdapter

    // Intercepts the Back button while enabled
    private inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed()
        }
    }
    private val backCallback = BackPressedCallback()

    private fun setBackEnabled(shouldEnable: Boolean) {
        viewModel.setBackEnabled(shouldEnable)
        // The callback starts enabled, so from here on Back goes to the view model until exitListEvent
        // turns it off. Only onCreate calls this.
        this.onBackPressedDispatcher.addCallback(backCallback)
    }

    private fun setupList(view: RecyclerView) {
        offlineItemAdapter = OfflineItemAdapter(picasso) { item ->
            viewModel.onItemSelected(item)
        }
        view.adapter = offlineItemAdapter

        // Swipe to delete, or to toggle the read state
        val itemTouchHelperDelete = ItemTouchHelper(object: SwipeToDeleteCallback(this) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The cast holds because this RecyclerView only gets holders from
                // OfflineItemAdapter. The delete uses the content ID cached at bind time.
                val holder = viewHolder as OfflineItemAdapter.ItemViewHolder

                viewModel.deleteOfflineItem(holder.contentId)
            }
        })
        itemTouchHelperDelete.attachToRecyclerView(view)

        val itemTouchHelperMarkAsRead = ItemTouchHelper(object: SwipeToMarkAsReadCallback(this) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val holder = viewHolder as OfflineItemAdapter.ItemViewHolder
                // Passing the inverse of the row's read flag makes each swipe toggle read and unread.
                viewModel.markContentRead(holder.contentId, !holder.isRead)
            }
        })
        itemTouchHelperMarkAsRead.attachToRecyclerView(view)

        view.addItemDecoration(
            DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL)
        )

        // Shows the empty-state view when an insertion or removal leaves the adapter with no rows,
        // and hides it otherwise.
        offlineItemAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                showNothingFoundIfEmpty()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                showNothingFoundIfEmpty()
            }

            fun showNothingFoundIfEmpty() {
                offline_list_empty.visibility = if (offlineItemAdapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        })
    }

    private fun setupSwipeRefresh(layout: SwipeRefreshLayout) {
        layout.setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    viewModel.refresh()
                    // The spinner is hidden as soon as the refresh is requested, not when new data
                    // arrives.
                    offline_swipe_to_refresh.isRefreshing = false
                }
            }
        )
    }

    private fun observeViewModel() {
        viewModel.loadOfflineItems()
        viewModel.observeBackEnabled()
        viewModel.postLoadError()
        // submitList diffs the new list against the one shown and updates only the rows that
        // changed.
        observe(viewModel.offlineItems, this) { items ->
            offlineItemAdapter.submitList(items)
        }

        observe(viewModel.errorMessage, this) {
            Snackbar.make(offline_list_coordinator, it, Snackbar.LENGTH_LONG).show()
        }

        // Allow going back via the toolbar
        observe(viewModel.readyEvent, this) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)

            // The up arrow goes through onBackPressed, so it reaches the same Back callback as the
            // system Back key.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }

        // Close this activity and the ones below it in the task
        observe(viewModel.closeAppEvent, this) {
            finishAffinity()
        }

        // Stop intercepting the Back button, then go back
        observe(viewModel.exitListEvent, this) {
            backCallback.isEnabled = false
            // The callback is disabled first. Otherwise this onBackPressed call would reach the
            // view model again instead of leaving the list.
            onBackPressed()
        }

        observe(viewModel.itemEvent, this) {
            // When this returns null, nothing is opened.
            val maybeItem = it.getContentIfNotHandled()
            if (null != maybeItem) {
                val intent = OfflineItemDetailActivity.createIntent(
                    this, maybeItem.contentId, maybeItem.instanceId, maybeItem.title)
                // onActivityResult does not check request code 999 or the result code, so any
                // returning result sets the skip flag.
                this.startActivityForResult(intent, 999)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Android delivers results before onResume, so the flag is already set when the list comes
        // back to the foreground.
        viewModel.setSkipNextLoad(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offlineitem_list)
        setSupportActionBar(toolbar)
        toolbar.title = title

        setupList(offlineitem_list)

        setupSwipeRefresh(offline_swipe_to_refresh)

        observeViewModel()

        // A missing extra counts as false.
        setBackEnabled(intent.getBooleanExtra(BACK_ENABLED, false))

        viewModel.refresh()
    }

    override fun onPause() {
        super.onPause()

        // Runs on every pause, including when the detail screen is started on top of this one.
        viewModel.trackListClosedUnlessItemOpened()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, both after onCreate and on return from the detail screen.
        viewModel.reportOfflineInstances()
    }

    companion object {
        val BACK_ENABLED = "back.enabled"

        /**
         * The flag becomes the BACK_ENABLED extra, which onCreate reads and passes to
         * setBackEnabled.
         */
        fun createIntent(context: Context, shouldBackBeEnabled: Boolean): Intent {
            val intent = Intent(context, OfflineItemListActivity::class.java)
            intent.putExtra(BACK_ENABLED, shouldBackBeEnabled)
            return intent
        }
    }
}
