// Stand-in for the maker's MCQ library: the question download's answer.
package com.mcq.listeners;

public interface MCQTest {
    interface DownloadWithQuery {
        void openMCQ(boolean success, String message);
    }
}
