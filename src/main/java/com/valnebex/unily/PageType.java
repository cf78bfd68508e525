package com.valnebex.unily;

/**
 * The type of page that has been loaded
 */
public enum PageType {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    HOME_PAGE,
    LOGIN_PAGE,
    APP_PAGE,
    NO_PAGE,
    UNKNOWN_PAGE
}
