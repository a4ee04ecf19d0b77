/*
 * Draws the name's first character, upper-cased and in black, centred over what ImageView draws,
 * but only while no drawable is set. setName turns null into an empty name, which draws nothing
 * visible.
 */
package com.norrorel.vkfbcontacts.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A contact's picture: its colour as the background, the name's initial until a photo is set.
 */
public class AvatarView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String name = "";

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            paint.setTextSize(getHeight() / 2f);
            // Text size is half the height, and ascent is negative. For height 100 the size is 50
            // and y = 50 - (descent + ascent) / 2, which puts the baseline below the middle so the
            // glyph is centred vertically.
            float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
            String initial = name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
            canvas.drawText(initial, getWidth() / 2f, y, paint);
        }
    }
}
