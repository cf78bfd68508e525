// Stub: shrunk name d.a.f0.a_2 for RxJava's BehaviorSubject; a d.a.k_2 Observable that is also an
// Observer, handing every call to an io.reactivex.subjects.BehaviorSubject inside (V = create).
package d.a.f0;

import d.a.k_2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public final class a_2<T> extends k_2<T> implements Observer<T> {

    private final BehaviorSubject<T> subject;

    private a_2(BehaviorSubject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    public static <T> a_2<T> V() {
        return new a_2<>(BehaviorSubject.<T>create());
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        subject.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }

    public T getValue() {
        return subject.getValue();
    }
}
