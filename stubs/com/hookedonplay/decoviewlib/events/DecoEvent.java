// Stand-in for DecoView (com.hookedonplay.decoviewlib, not served here): only the members this app calls.
package com.hookedonplay.decoviewlib.events;

/** Something a DecoView does after a delay: show its series, or move one series to a position over a duration. */
public class DecoEvent {
    public enum EventType { EVENT_SHOW, EVENT_MOVE }

    public final EventType type;
    public final float endPosition;
    public final int index;
    public final long delay;
    public final long duration;

    private DecoEvent(Builder b) {
        type = b.type;
        endPosition = b.endPosition;
        index = b.index;
        delay = b.delay;
        duration = b.duration;
    }

    public static class Builder {
        private final EventType type;
        private float endPosition;
        private int index = -1;
        private long delay;
        private long duration = 1000;

        /** An event of this type (the stand-in only acts on EVENT_SHOW; the flag changes nothing here). */
        public Builder(EventType type, boolean flag) {
            this.type = type;
        }

        /** Moves the series given by setIndex to this position. */
        public Builder(float endPosition) {
            this.type = EventType.EVENT_MOVE;
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
