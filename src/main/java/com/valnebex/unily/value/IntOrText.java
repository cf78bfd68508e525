package com.valnebex.unily.value;

import android.os.Parcelable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A wrapper for values of type [Int] or [CharSequence].
 */
public interface IntOrText extends Parcelable {

    /**
     * The private Factory constructor makes this the only Factory instance.
     */
    Factory Companion = Factory.INSTANCE;

    /**
     * Calls the specified function [onInt] with the wrapped `Int` value or [onText] with the
     * wrapped `CharSequence` value.
     */
    public void fold(
            @NotNull Function1<? super Integer, Unit> onInt,
            @NotNull Function1<? super CharSequence, Unit> onText
    );

    /** A string resource id, for Kotlin callers. */
    @NotNull
    static IntOrText ofResource(int value) {
        return Companion.ofInt(value);
    }

    /** Text, for Kotlin callers: null gives null. */
    @Nullable
    static IntOrText ofText(@Nullable CharSequence value) {
        return Companion.ofText(value);
    }

    /**
     * Static helper belonging to the [IntOrText] interface companion instance.
     */
    public static final class Factory {

        static final Factory INSTANCE = new Factory();

        private Factory() {
        }

        @NotNull
        public final IntOrText ofInt(int value) {
            return new IntValue(value);
        }

        @Nullable
        public final IntOrText ofText(@Nullable CharSequence value) {
            // Null in gives null out. Otherwise the text is copied with toString(), so later edits
            // to a mutable CharSequence such as a StringBuilder are not seen.
            return value == null ? null : new TextValue(value.toString());
        }

        @Nullable
        public final IntOrText ofNullableInt(@Nullable Integer value) {
            // Null in gives null out. ofInt never returns null.
            return value == null ? null : new IntValue(value);
        }
    }
}
