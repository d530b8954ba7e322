// Stand-in for MPAndroidChart (2.x API as the app calls it), which is not served by any registry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie chart view: one slice per entry, its sweep proportional to the entry's value, drawn from
 * 12 o'clock clockwise in the data set's colours; inside each slice its x-value (label) and its value
 * as the ValueFormatter writes it; the legend below the pie, centred; the description, if not empty,
 * at the bottom right. A highlighted slice is drawn pulled out. A tap (ACTION_UP) on a slice highlights
 * it and calls onValueSelected(entry, 0, highlight); a tap elsewhere clears it and calls onNothingSelected().
 * Slice j is labelled with x-value j (the app adds entries and x-values pairwise).
 */
public class PieChart extends View {

    private static final float START_ANGLE = 270f; // 12 o'clock
    private static final String NO_DATA = "No chart data available.";

    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private PieData data;
    /**
     * The description starts empty, so nothing is drawn at the bottom right until one is set,
     * whereas MPAndroidChart's charts start with the text "Description" there.
     */
    private String description = "";
    private boolean rotationEnabled = true;
    private Highlight[] highlighted;
    private OnChartValueSelectedListener listener;

    // Pie geometry, from layoutPie().
    private float centerX;
    private float centerY;
    private float radius;
    private float legendTop;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        valuePaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(12f));
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** Drawn at the bottom right; an empty text draws nothing. */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** Stored only: this stand-in does not rotate the pie by dragging. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Null or empty clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs.clone();
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** No animation in this stand-in: the chart is simply redrawn. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Entry> entries = entries();
        float total = total(entries);
        if (total <= 0f) {
            textPaint.setColor(Color.DKGRAY);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA, getWidth() / 2f, getHeight() / 2f, textPaint);
            drawDescription(canvas);
            return;
        }
        layoutPie(entries);
        PieDataSet set = data.getDataSet();
        float shift = dp(8f);
        float angle = START_ANGLE;
        RectF oval = new RectF();
        for (int j = 0; j < entries.size(); j++) {
            Entry e = entries.get(j);
            float sweep = 360f * Math.max(e.getVal(), 0f) / total;
            double mid = Math.toRadians(angle + sweep / 2f);
            float cx = centerX;
            float cy = centerY;
            if (isHighlighted(e) && sweep < 360f) {
                cx += (float) Math.cos(mid) * shift;
                cy += (float) Math.sin(mid) * shift;
            }
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            slicePaint.setColor(set.getColor(j));
            canvas.drawArc(oval, angle, sweep, true, slicePaint);

            if (sweep > 0f) {
                float tx = cx + (float) Math.cos(mid) * radius * 0.6f;
                float ty = cy + (float) Math.sin(mid) * radius * 0.6f;
                if (sweep >= 360f) {
                    tx = cx;
                    ty = cy;
                }
                valuePaint.setColor(set.getValueTextColor());
                valuePaint.setTextSize(dp(data.getValueTextSize()));
                float line = valuePaint.getFontSpacing();
                String label = j < data.getXVals().size() ? data.getXVals().get(j) : null;
                String value = format(e);
                if (label != null && !label.isEmpty()) {
                    canvas.drawText(label, tx, ty, valuePaint);
                    canvas.drawText(value, tx, ty + line, valuePaint);
                } else {
                    canvas.drawText(value, tx, ty + line / 3f, valuePaint);
                }
            }
            angle += sweep;
        }
        drawLegend(canvas, entries);
        drawDescription(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                select(sliceAt(event.getX(), event.getY()));
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void select(int j) {
        if (j < 0) {
            highlightValues(null);
            if (listener != null) {
                listener.onNothingSelected();
            }
            return;
        }
        Entry e = entries().get(j);
        Highlight h = new Highlight(e.getXIndex(), 0);
        highlightValues(new Highlight[]{h});
        if (listener != null) {
            listener.onValueSelected(e, 0, h);
        }
    }

    /** The index of the slice under (x, y), or -1. */
    private int sliceAt(float x, float y) {
        List<Entry> entries = entries();
        float total = total(entries);
        if (total <= 0f) {
            return -1;
        }
        layoutPie(entries);
        float dx = x - centerX;
        float dy = y - centerY;
        if (Math.sqrt(dx * dx + dy * dy) > radius) {
            return -1;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float fromStart = ((angle - START_ANGLE) % 360f + 360f) % 360f;
        float end = 0f;
        for (int j = 0; j < entries.size(); j++) {
            end += 360f * Math.max(entries.get(j).getVal(), 0f) / total;
            if (fromStart < end) {
                return j;
            }
        }
        return entries.size() - 1;
    }

    /** Places the legend rows and the description at the bottom, and the pie in the space above. */
    private void layoutPie(List<Entry> entries) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        if (hasDescription()) {
            bottom -= textPaint.getFontSpacing();
        }
        int rows = legendRows(entries, right - left).size();
        float legendHeight = rows == 0 ? 0f
                : dp(6f) + rows * textPaint.getFontSpacing() + (rows - 1) * dp(legend.getYEntrySpace());
        legendTop = bottom - legendHeight;
        float margin = dp(10f);
        centerX = (left + right) / 2f;
        centerY = (top + legendTop) / 2f;
        radius = Math.max(0f, Math.min(right - left, legendTop - top) / 2f - margin);
    }

    /** The legend entries (slice indexes) of each row, wrapped to the given width. */
    private List<List<Integer>> legendRows(List<Entry> entries, float width) {
        List<List<Integer>> rows = new ArrayList<List<Integer>>();
        List<Integer> row = null;
        float used = 0f;
        for (int j = 0; j < entries.size(); j++) {
            if (legendLabel(j).isEmpty()) {
                continue;
            }
            float w = legendEntryWidth(j);
            float gap = row == null || row.isEmpty() ? 0f : dp(legend.getXEntrySpace());
            if (row == null || (used + gap + w > width && !row.isEmpty())) {
                row = new ArrayList<Integer>();
                rows.add(row);
                used = 0f;
                gap = 0f;
            }
            row.add(j);
            used += gap + w;
        }
        return rows;
    }

    private void drawLegend(Canvas canvas, List<Entry> entries) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        float line = textPaint.getFontSpacing();
        float form = dp(8f);
        float y = legendTop + dp(6f);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (List<Integer> row : legendRows(entries, width)) {
            float rowWidth = 0f;
            for (int j : row) {
                rowWidth += legendEntryWidth(j);
            }
            rowWidth += (row.size() - 1) * dp(legend.getXEntrySpace());
            float x = left + (width - rowWidth) / 2f; // BELOW_CHART_CENTER
            float baseline = y - textPaint.ascent();
            for (int j : row) {
                slicePaint.setColor(data.getDataSet().getColor(j));
                float formTop = y + (line - form) / 2f;
                canvas.drawRect(x, formTop, x + form, formTop + form, slicePaint);
                canvas.drawText(legendLabel(j), x + form + dp(4f), baseline, textPaint);
                x += legendEntryWidth(j) + dp(legend.getXEntrySpace());
            }
            y += line + dp(legend.getYEntrySpace());
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!hasDescription()) {
            return;
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - getPaddingRight() - dp(4f),
                getHeight() - getPaddingBottom() - textPaint.descent(), textPaint);
    }

    private float legendEntryWidth(int j) {
        return dp(8f) + dp(4f) + textPaint.measureText(legendLabel(j));
    }

    private String legendLabel(int j) {
        List<String> xVals = data.getXVals();
        String label = j < xVals.size() ? xVals.get(j) : null;
        return label == null ? "" : label;
    }

    private String format(Entry e) {
        ValueFormatter formatter = data.getValueFormatter();
        return formatter != null
                ? formatter.getFormattedValue(e.getVal(), e, 0, viewPortHandler)
                : String.valueOf(e.getVal());
    }

    private boolean isHighlighted(Entry e) {
        if (highlighted != null) {
            for (Highlight h : highlighted) {
                if (h != null && h.getDataSetIndex() == 0 && h.getXIndex() == e.getXIndex()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasDescription() {
        return description != null && !description.isEmpty();
    }

    private List<Entry> entries() {
        return data == null || data.getDataSet() == null
                ? new ArrayList<Entry>() : data.getDataSet().getEntries();
    }

    private static float total(List<Entry> entries) {
        float total = 0f;
        for (Entry e : entries) {
            total += Math.max(e.getVal(), 0f);
        }
        return total;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
