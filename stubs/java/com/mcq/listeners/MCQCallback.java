// Stand-in for the maker's MCQ library: a one-value callback.
package com.mcq.listeners;

public interface MCQCallback<T> {
    void onCallback(T result);
}
