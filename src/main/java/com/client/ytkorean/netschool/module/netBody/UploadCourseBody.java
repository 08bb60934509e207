package com.client.ytkorean.netschool.module.netBody;

import java.util.List;

/**
 * A booking: the subject's id, its name, and the ids of the booked slots.
 */
public class UploadCourseBody {
    public int subject;
    public String courseIndex;
    public List<Integer> ids;

    public UploadCourseBody(int subject, String courseIndex, List<Integer> ids) {
        this.subject = subject;
        this.courseIndex = courseIndex;
        this.ids = ids;
    }
}
