/*
 * A square handwriting-practice view that loads a character's strokes as normalized path commands,
 * scales them to the view width, and checks each finger stroke against the next unmatched target
 * stroke. A touch sequence records a smoothed freehand path, and on release its start, end and
 * length are compared with the target within pixel tolerances. A stroke that passes is replaced by
 * the target's own shape, stored in userPaths and matchedPaths, and slid into place by a short
 * animation. A stroke that fails counts toward errorIndex, and reaching maxErrors starts a hint
 * that runs a short segment along a target stroke. setMode decides whether the outline shows,
 * whether touch is accepted and how many failures are allowed. onSizeChanged must run before
 * drawing or touch handling, since it creates the paints, bitmap and stroke lists.
 */
package com.velridex.client.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;

import com.velridex.client.module.fifty.WordPathData;
import com.client.ytkorean.library_base.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 书写
 */
public class SignatureView1 extends View {

    /**
     * Entry i of getData() is read by index and lines up with targetPaths i and userPaths i when
     * every entry has graphics.
     */
    public WordPathData wordPathData;
    /**
     * Template strokes in view pixels, one per data entry that has graphics; onDraw draws them as
     * an outline only while showBg is true.
     */
    public List<Path> targetPaths = new ArrayList<>();
    /**
     * Strokes accepted so far; its size is the index of the stroke the user must draw next, so it
     * drives both touch checks and hint start points.
     */
    public List<Path> matchedPaths = new ArrayList<>();
    /**
     * Shapes shown for accepted strokes, built from the template by buildUserPath rather than from
     * the finger path.
     */
    public List<Path> userPaths = new ArrayList<>();

    public int paintWidth = 30;
    public int paintColor = Color.parseColor("#383838");
    public int bgColor = Color.TRANSPARENT;

    public Bitmap bitmap;
    public Canvas canvas;
    public Path currentStroke;
    public Paint strokePaint;
    public Paint blueStrokePaint;
    /**
     * Replayed onto the bitmap by redrawCanvas; undo moves its last entry into redoPaths.
     */
    public List<DrawPath> drawPaths;
    public List<DrawPath> redoPaths;

    /**
     * Previous touch point, used as the quadratic control point when smoothing the next move.
     */
    public float lastX, lastY;
    /**
     * Template start point minus the touch-down point; buildUserPath subtracts it, scaled by
     * fadeProgress, to slide the accepted stroke from where the finger began onto the template.
     */
    public float offsetY, offsetX;

    public CommitCallback callback;

    public PathMeasure currentMeasure = new PathMeasure();
    public PathMeasure targetMeasure = new PathMeasure();

    public Paint guidePaint;
    public Path guidePath;

    // 动画相关字段
    public Path currentPath;
    /**
     * Current value of the hint animator, from 0 to 1, taken as a fraction of segmentLength.
     */
    public float animProgress;
    public PathMeasure pathMeasure;
    public Path animPath;
    public Paint whitePaint;
    /**
     * Target stroke the hint is running along; on a failure it is set to the index of the stroke
     * the user was attempting.
     */
    public int animIndex = 0;
    /**
     * Index a sequential hint wraps back to after the last stroke, taken from matchedPaths size
     * when the hint starts.
     */
    public int animStartIndex = 0;

    public String logTag = "SignatureView";

    public boolean animating = false;//播放动画中
    public ValueAnimator hintAnimator;//当前的提示动画
    public boolean canDraw = true;//是否可以绘制

    /**
     * Used in pixels of path length: with segmentLength 300 and animProgress 0.5 the hint covers
     * 147 to 150, widened on screen by the round caps of guideWidth.
     */
    public int hintCount = 3;//提示线段的长度
    /**
     * Length of the hinted stroke from pathMeasure; also sets the hint duration.
     */
    public float segmentLength;
    public int viewWidth, viewHeight;
    public int guideWidth = 30;

    public DrawPath currentDrawPath;

    public boolean showBg = true;
    public boolean startOk = false;

    /**
     * -1 means no failure since the last accepted stroke; each counted failure adds one, and only
     * the failure that makes it equal maxErrors triggers the hint.
     */
    public int errorIndex = -1;    //错误几次

    public int mode = 7;

    /**
     * Goes from 1 to 0 during animateFadeOut; at 1 the rebuilt stroke starts at the touch-down
     * point, at 0 it sits exactly on the template.
     */
    public float fadeProgress;

