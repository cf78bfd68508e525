package com.valnebex.unily.offline.ui.list

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.valnebex.elc.R
import com.valnebex.unily.offline.db.DownloadStatus

/**
 * A dot in the colour of an offline item's download state. An out of date item is shown as
 * missing: its content is to be downloaded again.
 */
class OfflineStateView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

  fun setState(state: DownloadStatus) {
    val colour = when (state) {
      DownloadStatus.MISSING, DownloadStatus.OUT_OF_DATE -> R.color.state_missing
      DownloadStatus.DOWNLOADING -> R.color.state_downloading
      DownloadStatus.DOWNLOADED -> R.color.state_downloaded
      DownloadStatus.ERRORED -> R.color.state_errored
    }
    background = GradientDrawable().apply {
      shape = GradientDrawable.OVAL
      setColor(ContextCompat.getColor(context, colour))
    }
  }
}
