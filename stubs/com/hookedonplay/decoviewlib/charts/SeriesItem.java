// Stand-in for DecoView (com.hookedonplay.decoviewlib, not served here): only the members this app calls.
package com.hookedonplay.decoviewlib.charts;

/** One arc of a DecoView: its colour, line width, range, current position and visibility. */
public class SeriesItem {
    public final int color;
    public final float lineWidth;
    public final float min;
    public final float max;
    public float position;
    public boolean visible;

    private SeriesItem(Builder b) {
        color = b.color;
        lineWidth = b.lineWidth;
        min = b.min;
        max = b.max;
        position = b.initial;
        visible = b.visible;
    }

    public static class Builder {
        private final int color;
        private float lineWidth = 30f;
        private float min = 0f;
        private float max = 100f;
        private float initial = 0f;
        private boolean visible = true;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float min, float max, float initial) {
            this.min = min;
            this.max = max;
            this.initial = initial;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            this.visible = visible;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
