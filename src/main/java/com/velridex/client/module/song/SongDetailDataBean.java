/*
 * Describes one song together with its ordered list of sections, each just an id and a name;
 * SongDataBean carries a page of these songs.
 */
package com.velridex.client.module.song;

import java.util.List;

/**
 * A song and its sections; spread is 1 for the song being learnt now.
 */
public class SongDetailDataBean {
    /**
     * Song and section ids are long, unlike the int ids in the other beans here.
     */
    public long id;
    public String name;
    public int spread;
    /**
     * Has no getter and is read directly as a public field.
     */
    public boolean collected;
    public List<KorSongSection> korSongSections;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSpread() {
        return spread;
    }

    public List<KorSongSection> getKorSongSections() {
        return korSongSections;
    }

    public static class KorSongSection {
        public long id;
        public String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
