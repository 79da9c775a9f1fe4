// Stand-in for MPAndroidChart v2.2 (com.github.mikephil.charting), which no registry serves: only the calls the app makes.
package com.github.mikephil.charting.charts;

import java.util.List;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the LineData set with setData: horizontal grid lines with value labels on both sides (from 0, or the
 * lowest value when it is negative, up to each axis' maximum), the x labels under the plot, the line through
 * the points with their circles and formatted values, the data set's label as a legend and the description.
 * animateY grows the values from 0 to their height over the given time.
 */
public class LineChart extends View {

    /**
     * MPAndroidChart rounds the y label interval to a readable number and by default leaves space
     * above the largest value. This stub instead splits the range from min to the axis maximum
     * into exactly five equal steps, with nothing added on top.
     */
    private static final int Y_STEPS = 5;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    private String mDescription;
    private float mPhaseY = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    /**
     * MPAndroidChart's notifyDataSetChanged recomputes the value range and axes without redrawing,
     * so callers follow it with invalidate(). This stub computes nothing here, because onDraw
     * reads the data afresh on every pass, and it only schedules a redraw.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setDescription(String description) {
        mDescription = description;
        invalidate();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseY = 0f;
        animator.start();
    }

    private static String axisLabel(float value) {
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        float textSize = 10 * d;
        mPaint.setTextSize(textSize);
        mPaint.setStyle(Paint.Style.FILL);
        int width = getWidth();
        int height = getHeight();

        if (mDescription != null && mDescription.length() > 0) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, width - getPaddingRight() - 4 * d, height - getPaddingBottom() - 4 * d,
                    mPaint);
        }
        // When there are no points, this stub draws only the description. MPAndroidChart draws its
        // no-data text in that case.
        if (mData == null || mData.getDataSet() == null || mData.getDataSet().getEntries() == null
                || mData.getDataSet().getEntries().isEmpty()) {
            return;
        }
        LineDataSet set = mData.getDataSet();
        List<Entry> entries = set.getEntries();
        List<String> xVals = mData.getXVals();

        float min = 0f;
        float max = 0f;
        int count = xVals == null ? 0 : xVals.size();
        for (Entry e : entries) {
            min = Math.min(min, e.getVal());
            max = Math.max(max, e.getVal());
            count = Math.max(count, e.getXIndex() + 1);
        }
        float leftMax = Float.isNaN(mAxisLeft.getAxisMaxValue()) ? max : mAxisLeft.getAxisMaxValue();
        if (leftMax <= min) {
            leftMax = min + 1;
        }
        float rightMax = Float.isNaN(mAxisRight.getAxisMaxValue()) ? leftMax : mAxisRight.getAxisMaxValue();
        if (rightMax <= min) {
            rightMax = min + 1;
        }

        float leftW = Math.max(mPaint.measureText(axisLabel(min)), mPaint.measureText(axisLabel(leftMax))) + 6 * d;
        float rightW = Math.max(mPaint.measureText(axisLabel(min)), mPaint.measureText(axisLabel(rightMax))) + 6 * d;
        float left = getPaddingLeft() + leftW;
        float right = width - getPaddingRight() - rightW;
        float top = getPaddingTop() + textSize * 2;
        float legendTop = height - getPaddingBottom() - textSize * 1.6f;
        float bottom = legendTop - textSize * 1.8f;
        if (right <= left || bottom <= top) {
            return;
        }

        // y grid and labels
        mPaint.setStrokeWidth(1 * d);
        for (int i = 0; i <= Y_STEPS; i++) {
            float y = bottom - (bottom - top) * i / Y_STEPS;
            if (mAxisLeft.isDrawGridLinesEnabled() || mAxisRight.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.isDrawGridLinesEnabled() ? mAxisLeft.getGridColor()
                        : mAxisRight.getGridColor());
                canvas.drawLine(left, y, right, y, mPaint);
            }
            mPaint.setColor(mAxisLeft.getTextColor());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(axisLabel(min + (leftMax - min) * i / Y_STEPS), left - 3 * d, y + textSize / 3, mPaint);
            mPaint.setColor(mAxisRight.getTextColor());
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(axisLabel(min + (rightMax - min) * i / Y_STEPS), right + 3 * d, y + textSize / 3, mPaint);
        }

        // x grid and labels; labels are skipped evenly when they would overlap
        float cell = (right - left) / count;
        float widest = 0f;
        if (xVals != null) {
            for (String s : xVals) {
                widest = Math.max(widest, mPaint.measureText(s == null ? "" : s));
            }
        }
        int every = Math.max(1, (int) Math.ceil((widest + 4 * d) / cell));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float x = left + cell * (i + 0.5f);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, top, x, bottom, mPaint);
            }
            if (xVals != null && i < xVals.size() && i % every == 0 && xVals.get(i) != null) {
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(xVals.get(i), x, bottom + textSize * 1.3f, mPaint);
            }
        }

        // the line
        float[] xs = new float[entries.size()];
        float[] ys = new float[entries.size()];
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            xs[i] = left + cell * (e.getXIndex() + 0.5f);
            ys[i] = bottom - (e.getVal() * mPhaseY - min) / (leftMax - min) * (bottom - top);
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else if (set.isDrawCubic()) {
                float cx = (xs[i - 1] + xs[i]) / 2;
                path.cubicTo(cx, ys[i - 1], cx, ys[i], xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth() * d);
        canvas.drawPath(path, mPaint);

        // circles and values
        mPaint.setStyle(Paint.Style.FILL);
        float radius = set.getCircleSize() * d;
        ValueFormatter formatter = mData.getValueFormatter();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(xs[i], ys[i], radius, mPaint);
            if (set.isDrawCircleHole()) {
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(xs[i], ys[i], radius / 2, mPaint);
            }
            String text = formatter != null ? formatter.getFormattedValue(e.getVal(), e, 0, mViewPortHandler)
                    : axisLabel(e.getVal());
            if (text != null && text.length() > 0) {
                mPaint.setColor(mData.getValueTextColor());
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, xs[i], ys[i] - radius - 3 * d, mPaint);
            }
        }

        // legend: the line's color and the data set's label
        if (set.getLabel() != null && set.getLabel().length() > 0) {
            float box = textSize * 0.8f;
            float lx = getPaddingLeft() + 4 * d;
            float ly = legendTop + (textSize * 1.6f - box) / 2;
            mPaint.setColor(set.getColor());
            canvas.drawRect(lx, ly, lx + box, ly + box, mPaint);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), lx + box + 4 * d, ly + box, mPaint);
        }
    }
}
