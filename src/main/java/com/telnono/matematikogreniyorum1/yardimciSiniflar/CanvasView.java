package com.telnono.matematikogreniyorum1.yardimciSiniflar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Freehand drawing view: one Path accumulates every stroke, so each redraw paints all strokes made
 * since the last clearDrawing.
 */
public class CanvasView extends View{

    public final Paint paint;
    public Bitmap cacheBitmap;
    public final Path path = new Path();

    // son dokunma konumu
    public float lastX, lastY;

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Fırça kalınlığını ekran 'dp okuma değerine' göre belirliyoruz
        int strokeWidth = (int) (12 * getResources().getDisplayMetrics().density);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(strokeWidth);

    }

    /**
     * Ekrandaki tüm çizimleri temizler
     */
    public void clearDrawing() {
        // Clearing the path drops every stroke; invalidate is still needed or the old strokes stay
        // visible until the next redraw.
        path.reset();
        invalidate();
    }

    /**
     * onDraw->
     * {Çizim yapmak için OnDraw metodunun otamatik olarak çağırmasını bekleyemeyiz.
     * Yapabilmemiz için dokunma olayını kullanmamız gerekir} bir girdi alınca
     * çizim yapabilmek için onTouchEvent metodundan invalidate() yöntemini çağırıyoruz.
     * Bu çağrı, sistemin OnDraw() yöntemini çağırmasına yardımcı olur.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

            // Eğer bitmap zaten oluşturulmuş ise yeniden oluşturmak için öncelikle onu serbest bırakıyoruz.
            if (cacheBitmap != null) {
                // The previous bitmap is released before its replacement is made, so two bitmaps
                // are never held across repeated size changes.
                cacheBitmap.recycle();
                cacheBitmap = null;
            }

            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inTempStorage = new byte[16 * 1024];

            // The bitmap size is fixed at 100x100 and does not follow w and h.
            cacheBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);

    }

    /**
     * onTouchEvent -> dokunma olayını denetler.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);

                lastX = x;
                lastY = y;

                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(lastX, lastY);
                break;

            case MotionEvent.ACTION_MOVE:

                // Moves shorter than 5 px on both axes are ignored and lastX/lastY stay put, so
                // tiny jitter does not add curve segments.
                float deltaLenX = Math.abs(x - lastX);
                float deltaLenY = Math.abs(y - lastY);
                if (deltaLenX >= 5 || deltaLenY >= 5) {
                    // The curve ends at the midpoint between the last and current point, with the
                    // last point as control, which joins segments smoothly.
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            default:
                // Other actions return without invalidate, so they cause no redraw but the gesture
                // is still consumed.
                return true;
        }
        invalidate();
        return true;
    }
}
