package com.velridex.client.module.fifty;

/**
 * A medal or a line test of the game.
 */
public class FinishVocabularyTestBaseBean {
    public String id;
    public String name;
    public boolean isFinish;
}
