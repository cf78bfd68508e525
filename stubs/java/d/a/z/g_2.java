// Stub: shrunk name d.a.z.g_2 for RxJava's Predicate; an io.reactivex.functions.Predicate whose
// test hands the value to a.
package d.a.z;

import io.reactivex.functions.Predicate;

public interface g_2<T> extends Predicate<T> {

    boolean a(T t) throws Exception;

    @Override
    default boolean test(T t) throws Exception {
        return a(t);
    }
}
