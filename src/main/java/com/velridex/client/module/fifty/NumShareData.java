package com.velridex.client.module.fifty;

/**
 * What the result poster shows: the test's name, right answers out of allCount, and the seconds taken.
 */
public class NumShareData {
    public int allCount;
    public int rightNum;
    public String testName;
    public int time;

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
