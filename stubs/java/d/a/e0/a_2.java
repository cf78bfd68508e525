// Stub: shrunk name d.a.e0.a_2 for RxJava's Schedulers; c() hands back io.reactivex.schedulers.Schedulers.io().
package d.a.e0;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    private a_2() {
    }

    public static Scheduler c() {
        return Schedulers.io();
    }
}
