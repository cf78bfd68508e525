/*
 * Wraps an int as the int case of IntOrText. fold calls only the int function and ignores the text
 * one. The parcel form is that one int, and CREATOR reads it back into a new IntValue.
 */
package com.valnebex.unily.value;

import android.os.Parcel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * An [IntOrText] holding an Int, such as a string resource id.
 */
public final class IntValue implements IntOrText {

    private final int value;

    public IntValue(int value) {
        this.value = value;
    }

    @Override
    public void fold(@NotNull Function1<? super Integer, Unit> onInt, @NotNull Function1<? super CharSequence, Unit> onText) {
        onInt.invoke(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads exactly this one int, so what is written here and what is read
        // there must stay in the same order and count.
        dest.writeInt(value);
    }

    public static final Creator<IntValue> CREATOR = new Creator<IntValue>() {
        @Override
        public IntValue createFromParcel(Parcel source) {
            return new IntValue(source.readInt());
        }

        @Override
        public IntValue[] newArray(int size) {
            return new IntValue[size];
        }
    };
}
