// Stub: shrunk name c.g.b.f_2 for Moshi's JsonAdapter; hands the work to a com.squareup.moshi.JsonAdapter
// (c = fromJson, h = toJson).
package c.g.b;

import com.squareup.moshi.JsonAdapter;

import java.io.IOException;

public final class f_2<T> {

    private final JsonAdapter<T> adapter;

    f_2(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public T c(String json) throws IOException {
        return adapter.fromJson(json);
    }

    public String h(T value) {
        return adapter.toJson(value);
    }
}