    //容差
    public int lengthTolerance = 200;
    /**
     * These initial values are replaced in the constructor by values from DensityUtil.dip2px.
     */
    public int distanceTolerance = 180;

    /**
     * setMode sets this to 0 in mode 7 and 2 in mode 8.
     */
    public int maxErrors = 2;   //错误容忍度

    public SignatureView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The start and end checks use this as the half-width of a square box around the touch
        // point.
        distanceTolerance = DensityUtil.dip2px(context, 75);
        lengthTolerance = DensityUtil.dip2px(context, 65);
    }

    /**
     * Appends to targetPaths without clearing it, so loading a second word needs clearAll first.
     * Points are scaled by viewWidth, so before onMeasure has run every point lands at 0,0.
     */
    public void loadPathData(WordPathData wordPathData) {
        this.wordPathData = wordPathData;

        if (wordPathData != null && wordPathData.getData() != null && wordPathData.getData().size() > 0) {
            List<WordPathData.DataBean> dataBeans = wordPathData.getData();
            for (int i = 0; i < dataBeans.size(); i++) {
                WordPathData.DataBean dataBean = dataBeans.get(i);
                Path tempPath = new Path();
                if (dataBean.getGraphics() != null && dataBean.getGraphics().size() > 0) {
                    for (int j = 0; j < dataBean.getGraphics().size(); j++) {
                        WordPathData.DataBean.GraphicsBean graphicsBean = dataBean.getGraphics().get(j);
                        // Command types other than these three add nothing. The y values are also
                        // multiplied by viewWidth, which works because onMeasure makes the view
                        // square.
                        if ("MoveTo".equals(graphicsBean.getType())) {
                            tempPath.moveTo(
                                    (float) (graphicsBean.getX() * viewWidth),
                                    (float) (graphicsBean.getY() * viewWidth)
                            );
                        } else if ("QuadraticCurveTo".equals(graphicsBean.getType())) {
                            tempPath.quadTo(
                                    (float) (graphicsBean.getCpx() * viewWidth),
                                    (float) (graphicsBean.getCpy() * viewWidth),
                                    (float) (graphicsBean.getX() * viewWidth),
                                    (float) (graphicsBean.getY() * viewWidth)
                            );
                        } else if ("LineTo".equals(graphicsBean.getType())) {
                            tempPath.lineTo(
                                    (float) (graphicsBean.getX() * viewWidth),
                                    (float) (graphicsBean.getY() * viewWidth)
                            );
                        }
                    }
                    // Entries with no graphics add no path, and targetPaths then has fewer items
                    // than getData().
                    targetPaths.add(tempPath);
                }
            }
        }

        invalidate();

    }

    /**
     * 重置
     */
    public void reset() {
        // 清除所有绘制数据
        if (drawPaths != null) {
            drawPaths.clear();
        }

        // 清除匹配的路径
        if (matchedPaths != null) {
            matchedPaths.clear();
        }

        // 清除用户路径
        if (userPaths != null) {
            userPaths.clear();
        }

        // 清除重做路径
        if (redoPaths != null) {
            redoPaths.clear();
        }

        // 重置当前路径
        currentPath = null;

        // 停止动画
        animating = false;
        if (hintAnimator != null) hintAnimator.cancel();

        // 重置状态变量
        errorIndex = -1;
        // Restores the hint window length to its starting value of 3 pixels.
        hintCount = 3;
        animStartIndex = 0;
        animIndex = 0;

        // 重置画笔颜色
        if (strokePaint != null) {
            // onDraw may have switched the shared stroke paint to a result color, so this brings
            // it back for new strokes.
            strokePaint.setColor(paintColor);
        }

        // 重新绘制画布
        redrawCanvas();
    }

    /**
     * 撤销
     */
    public void undo() {
        // Nothing happens when the history is empty. The removed stroke disappears because
        // redrawCanvas rebuilds the bitmap from the remaining history.
        if (drawPaths != null && drawPaths.size() > 0) {
            DrawPath tempPath = drawPaths.get(drawPaths.size() - 1);
            //把最后一个线迹放入重做列表
            redoPaths.add(tempPath);
            //从绘制历史里删除最后一个
            drawPaths.remove(drawPaths.size() - 1);
            //重绘投影
            redrawCanvas();
        }
    }

    public final void initBitmap() {
        final int width = getWidth();
        final int height = getHeight();
        if (width > 0 && height > 0) {
            // Each call allocates a fresh bitmap and so discards what was drawn before. While the
            // size is zero the previous bitmap is kept.
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(bgColor);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //解决事件冲突问题
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Rebuilds the offscreen layer from drawPaths alone; strokes held in other lists are drawn
     * directly by onDraw.
     */
    public final void redrawCanvas() {
        initBitmap();
        if (drawPaths != null && drawPaths.size() > 0) {
            for (DrawPath drawPath : drawPaths) {
                canvas.drawPath(drawPath.path, drawPath.paint);
            }
        }
        invalidate();
    }

    public final void initPaints() {

        // 初始化画笔
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // paintWidth can be changed by setPaintWidth, which calls this again so the new width
        // applies to new paints.
        strokePaint.setStrokeWidth(paintWidth);
        strokePaint.setColor(paintColor);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        blueStrokePaint = new Paint();
        blueStrokePaint.setAntiAlias(true);
        blueStrokePaint.setStrokeWidth(guideWidth);
        blueStrokePaint.setStyle(Paint.Style.STROKE);
        blueStrokePaint.setColor(Color.parseColor("#527afe"));
        blueStrokePaint.setStrokeCap(Paint.Cap.ROUND);

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setStrokeWidth(guideWidth);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setColor(Color.parseColor("#ffffff"));
        whitePaint.setStrokeCap(Paint.Cap.ROUND);

        guidePaint = new Paint();
        guidePaint.setAntiAlias(true);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(2);
        guidePaint.setColor(Color.parseColor("#EEEEEE"));
        guidePaint.setStrokeCap(Paint.Cap.ROUND);
        guidePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dip2px(getContext(), 2), DensityUtil.dip2px(getContext(), 4)}, 0));

        // A dashed cross through the center, built from the measured size, so it must be rebuilt
        // if the size changes.
        guidePath = new Path();
        guidePath.moveTo(viewWidth / 2.0f, 0);
        guidePath.lineTo(viewWidth / 2.0f, viewHeight);
        guidePath.moveTo(0, viewHeight / 2.0f);
        guidePath.lineTo(viewWidth, viewHeight / 2.0f);
    }

    /**
     * 获取bitmap
     */
    public Bitmap getBitMap() {
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        // A copy: turning the cache off below recycles the cache's own bitmap.
        Bitmap bitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw order is guide cross, template outline and accepted templates, the bitmap layer,
        // the hint, the user strokes, then the active stroke, so later items cover earlier ones.
        super.onDraw(canvas);

        //轮廓线
        canvas.drawPath(guidePath, guidePaint);

        if (showBg) {
            //画示例
            if (targetPaths != null && targetPaths.size() > 0) {

                for (int i = 0; i < targetPaths.size(); i++) {
                    //画出带描边的
                    canvas.drawPath(targetPaths.get(i), blueStrokePaint);
                }
            }

            //画出已完成的线迹
            if (matchedPaths != null && matchedPaths.size() > 0) {
                for (int i = 0; i < matchedPaths.size(); i++) {
                    canvas.drawPath(matchedPaths.get(i), strokePaint);
                }

            }
        }

        // Drawn with strokePaint, so its alpha at this moment applies to the whole layer.
        canvas.drawBitmap(bitmap, 0, 0, strokePaint);

        //外部修改，开始背景动画
        if (animating) {
            // 重置 animPath，防止残留无关路径线迹
            animPath.reset();
            float length = segmentLength * animProgress;
            // The hint draws only the last hintCount pixels reached: at length 2 the window starts
            // at 0, at length 150 it runs from 147 to 150.
            float start = length > hintCount ? length - hintCount : 0;
            pathMeasure.getSegment(start, length, animPath, true);
            // In mode 7 the outline is hidden, so the whole current target stroke is drawn beneath
            // the moving segment.
            if (mode == 7 && currentPath != null) {
                canvas.drawPath(currentPath, blueStrokePaint);
            }
            canvas.drawPath(animPath, whitePaint);
        }

        if (userPaths != null && userPaths.size() > 0) {
            // Once every stroke is accepted the set is recolored, with the success color if
            // errorIndex is -1 and the error color otherwise. Because strokePaint is shared, this
            // also colors the active stroke and the bitmap replays.
            if (userPaths.size() == targetPaths.size()) {
                if (errorIndex == -1) { //无错误
                    strokePaint.setColor(Color.parseColor("#4dd292"));
                } else {
                    strokePaint.setColor(Color.parseColor("#ff636e"));
                }
            } else {
                strokePaint.setColor(paintColor);
            }

            for (int i = 0; i < userPaths.size(); i++) {
                //画正确的线条
                canvas.drawPath(userPaths.get(i), strokePaint);
            }
        }

        if (currentStroke != null) {
            //画出活动的线条
            canvas.drawPath(currentStroke, strokePaint);
        }


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to equal the width, and every normalized coordinate relies on this
        // square.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = viewWidth;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Paints depend on the new size, and both stroke lists are recreated here, which drops any
        // undo history.
        initPaints();
        initBitmap();
        drawPaths = new ArrayList<>();
        redoPaths = new ArrayList<>();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false refuses the whole gesture, so no later move or up events arrive for it.
        if (!canDraw || wordPathData == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = new Path();
                float x = event.getX();
                float y = event.getY();
                lastX = x;
                lastY = y;

                // After all strokes are matched, touches are still drawn but no longer checked.
                if (matchedPaths.size() < wordPathData.getData().size()) {

                    //计算判断误差
                    WordPathData.DataBean.GraphicsBean startPoint = wordPathData.getData().get(matchedPaths.size()).getGraphics().get(0);
                    //计算 offsetX + offsetY，补全笔划，利于首点判断
                    offsetX = (float) (startPoint.getX() * viewWidth) - lastX;
                    // Example: a template start at 0.2 on a 1000 px view is x 200; a touch at 230
                    // gives offsetX -30.
                    offsetY = (float) (startPoint.getY() * viewWidth) - lastY;

                    // The start passes when the template start lies inside a square of
                    // ±distanceTolerance around the touch-down point; the result waits in startOk
                    // until release.
                    if (startPoint.getX() * viewWidth <= lastX + distanceTolerance
                            && startPoint.getX() * viewWidth >= lastX - distanceTolerance
                            && startPoint.getY() * viewWidth <= lastY + distanceTolerance
                            && startPoint.getY() * viewWidth >= lastY - distanceTolerance) {
                        Log.i(logTag, "touchDown: 起点正确");
                        startOk = true;
                    } else {
                        startOk = false;
                    }

                }

                currentStroke.moveTo(x, y);
                currentDrawPath = new DrawPath();
                currentDrawPath.path = currentStroke;
                currentDrawPath.paint = strokePaint;
                break;


            case MotionEvent.ACTION_MOVE:
                float x1 = event.getX();
                float y1 = event.getY();

                float dx = Math.abs(x1 - lastX);
                float dy = Math.abs(y1 - lastY);

                // Movements under 3 px on both axes are ignored and lastX/lastY are left as they
                // were, so small jitters build up until a step crosses the threshold.
                if (dx >= 3 || dy >= 3) {

                    float cX = (x1 + lastX) / 2;
                    float cY = (y1 + lastY) / 2;

                    // Using the old point as control and the midpoint as the endpoint turns the
                    // touch samples into a smooth curve.
                    currentStroke.quadTo(lastX, lastY, cX, cY);
                    lastX = x1;
                    lastY = y1;
                }

                break;


            case MotionEvent.ACTION_UP:

                // Draws into the offscreen layer using whatever color strokePaint has at this
                // moment.
                canvas.drawPath(currentStroke, strokePaint);

                if (matchedPaths.size() < wordPathData.getData().size()) {

                    //计算判断误差
                    WordPathData.DataBean dataBean = wordPathData.getData().get(matchedPaths.size());
                    // Its x and y are the endpoint of the stroke's last path command, which the
                    // release point must match.
                    WordPathData.DataBean.GraphicsBean endPoint = dataBean.getGraphics().get(dataBean.getGraphics().size() - 1);

                    targetMeasure.setPath(targetPaths.get(matchedPaths.size()), false);

                    currentMeasure.setPath(currentDrawPath.path, false);

                    if (endPoint.getX() * viewWidth <= event.getX() + distanceTolerance
                            && endPoint.getX() * viewWidth >= event.getX() - distanceTolerance
                            && endPoint.getY() * viewWidth <= event.getY() + distanceTolerance
                            && endPoint.getY() * viewWidth >= event.getY() - distanceTolerance) {

                        // Length must lie strictly within ±lengthTolerance: with a 400 px target
                        // and a tolerance of 200, any length from 201 to 599 passes.
                        if (currentMeasure.getLength() > targetMeasure.getLength() - lengthTolerance && currentMeasure.getLength() < targetMeasure.getLength() + lengthTolerance) {
                            //正确结束
                            Log.i(logTag, "onTouchEvent: 长度正确");
                            if (startOk) {
                                //补全缺失的线迹
                                currentDrawPath.path = buildUserPath(matchedPaths.size());
                                animateFadeOut(matchedPaths.size());
                                matchedPaths.add(currentDrawPath.path);
                                errorIndex = -1;
                                if (callback != null) {
                                    // buildUserPath has just added the stroke, so this is the
                                    // index of the stroke that was accepted.
                                    callback.doRight(userPaths.size() - 1);
                                }
                            } else {
                                Log.i(logTag, "touchDown: 起点错误");
                                if (callback != null) {
                                    //记录开始的索引
                                    animIndex = userPaths.size();
                                    errorIndex++;
                                    // Failures are counted only while a callback is set. Mode 7
                                    // loops the failed stroke without stopping input; other modes
                                    // show the outline, lock input and hint each remaining stroke
                                    // in turn.
                                    if (callback != null && errorIndex == maxErrors) {
                                        if (mode == 7) {
                                            startAnimation(false);
                                        } else {
                                            setShowBg(true);
                                            setCanDraw(false);
                                            startAnimation(true);
                                        }
                                        callback.doEroor(errorIndex);
                                    }
                                }
                            }
                        } else {
                            if (callback != null) {
                                //记录开始的索引
                                animIndex = userPaths.size();
                                errorIndex++;
                                if (callback != null && errorIndex == maxErrors) {
                                    if (mode == 7) {
                                        startAnimation(false);
                                    } else {
                                        setShowBg(true);
                                        setCanDraw(false);
                                        startAnimation(true);
                                    }
                                    callback.doEroor(errorIndex);
                                }
                            }
                            Log.i(logTag, "onTouchEvent: 长度错误");
                        }
                    } else {
                        if (callback != null) {
                            //记录开始的索引
                            animIndex = userPaths.size();
                            errorIndex++;
                            if (callback != null && errorIndex == maxErrors) {
                                if (mode == 7) {
                                    startAnimation(false);
                                } else {
                                    setShowBg(true);
                                    setCanDraw(false);
                                    startAnimation(true);
                                }
                                callback.doEroor(errorIndex);
                            }
                        }
                        Log.i(logTag, "onTouchEvent: 终点错误");
                    }
                }

                // Adding then undoing right away moves the finger stroke into redoPaths and
                // rebuilds the bitmap without it, so only the stroke lists drawn by onDraw stay
                // visible.
                drawPaths.add(currentDrawPath);
                undo();
                currentStroke = null;
                break;
        }
        invalidate();
        return true;
    }

    public void setBgColor(@ColorInt int bgColor) {
        this.bgColor = bgColor;
    }

    public void setCallback(CommitCallback callback) {
        this.callback = callback;
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public void setMode(int modeType) {
        // Values other than 6, 7 and 8 are stored but change nothing else.
        this.mode = modeType;
        switch (modeType) {
            case 6:
                setShowBg(true);
                setCanDraw(false);
                startAnimation(true);
                break;
            case 7:
                setShowBg(false);
                setCanDraw(true);
                maxErrors = 0;
                break;
            case 8:
                setShowBg(false);
                setCanDraw(true);
                maxErrors = 2;
                break;
        }
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        initPaints();
    }

    public void setPaintWidth(int paintWidth) {
        // Zero or negative widths fall back to 10.
        this.paintWidth = paintWidth <= 0 ? 10 : paintWidth;
        initPaints();
    }

    public void setShowBg(boolean isShow) {
        this.showBg = isShow;
        postInvalidate();
    }

    /**
     * Only sets the flag and index; onDraw then relies on animPath and pathMeasure already having
     * been set by startAnimation.
     */
    public void setStartAnim(boolean isAnim) {
        animating = isAnim;
        animIndex = 0;
    }

    public void startAnimation(final boolean repeat) {
        // Does nothing when there are no targets or animIndex is past the last one.
        if (targetPaths == null || targetPaths.size() == 0 || targetPaths.size() <= animIndex) {
            return;
        }
        animating = true;
        // Each chained restart takes this again from matchedPaths, so the wrap point follows the
        // user's progress.
        animStartIndex = matchedPaths.size();
        currentPath = targetPaths.get(animIndex);
        animPath = new Path();

        pathMeasure = new PathMeasure();
        pathMeasure.setPath(currentPath, false);
        segmentLength = pathMeasure.getLength();

        // Three milliseconds per pixel: a 300 px stroke plays for 900 ms.
        int duration = (int) (segmentLength * 3);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // With repeat true each stroke plays once and the listener chains to the next; with repeat
        // false the same stroke loops until cancelled.
        if (repeat) {
            valueAnimator.setRepeatCount(0);
        } else {
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animProgress = (float) animation.getAnimatedValue();

                // Reaching exactly 1 marks the end of one pass; the animating check lets reset or
                // clearAll stop the chain.
                if (animProgress == 1 && repeat) {


                    if (!animating) {
                        return;
                    }

                    // After the last stroke the hint returns to the first stroke not yet matched
                    // instead of to 0.
                    if (animIndex == targetPaths.size() - 1) {
                        animIndex = animStartIndex;
                    } else {
                        animIndex++;
                    }

                    startAnimation(true);
                }

                invalidate();
            }
        });
        // Only one hint runs at a time, because the previous animator is cancelled before the new
        // one is stored.
        if (hintAnimator != null) hintAnimator.cancel();
        hintAnimator = valueAnimator;
        valueAnimator.start();
    }

    public void animateFadeOut(final int index) {
        // Over 250 ms the stroke at index is rebuilt on every frame as fadeProgress falls, so it
        // slides from the touch position onto the template.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                fadeProgress = (float) animation.getAnimatedValue();

                buildUserPath(index);

                invalidate();
            }
        });
        valueAnimator.start();
    }

    public void clearAll() {
        // 清除所有绘制数据
        if (drawPaths != null) {
            drawPaths.clear();
        }

        // 清除匹配的路径
        if (matchedPaths != null) {
            matchedPaths.clear();
        }

        // 清除用户路径
        if (userPaths != null) {
            userPaths.clear();
        }

        // 清除重做路径
        if (redoPaths != null) {
            redoPaths.clear();
        }

        // Also drops the loaded templates, so loadPathData must be called again before drawing can
        // be checked.
        if (targetPaths != null) {
            targetPaths.clear();
        }

        // 重置当前路径
        currentPath = null;

        // 停止动画
        animating = false;
        if (hintAnimator != null) hintAnimator.cancel();

        // 重置状态变量
        errorIndex = -1;
        hintCount = 3;
        animStartIndex = 0;
        animIndex = 0;

        // 重置画笔颜色
        if (strokePaint != null) {
            strokePaint.setColor(paintColor);
        }

        // 重新绘制画布
        redrawCanvas();
    }

    /**
     * Pairs a path with the paint it was drawn with, so redrawCanvas can replay history.
     */
    public class DrawPath {
        public Path path;
        public Paint paint;
    }

    /**
     * Builds the template stroke at index, shifted by the offset times fadeProgress, and stores it
     * in userPaths, replacing the entry when it exists and appending otherwise. The returned path
     * is the one stored.
     */
    public final Path buildUserPath(final int index) {
        Path path = new Path();

        for (int j = 0; j < wordPathData.getData().get(index).getGraphics().size(); j++) {
            WordPathData.DataBean.GraphicsBean graphicsBean = wordPathData.getData().get(index).getGraphics().get(j);
            if ("MoveTo".equals(graphicsBean.getType())) {
                path.moveTo(
                        (float) (graphicsBean.getX() * viewWidth) - offsetX * fadeProgress,
                        (float) (graphicsBean.getY() * viewWidth) - offsetY * fadeProgress
                );
            } else if ("QuadraticCurveTo".equals(graphicsBean.getType())) {
                path.quadTo(
                        (float) (graphicsBean.getCpx() * viewWidth) - offsetX * fadeProgress,
                        (float) (graphicsBean.getCpy() * viewWidth) - offsetY * fadeProgress,
                        (float) (graphicsBean.getX() * viewWidth) - offsetX * fadeProgress,
                        (float) (graphicsBean.getY() * viewWidth) - offsetY * fadeProgress
                );
            } else if ("LineTo".equals(graphicsBean.getType())) {
                path.lineTo(
                        (float) (graphicsBean.getX() * viewWidth) - offsetX * fadeProgress,
                        (float) (graphicsBean.getY() * viewWidth) - offsetY * fadeProgress
                );
            }

        }

        // Appending assumes index equals the current size, which holds because strokes are
        // accepted in order.
        if (userPaths.size() > index) {
            userPaths.set(index, path);
        } else {
            userPaths.add(path);
        }

        return path;
    }

    /**
     * doRight receives the index of the accepted stroke; doEroor receives the failure count, which
     * equals maxErrors when it is called.
     */
    public interface CommitCallback {
        void doRight(int pageNow);

        void doEroor(int errorNum);
    }
}
