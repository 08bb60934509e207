package com.velridex.client.module.song;

import java.util.List;

/**
 * One page of the song list with the header card: the newest song, its popularity and lead role,
 * and the section the user studied last (lastIngSectionId -1 when none).
 */
public class SongDataBean {
    public String backImg;
    public String updateName;
    public int populNum;
    public String role;
    public String lastIngText;
    public String lastIngName;
    public int lastIngSectionId = -1;
    public List<SongDetailDataBean> songPath;

    public String getBackImg() {
        return backImg;
    }

    public String getUpdateName() {
        return updateName;
    }

    public int getPopulNum() {
        return populNum;
    }

    public String getRole() {
        return role;
    }

    public String getLastIngText() {
        return lastIngText;
    }

    public String getLastIngName() {
        return lastIngName;
    }

    public int getLastIngSectionId() {
        return lastIngSectionId;
    }

    public List<SongDetailDataBean> getSongPath() {
        return songPath;
    }
}
