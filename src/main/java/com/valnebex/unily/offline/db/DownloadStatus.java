package com.valnebex.unily.offline.db;

/**
 * Possible states of an offline item.
 */
public enum DownloadStatus {
	/**
	 * Stored by constant name, so renaming a constant breaks rows already saved.
	 */
	MISSING,
	DOWNLOADING,
	DOWNLOADED,
	OUT_OF_DATE,
	ERRORED
}
