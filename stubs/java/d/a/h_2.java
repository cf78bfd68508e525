// Stub: shrunk name d.a.h_2 for RxJava's Maybe; a Maybe over a MaybeSource that hands the work to
// io.reactivex.Maybe (c = fromCallable: a null result completes empty).
package d.a;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

import java.util.concurrent.Callable;

public class h_2<T> extends Maybe<T> {

    private final MaybeSource<T> source;

    public h_2(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(observer);
    }

    public static <T> h_2<T> c(Callable<? extends T> callable) {
        return new h_2<>(Maybe.<T>fromCallable(callable));
    }
}
