package com.velridex.client.db.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A section the signed-in user (userToken) has studied.
 */
@Entity(tableName = "scenestudyrecord")
public class SceneStudyRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String userToken;
    public long workId;
    public long chapterId;
    public long sectionId;
}
