package com.drabelio.android.phone.zdoc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/** Stand-in for the capture SDK's scan mask: the frame, centred in the view, where the document goes. */
public class DocMaskView extends View {
    /** Width to height of an ID card. */
    private static final float CARD_RATIO = 85.6f / 54f;
    private final Paint paint = new Paint();

    public DocMaskView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public Rect getDocFrame() {
        int width = getWidth() * 9 / 10;
        int height = (int) (width / CARD_RATIO);
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(getDocFrame(), paint);
    }
}
