// Stub: shrunk name d.a.f0.a_2 for RxJava's BehaviorSubject; a d.a.k_2 Observable that hands its values
// to an io.reactivex.subjects.BehaviorSubject inside (V = create, onNext).
package d.a.f0;

import d.a.k_2;

import io.reactivex.subjects.BehaviorSubject;

public final class a_2<T> extends k_2<T> {

    private final BehaviorSubject<T> subject;

    private a_2(BehaviorSubject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    public static <T> a_2<T> V() {
        return new a_2<>(BehaviorSubject.<T>create());
    }

    public void onNext(T t) {
        subject.onNext(t);
    }
}
