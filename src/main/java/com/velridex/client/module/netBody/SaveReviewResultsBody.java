package com.velridex.client.module.netBody;

/**
 * One answer of a review: right or not, the answer given, the kana and the question type (0: the one asked last).
 */
public class SaveReviewResultsBody {
    public boolean isCorrect;
    public String answer;
    public int wordId;
    public int type;

    public SaveReviewResultsBody(boolean isCorrect, String answer, int wordId) {
        this.isCorrect = isCorrect;
        this.answer = answer;
        this.wordId = wordId;
    }

    public SaveReviewResultsBody() {
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
