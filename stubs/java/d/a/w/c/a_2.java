// Stub: shrunk name d.a.w.c.a_2 for RxAndroid's AndroidSchedulers; a() hands back AndroidSchedulers.mainThread().
package d.a.w.c;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {

    private a_2() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
