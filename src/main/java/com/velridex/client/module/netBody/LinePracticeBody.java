package com.velridex.client.module.netBody;

/**
 * A line test's score: right answers out of testCount, for the row hierarchyId.
 */
public class LinePracticeBody {
    public int correctNum;
    public int testCount;
    public int hierarchyId;

    public LinePracticeBody(int correctNum, int testCount, int hierarchyId) {
        this.correctNum = correctNum;
        this.testCount = testCount;
        this.hierarchyId = hierarchyId;
    }
}
