// Stub: shrunk name d.a.z.e_2 for RxJava's Consumer; an io.reactivex.functions.Consumer whose
// accept hands the value to e.
package d.a.z;

import io.reactivex.functions.Consumer;

public interface e_2<T> extends Consumer<T> {

    void e(T t) throws Exception;

    @Override
    default void accept(T t) throws Exception {
        e(t);
    }
}
