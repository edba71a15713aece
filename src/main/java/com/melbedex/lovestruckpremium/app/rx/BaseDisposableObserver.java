package com.melbedex.lovestruckpremium.app.rx;

import gc.b_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the upstream handle in an AtomicReference, so it is set and cleared atomically.
 */
public abstract class BaseDisposableObserver implements b_2, jc.b_2 {

    final AtomicReference<jc.b_2> disposable = new AtomicReference<>();

    @Override
    public final void b() {
        mc.b_2.a(disposable);
    }

    @Override
    public final void c(jc.b_2 d) {
        // onStart runs only when this check accepts d.
        if (uc.b_2.c(disposable, d, getClass())) {
            onStart();
        }
    }

    // Called once the upstream disposable has been set
    protected void onStart() {

    }
}
