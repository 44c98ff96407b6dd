// Stand-in for Play Core 1.x tasks, which cannot be had here.
package com.google.android.play.core.tasks;

/**
 * A task that is already complete and successful: listeners are called at once.
 */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }
}
