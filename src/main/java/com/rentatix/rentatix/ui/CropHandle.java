/*
 * Keeps an on-screen crop rectangle for a crop view and passes every accepted rectangle to the
 * tracker as a cropping rectangle in camera-image coordinates. load fetches the drawable and
 * places the first rectangle, so it must run before draw; reset re-reads the view and camera sizes
 * and re-centers. Corner drags mirror the touched point through a fixed center, so the rectangle
 * stays centered. checkAndSetRect silently drops candidates that break a 50-pixel margin or cover
 * less than a quarter of the view. In portrait, the view's vertical axis is treated as its long
 * side.
 */
package com.rentatix.rentatix.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.rentatix.rentatix.application.AppConfig;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.interfaces.ArTracker;

final class CropHandle
{
    final CropView view;
    private Drawable drawable;
    
    private final int drawableRes;
    
    private int intrinsicWidth, intrinsicHeight;
    
    /**
     * Current rectangle relative to the crop area; draw adds the view offsets, contains does not.
     */
    private RectF rect;
    
    private int minArea;
    
    /**
     * Camera pixels per view pixel, with the long view side mapped to camera width and the short
     * side to camera height.
     */
    private float scaleX, scaleY;
    
    private int viewLong, viewShort; // in screen coordinates
    
    private float centerX, centerY;
    
    public CropHandle(CropView windowView, final int drawableRes)
    {
        this.view = windowView;
        
        this.drawableRes = drawableRes;
        
        init();
    }
    /**
     * Applies only a well-formed rectangle that stays 50 pixels clear of every edge and covers at
     * least minArea; otherwise the current one stays. Example: a landscape 1280x720 area gives
     * minArea 230400, so a 480x480 rectangle passes.
     */
    private void checkAndSetRect(final float left, final float top, final float right, final float bottom)
    {
        RectF value = new RectF(left, top, right, bottom);
        if (value.left < value.right && value.top < value.bottom)
        {
            // In portrait the view's vertical extent is its long side, so top and bottom are
            // measured against viewLong.
            final float valueLeft = AppConfig.portrait ? value.top : value.left;
            final float valueRight = AppConfig.portrait ? value.bottom : value.right;
            final boolean horizontalOk = valueLeft >= 50 && valueRight <= viewLong - 50;
            
            final float valueTop = AppConfig.portrait ? value.left : value.top;
            final float valueBottom = AppConfig.portrait ? value.right : value.bottom;
            final boolean verticalOk = valueTop >= 50 && valueBottom <= viewShort - 50;
            
            if (horizontalOk && verticalOk && value.width() * value.height() >= minArea)
            {
                setRect(value);
            }
        }
    }
    /**
     * Stores the rectangle and maps it to camera coordinates for the tracker, swapping axes in
     * portrait. Example: a landscape 1280x720 view with a 640x480 camera gives scales 0.5 and
     * 0.667, so (50,50,1230,670) becomes about (25,33,615,447).
     */
    private void setRect(final RectF value)
    {
        rect = value;
        RectF imageRect = new RectF();
        if (AppConfig.portrait)
        {
            imageRect.left = rect.top * scaleX;
            imageRect.top = rect.left * scaleY;
            imageRect.right = rect.bottom * scaleX;
            imageRect.bottom = rect.right * scaleY;
        }
        else
        {
            imageRect.left = rect.left * scaleX;
            imageRect.top = rect.top * scaleY;
            imageRect.right = rect.right * scaleX;
            imageRect.bottom = rect.bottom * scaleY;
        }
        final ArTracker renderer = DataManager.get().getRenderer();
        renderer.setCroppingRectangle(imageRect);
    }
    private void init()
    {
        viewLong = Math.max(view.getCropWidth(), view.getCropHeight());
        viewShort = Math.min(view.getCropWidth(), view.getCropHeight());
        
        minArea = viewLong * viewShort / 4;
        
        final ArTracker renderer = DataManager.get().getRenderer();
        scaleX = (float)renderer.getCamWidth() / viewLong;
        scaleY = (float)renderer.getCamHeight() / viewShort;
    }
    private void centerRect()
    {
        float hPadding;
        float vPadding;
        float scaledWidth;
        float scaledHeight;
        
        // In landscape each side becomes the view side minus 100, e.g. 1280x720 gives
        // (50,50,1230,670), exactly the margin checkAndSetRect allows; in portrait the width also
        // depends on the drawable's width-to-height ratio.
        if (AppConfig.portrait)
        {
            vPadding = viewLong / 2;
            hPadding = viewShort / 2;
            scaledWidth = (float)(viewShort - 100) / intrinsicHeight;
            scaledHeight = (float)(viewLong - 100) / intrinsicWidth;
        }
        else
        {
            vPadding = viewShort / 2;
            hPadding = viewLong / 2;
            scaledWidth = (float)(viewLong - 100) / intrinsicWidth;
            scaledHeight = (float)(viewShort - 100) / intrinsicHeight;
        }
        
        // (intrinsicWidth / 2) is integer division, so an odd drawable size makes the rectangle
        // slightly smaller.
        float hDelta = (intrinsicWidth / 2) * scaledWidth;
        float vDelta =  (intrinsicHeight / 2) * scaledHeight;
        
        float left = hPadding - hDelta;
        float top = vPadding - vDelta;
        float right = hPadding + hDelta;
        float bottom = vPadding + vDelta;
        
        centerX = hPadding;
        centerY = vPadding;
        
        RectF newRect = new RectF(left, top, right, bottom);
        setRect(newRect);
    }
    
