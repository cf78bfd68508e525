/*
 * Wraps a String as the text case of IntOrText. fold calls only the text function and ignores the
 * int one. The parcel form is that one string, and CREATOR reads it back into a new TextValue.
 */
package com.valnebex.unily.value;

import android.os.Parcel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * An [IntOrText] holding text.
 */
public final class TextValue implements IntOrText {

    @NotNull
    private final String value;

    public TextValue(@NotNull String value) {
        this.value = value;
    }

    @Override
    public void fold(@NotNull Function1<? super Integer, Unit> onInt, @NotNull Function1<? super CharSequence, Unit> onText) {
        onText.invoke(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public static final Creator<TextValue> CREATOR = new Creator<TextValue>() {
        @Override
        public TextValue createFromParcel(Parcel source) {
            // Reads the single string that writeToParcel wrote, so the two methods must keep the
            // same order and count of values.
            return new TextValue(source.readString());
        }

        @Override
        public TextValue[] newArray(int size) {
            return new TextValue[size];
        }
    };
}
