// Stub: shrunk name androidx.room.o = RxRoom (room-rxjava2, own small runtime):
// a(db, inTransaction, tables, callable) = createObservable: runs the query on subscribe and again
// after each write to the database's tables, until disposed; c(callable) = createSingle.
package androidx.room;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposables;

import java.util.Set;
import java.util.concurrent.Callable;

public class o {
    private static final Object NOTHING = new Object();

    public static <T> d.a.k_2<T> a(final k_2 database, boolean inTransaction, final String[] tableNames,
            Callable<T> callable) {
        final Maybe<T> maybe = Maybe.fromCallable(callable);
        Observable<Object> invalidations = Observable.create(emitter -> {
            final h_2.Observer observer = new h_2.Observer(tableNames) {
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
        return new d.a.k_2<>(invalidations.flatMapMaybe(ignored -> maybe));
    }

    public static <T> d.a.r<T> c(Callable<T> callable) {
        return d.a.r.j(callable);
    }
}