    public final void reset()
    {
        init();
        
        centerRect();
    }
    
    public final void load(final Resources resources)
    {
        init();
        
        drawable = resources.getDrawable(drawableRes);
        intrinsicWidth = drawable.getIntrinsicWidth();
        intrinsicHeight = drawable.getIntrinsicHeight();

        centerRect();
    }
    
    public final void draw(final Canvas canvas)
    {
        // The drawable reaches 12 pixels past the rectangle on each side and is shifted by the
        // view offsets into canvas coordinates; load must have set the drawable first.
        final int offset = 12;
        final int left = view.offsetLeft + (int)rect.left - offset;
        final int top = view.offsetTop + (int)rect.top - offset;
        final int right = view.offsetLeft + (int)rect.right + offset;
        final int bottom = view.offsetTop + (int)rect.bottom + offset;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }
    
    public final boolean contains(final float x, final float y)
    {
        // Accepts touches up to 65 pixels outside the rectangle, in crop-area coordinates.
        final int padding = 65;
        return (x >= rect.left - padding && x <= rect.right + padding &&
                y >= rect.top - padding && y <= rect.bottom + padding);
    }
    
    public final void release()
    {
        // draw needs load to run again after this.
        drawable = null;
    }
    
    public final void scaleFromTopLeft(final float x, final float y)
    {
        // Mirrors the point through the center: with centerX 640, x 100 gives right 1180.
        final float right = x + 2 * (centerX - x);
        final float bottom = y + 2 * (centerY - y);
        checkAndSetRect(x, y, right, bottom);
    }
    
    public final RectF getRect()
    {
        return rect;
    }
    
    public final void scaleFromBottomRight(final float x, final float y)
    {
        final float left = x - 2 * (x - centerX);
        final float top = y - 2 * (y - centerY);
        checkAndSetRect(left, top, x, y);
    }
    
    public final void scaleFromTopRight(final float x, final float y)
    {
        final float left = x - 2 * (x - centerX);
        final float bottom = y + 2 * (centerY - y);
        checkAndSetRect(left, y, x, bottom);
    }
    
    public final void scaleFromBottomLeft(final float x, final float y)
    {
        final float right = x + 2 * (centerX - x);
        final float top = y - 2 * (y - centerY);
        checkAndSetRect(x, top, right, y);
    }
}
