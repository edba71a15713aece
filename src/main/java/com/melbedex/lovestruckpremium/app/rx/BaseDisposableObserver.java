/*
 * Base CompletableObserver that is also its own Disposable, holding the upstream Disposable in an
 * AtomicReference; subclasses supply onComplete and onError and may override onStart.
 */
package com.melbedex.lovestruckpremium.app.rx;

import io.reactivex.CompletableObserver;

import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseDisposableObserver implements CompletableObserver, io.reactivex.disposables.Disposable {

    final AtomicReference<io.reactivex.disposables.Disposable> disposable = new AtomicReference<>();

    @Override
    public final void dispose() {
        io.reactivex.internal.disposables.DisposableHelper.dispose(disposable);
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
        // setOnce accepts only the first upstream and disposes any later one, reporting it with
        // this class's name, so onStart runs once.
        if (io.reactivex.internal.util.EndConsumerHelper.setOnce(disposable, d, getClass())) {
            onStart();
        }
    }

    // Called once the upstream disposable has been set
    protected void onStart() {

    }
}
