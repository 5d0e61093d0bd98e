/*
 * Stand-in for TextDrawable (com.amulyakhare:com.amulyakhare.textdrawable), which no registry here serves:
 * a round drawable of one colour with a text (an initial) drawn in its middle.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class TextDrawable extends ShapeDrawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final Builder builder;

    private TextDrawable(Builder builder, String text, int color) {
        super(new OvalShape());
        this.builder = builder;
        this.text = builder.toUpperCase ? text.toUpperCase() : text;
        getPaint().setColor(color);
        // Text is always white and the border a translucent black in this stub. The library lets
        // the text colour be set and strokes the border in a darker shade of the fill colour.
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(builder.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(builder.border);
        borderPaint.setColor(Color.argb(60, 0, 0, 0));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        if (builder.border > 0) {
            canvas.drawOval(bounds.left + builder.border / 2f, bounds.top + builder.border / 2f,
                    bounds.right - builder.border / 2f, bounds.bottom - builder.border / 2f, borderPaint);
        }
        float size = builder.fontSize > 0 ? builder.fontSize : Math.min(bounds.width(), bounds.height()) / 2f;
        textPaint.setTextSize(size);
        canvas.drawText(text, bounds.centerX(), bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return builder.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return builder.height;
    }

    /** Collects the size, border and font settings, then builds the drawable. */
    public static class Builder {
        private int width = -1;
        private int height = -1;
        private int border;
        private int fontSize = -1;
        private boolean bold;
        private boolean toUpperCase;

        public Builder beginConfig() {
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder withBorder(int thickness) {
            this.border = thickness;
            return this;
        }

        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public Builder bold() {
            this.bold = true;
            return this;
        }

        public Builder toUpperCase() {
            this.toUpperCase = true;
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
