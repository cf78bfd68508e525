package com.valnebex.unily.optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Java factory for creating a [Wrapper] instance.
 */
public final class WrapperFactory {

    /**
     * Accepts null and still creates a wrapper, so the result is never null.
     */
    @NotNull
    public static final <T> Wrapper<T> of(@Nullable T value) {
        return new Wrapper<>(value);
    }
}
