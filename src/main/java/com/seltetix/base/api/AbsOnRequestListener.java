package com.seltetix.base.api;

import android.content.Context;

/**
 * Receives the outcome of an ApiManager request; getCtx() gives the screen the progress bar shows on.
 */
public abstract class AbsOnRequestListener implements ApiManager.OnRequestListener {
    private final Context ctx;

    public AbsOnRequestListener(Context ctx) {
        this.ctx = ctx;
    }

    public Context getCtx() {
        return ctx;
    }
}
