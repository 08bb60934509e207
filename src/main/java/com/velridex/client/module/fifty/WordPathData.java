package com.velridex.client.module.fifty;

import java.util.List;

/**
 * A kana's strokes for the tracing board (widgets/SignatureView1): each stroke is a list of path
 * steps with coordinates as fractions of the board's width.
 */
public class WordPathData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public List<GraphicsBean> graphics;

        public List<GraphicsBean> getGraphics() {
            return graphics;
        }

        public static class GraphicsBean {
            /** "MoveTo", "LineTo" or "QuadraticCurveTo" (cpx/cpy the control point). */
            public String type;
            public double x;
            public double y;
            public double cpx;
            public double cpy;

            public String getType() {
                return type;
            }

            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }

            public double getCpx() {
                return cpx;
            }

            public double getCpy() {
                return cpy;
            }
        }
    }
}
