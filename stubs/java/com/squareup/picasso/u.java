// Stub: shrunk name com.squareup.picasso.u for Picasso; only its builder u.b_2 is named, which hands
// the work to com.squareup.picasso.Picasso.Builder (b = downloader, c = indicatorsEnabled,
// a = build, giving a real Picasso).
package com.squareup.picasso;

import android.content.Context;

public final class u {

    private u() {
    }

    public static final class b_2 {

        private final Picasso.Builder builder;

        public b_2(Context context) {
            builder = new Picasso.Builder(context);
        }

        public b_2 b(Downloader downloader) {
            builder.downloader(downloader);
            return this;
        }

        public b_2 c(boolean enabled) {
            builder.indicatorsEnabled(enabled);
            return this;
        }

        public Picasso a() {
            return builder.build();
        }
    }
}
