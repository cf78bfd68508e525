// Stub: shrunk name androidx.room.o = RxRoom (room-rxjava2 is not served; own small code on the real
// InvalidationTracker): a(db, inTransaction, tables, callable) = createObservable: runs the query on
// subscribe and again after each write to those tables, until disposed, on the database's query (or
// transaction) executor as Room's queries run; c(callable) = createSingle.
package androidx.room;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;

public class o {
    private static final Object NOTHING = new Object();

    public static <T> d.a.k_2<T> a(final k_2 database, boolean inTransaction, final String[] tableNames,
            Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(
                inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
        final Maybe<T> maybe = Maybe.fromCallable(callable);
        Observable<Object> invalidations = Observable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(NOTHING);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setDisposable(Disposables.fromAction(
                    () -> database.getInvalidationTracker().removeObserver(observer)));
            emitter.onNext(NOTHING);
        });
        return new d.a.k_2<>(invalidations.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler)
                .flatMapMaybe(ignored -> maybe));
    }

    public static <T> d.a.r<T> c(Callable<T> callable) {
        return d.a.r.j(callable);
    }
}
