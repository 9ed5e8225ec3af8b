// Stand-in for the maker's MCQ library: the settings of one test (id, title, time, marking).
package com.mcq.bean;

import java.io.Serializable;

public class MCQMockHomeBean implements Serializable {
    private int id;
    private String title;
    private int testTime;
    private double negativeMarking;
    private double testMarks;
    private double questMarks;
    private boolean seeAnswer;

    public void setId(int id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getTestTime() { return testTime; }

    public void setTestTime(int testTime) { this.testTime = testTime; }

    public void setNegativeMarking(double negativeMarking) { this.negativeMarking = negativeMarking; }

    public void setTestMarks(double testMarks) { this.testMarks = testMarks; }

    public void setQuestMarks(double questMarks) { this.questMarks = questMarks; }

    public void setSeeAnswer(boolean seeAnswer) { this.seeAnswer = seeAnswer; }
}
