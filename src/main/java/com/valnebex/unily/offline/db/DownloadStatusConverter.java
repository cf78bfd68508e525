/*
 * Converts a DownloadStatus to and from its stored constant name, so DOWNLOADED round-trips as the
 * text DOWNLOADED, and passes null through unchanged both ways.
 */
package com.valnebex.unily.offline.db;

import org.jetbrains.annotations.Nullable;

public final class DownloadStatusConverter {

	@Nullable
	public final DownloadStatus toDownloadStatus(@Nullable String name) {
		return name != null ? DownloadStatus.valueOf(name) : null;
	}

	@Nullable
	public final String toStatusName(@Nullable DownloadStatus status) {
		return status != null ? String.valueOf(status) : null;
	}

}
