// Replacement for room-rxjava2's androidx.room.RxRoom (served only at 2.0.0, which lacks createSingle
// and the inTransaction form that these generated files call; own small code on the real
// InvalidationTracker): createObservable runs the query on subscribe and again after each write to
// those tables, until disposed, on the database's query (or transaction) executor as Room's queries
// run; createSingle runs the callable once on subscribe.
package androidx.room;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;

public class RxRoom {
    private static final Object NOTHING = new Object();

    public static <T> Observable<T> createObservable(final RoomDatabase database, boolean inTransaction,
            final String[] tableNames, Callable<T> callable) {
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
        return invalidations.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler)
                .flatMapMaybe(ignored -> maybe);
    }

    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
