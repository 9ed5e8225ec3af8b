// Stand-in for the maker's MCQ library: one saved test result.
package com.mcq.bean;

import java.io.Serializable;

public class MCQResult implements Serializable {
    private final String title;
    private final int correct;
    private final int total;
    private final long time;

    public MCQResult(String title, int correct, int total, long time) {
        this.title = title;
        this.correct = correct;
        this.total = total;
        this.time = time;
    }

    public String getTitle() { return title; }

    public int getCorrect() { return correct; }

    public int getTotal() { return total; }

    /** When it was saved, in milliseconds since the epoch. */
    public long getTime() { return time; }
}
