// Stub: shrunk name d.a.r for RxJava's Single; a Single over a SingleSource that hands the work to
// io.reactivex.Single (j = fromCallable, t = subscribeOn, n = observeOn, p/r = subscribe).
package d.a;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;

public class r<T> extends Single<T> {

    private final SingleSource<T> source;

    public r(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }

    public static <T> r<T> j(Callable<? extends T> callable) {
        return new r<>(Single.<T>fromCallable(callable));
    }

    public final r<T> t(Scheduler scheduler) {
        return new r<>(subscribeOn(scheduler));
    }

    public final r<T> n(Scheduler scheduler) {
        return new r<>(observeOn(scheduler));
    }

    public final Disposable p() {
        return subscribe();
    }

    public final Disposable r(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return subscribe(onSuccess, onError);
    }
}
