// Stub: shrunk name d.a.k_2 for RxJava's Observable; an Observable over an ObservableSource that
// hands the work to io.reactivex.Observable (A = interval, K = subscribeOn, C = observeOn,
// M = takeUntil, p = filter, B = map, L = take, N = throttleFirst, G/H = subscribe).
package d.a;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class k_2<T> extends Observable<T> {

    private final ObservableSource<T> source;

    public k_2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public static k_2<Long> A(long period, TimeUnit unit) {
        return new k_2<>(Observable.interval(period, unit));
    }

    public final k_2<T> K(Scheduler scheduler) {
        return new k_2<>(subscribeOn(scheduler));
    }

    public final k_2<T> C(Scheduler scheduler) {
        return new k_2<>(observeOn(scheduler));
    }

    public final k_2<T> M(Predicate<? super T> stopPredicate) {
        return new k_2<>(takeUntil(stopPredicate));
    }

    public final k_2<T> p(Predicate<? super T> predicate) {
        return new k_2<>(filter(predicate));
    }

    public final <R> k_2<R> B(Function<? super T, ? extends R> mapper) {
        return new k_2<>(map(mapper));
    }

    public final k_2<T> L(long count) {
        return new k_2<>(take(count));
    }

    public final k_2<T> N(long windowDuration, TimeUnit unit) {
        return new k_2<>(throttleFirst(windowDuration, unit));
    }

    public final Disposable G(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }

    public final Disposable H(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError);
    }
}
