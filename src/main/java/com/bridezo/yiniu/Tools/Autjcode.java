/*
 * Draws a random 4-character code on a 200×80 picture and keeps its text for getCode, which gives
 * null until the first createBitmap. Each createBitmap replaces the code, so a check must compare
 * against the picture now shown; getInstance hands every caller the same object.
 */
package com.bridezo.yiniu.Tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码: createBitmap draws a new random code, getCode returns it.
 */
public class Autjcode {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 200, HEIGHT = 80;
    private static Autjcode instance;
    private final Random random = new Random();
    private String code;

    public static Autjcode getInstance() {
        if (instance == null) {
            instance = new Autjcode();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(235, 235, 235));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        paint.setStrokeWidth(2);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Characters start at x 20, 65, 110 and 155, each with its baseline somewhere between
            // 50 and 69.
            canvas.drawText(code.substring(i, i + 1), 20 + i * 45, 50 + random.nextInt(20), paint);
        }
        //干扰线
        for (int i = 0; i < 4; i++) {
            // The noise lines reuse the paint, so they take the last character's colour.
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }
}
