// Stub: shrunk name c.g.b.q for Moshi, as the Java side names it (CustomEventDataConverter):
// new q.a_2().a() builds a com.squareup.moshi.Moshi with KotlinJsonAdapterFactory (Moshi 1.9 refuses
// Kotlin classes without it); a(type) = adapter(type), wrapped in c.g.b.f_2.
// Kotlin files bind and resolve the real com.squareup.moshi.Moshi instead (AnalyticsModule imports
// Moshi under the name q), so this class is for Java callers only.
package c.g.b;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

public final class q {

    private final Moshi moshi;

    private q(Moshi moshi) {
        this.moshi = moshi;
    }

    public <T> f_2<T> a(Class<T> type) {
        return new f_2<>(moshi.adapter(type));
    }

    public static final class a_2 {

        private final Moshi.Builder builder = new Moshi.Builder();

        public q a() {
            return new q(builder.add(new KotlinJsonAdapterFactory()).build());
        }
    }
}
