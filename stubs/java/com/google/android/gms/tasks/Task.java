// Stand-in for Google Play services' Task (an asynchronous result), here one that is already complete.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    /** Calls the listener through the executor. */
    public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        executor.execute(() -> listener.onComplete(this));
        return this;
    }

    /**
     * A null result fails here; real Tasks may succeed with null.
     */
    public boolean isSuccessful() {
        return result != null;
    }

    public T getResult() {
        return result;
    }
}
