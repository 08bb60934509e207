package com.velridex.client.event;

/**
 * Posted when a practice question has been answered: whether it was right, and the answer given.
 */
public class NextQuestionEvent {
    public boolean correct;
    public String answer;

    public NextQuestionEvent(boolean correct) {
        this.correct = correct;
    }

    public NextQuestionEvent(boolean correct, String answer) {
        this.correct = correct;
        this.answer = answer;
    }

    public boolean isCorrect() {
        return correct;
    }

    public String getAnswer() {
        return answer;
    }
}
