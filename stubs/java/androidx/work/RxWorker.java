// Replacement for work-rxjava2's androidx.work.RxWorker (that artifact is not served at work 2.3.4):
// a ListenableWorker whose createWork() Single is subscribed on the worker's background executor;
// its result or error completes the future startWork() returns, and onStopped() disposes it.
package androidx.work;

import android.content.Context;

import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {

    private Disposable disposable;

    public RxWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public abstract Single<Result> createWork();

    @Override
    public ListenableFuture<Result> startWork() {
        final SettableFuture<Result> future = SettableFuture.create();
        createWork()
                .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                .subscribe(new SingleObserver<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(Result result) {
                        future.set(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        future.setException(e);
                    }
                });
        return future;
    }

    @Override
    public void onStopped() {
        super.onStopped();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
