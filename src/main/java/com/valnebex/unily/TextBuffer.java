package com.valnebex.unily;

import org.jetbrains.annotations.NotNull;

public interface TextBuffer {
    /** Helper that empties a buffer by writing empty text to it. */
    final class BufferUtils {
        public static void writeEmpty(final TextBuffer b) {
            b.write("");
        }
    }

    @NotNull
    String read();
    void clear();
    void write(@NotNull String text);

    /** Initializes the instance holder */
    static boolean begin() {
        return InstanceHolder.INSTANCE != null;
    }

    /**
     * Reading INSTANCE makes InstanceHolder initialize first, so started is always true once this
     * interface has initialized.
     */
    public final static boolean started = begin();

    /** Instance holder singleton */
    final class InstanceHolder {

        static final InstanceHolder INSTANCE = new InstanceHolder();
        private InstanceHolder() { }
    }
}
