package com.velridex.client.event;

/**
 * Asks the song screen named fromPage to open the section after sectionId.
 */
public class NextSceneEvent {
    public final long sectionId;
    public final String fromPage;

    public NextSceneEvent(long sectionId, String fromPage) {
        this.sectionId = sectionId;
        this.fromPage = fromPage;
    }

    public long getSectionId() {
        return sectionId;
    }

    public String getFromPage() {
        return fromPage;
    }
}
