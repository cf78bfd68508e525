/*
 * Implements UriParser by handing the string straight to Android's Uri.parse.
 */
package com.valnebex.unily;

import android.net.Uri;

import org.jetbrains.annotations.Nullable;

public class AndroidUriParser implements UriParser {
    @Override
    public Uri parse(@Nullable String uri) {
        return Uri.parse(uri);
    }
}
