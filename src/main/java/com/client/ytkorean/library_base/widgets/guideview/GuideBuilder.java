/*
 * GuideBuilder collects options through chained setters. createGuide hands the builder itself to a
 * Guide, so setter calls made before show still take effect. Guide.show reads the target's window
 * position, builds a MaskView with a hole there, places each component above or below the hole and
 * adds the mask over the decor view. A tap on the mask calls dismiss, which removes the mask and
 * notifies the listener. MaskView only paints the dim layer and clears the hole.
 */
package com.client.ytkorean.library_base.widgets.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature guide: dims the screen except a hole around the target view, shows the components
 * next to the target and goes away on a tap.
 */
public class GuideBuilder {

    /**
     * Guide calls onShown after the mask is added and onDismiss after it is removed.
     */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    /**
     * A view shown with the guide, next to the highlighted target.
     */
    public interface Component {
        /**
         * Called on each show with the activity's inflater; the returned view is placed in the
         * mask at wrap-content size.
         */
        View getView(LayoutInflater inflater);
    }

    /**
     * Must be set and laid out before show, because its window position and size define the hole.
     * A null target throws in show.
     */
    public View targetView;
    /**
     * Alpha of the black dim layer, from 0 (transparent) to 255 (opaque). The default 180 covers
     * about 70%.
     */
    public int alpha = 180;
    /**
     * Pixels added on every side of the target's bounds to form the hole.
     */
    public int padding;
    /** 0 a rectangle, 1 a circle around the target. */
    public int graphStyle;
    public OnVisibilityChangedListener listener;
    public final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int graphStyle) {
        this.graphStyle = graphStyle;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /**
     * The Guide keeps a reference to this builder, not a copy of its values.
     */
    public Guide createGuide() {
        return new Guide(this);
    }

    public static class Guide {
        private final GuideBuilder builder;
        private MaskView mask;

        Guide(GuideBuilder builder) {
            this.builder = builder;
        }

        /**
         * Coordinates are taken relative to the decor view because the mask is added to it: target
         * position minus decor position, less the padding.
         */
        public void show(Activity activity) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            int[] target = new int[2], origin = new int[2];
            builder.targetView.getLocationInWindow(target);
            decor.getLocationInWindow(origin);
            // For example, a 200x80 target at (100, 400), with the decor at (0, 0) and padding 10,
            // gives a hole from (90, 390) to (310, 490).
            float left = target[0] - origin[0] - builder.padding, top = target[1] - origin[1] - builder.padding;
            RectF hole = new RectF(left, top, left + builder.targetView.getWidth() + 2 * builder.padding,
                    top + builder.targetView.getHeight() + 2 * builder.padding);
            mask = new MaskView(activity, hole, builder.alpha, builder.graphStyle);
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (Component component : builder.components) {
                View view = component.getView(inflater);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // below the target, or above it when the target is in the lower half
                if (hole.bottom < decor.getHeight() / 2f) {
                    lp.topMargin = (int) hole.bottom;
                } else {
                    // measure(0, 0) passes unspecified specs, so the view reports its natural
                    // height, which is needed to place it just above the hole. The margin is
                    // clamped at 0 so a tall component is not pushed off the top.
                    view.measure(0, 0);
                    lp.topMargin = Math.max(0, (int) hole.top - view.getMeasuredHeight());
                }
                // Components get only a top margin, so they sit at the left edge, and several
                // components share the same margin and stack on one another.
                mask.addView(view, lp);
            }
            // Any tap on the mask, including on the hole, dismisses it. Being clickable, the mask
            // also consumes touches that would otherwise reach views beneath it.
            mask.setOnClickListener(v -> dismiss());
            // Added last, the mask is the top child of the decor view and covers the whole window.
            decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (builder.listener != null) {
                builder.listener.onShown();
            }
        }

        public void dismiss() {
            // Returns early when show never ran or the mask is already detached, so repeated
            // dismiss calls notify the listener only once.
            if (mask == null || mask.getParent() == null) {
                return;
            }
            ((ViewGroup) mask.getParent()).removeView(mask);
            if (builder.listener != null) {
                builder.listener.onDismiss();
            }
        }
    }

    /**
     * Paints the dim color across its whole area, then clears the hole so the target shows
     * through. Component views draw over it as ordinary children.
     */
    static class MaskView extends FrameLayout {
        private final RectF hole;
        private final int alpha;
        private final int graphStyle;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF hole, int alpha, int graphStyle) {
            super(context);
            this.hole = hole;
            this.alpha = alpha;
            this.graphStyle = graphStyle;
            // CLEAR sets the covered pixels to fully transparent, which punches the hole through
            // the dim color.
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // A FrameLayout skips onDraw by default; this flag makes onDraw run.
            setWillNotDraw(false);
            // A software layer gives the view its own buffer, so CLEAR erases only within the
            // mask's layer and not in the window beneath it.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
            if (graphStyle == 1) {
                // The circle's diameter is the hole's longer side, so a 220x100 hole gets a radius
                // of 110 and the circle extends past the short sides.
                canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, clear);
            } else {
                canvas.drawRect(hole, clear);
            }
        }
    }
}
