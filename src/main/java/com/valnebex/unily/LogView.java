package com.valnebex.unily;

import android.text.TextWatcher;

import org.jetbrains.annotations.NotNull;

/**
 * A view into which log text can be printed.
 */
public interface LogView {
    /**
     * Each listener added here should later be removed through removeTextChangedListener.
     */
    void addTextChangedListener(@NotNull TextWatcher listener);
    void removeTextChangedListener(@NotNull TextWatcher listener);
    void append(@NotNull CharSequence text);
    void reset();
}
