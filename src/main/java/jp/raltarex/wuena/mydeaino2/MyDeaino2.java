/*
 * Draws a random-walk experiment in which two images step randomly inside a drawn square, and a
 * meeting is counted each time they come close, after which both return to their start. All layout
 * is placed relative to a 720 by 1200 frame centred in the view. A touch cycles flag through four
 * states. In states 1 and 3, onDraw moves the walkers, draws the counts and calls invalidate, so
 * frames repeat until the next touch stops them. State 1 moves both images and state 3 only the
 * second, and the image scale comes from the density stored by MainActivity.
 */
package jp.raltarex.wuena.mydeaino2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyDeaino2 extends View {
    private Bitmap bitmap1 = null;
    private Bitmap bitmap2 = null;
    /**
     * Positions of the first image (mx, my) and the second (ix, iy) as offsets inside the frame;
     * the old values hold the position before the last step.
     */
    int mx = 175, my = 220, oldmx, oldmy;
    int ix = 255, iy = 220, oldix, oldiy;
    /**
     * flag is the state 0 to 3 set by touches; ct counts meetings since the last start.
     */
    int flag = 0, ct=0;
    double r1, r2;
    int k, count, syoki=0;

    public MyDeaino2(Context context) {
        super(context);
        init(context);
    }

    public MyDeaino2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyDeaino2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Decodes both drawables once; onDraw derives scaled copies from them on every frame.
     */
    private void init(Context context) {
        Resources res = context.getResources();
        bitmap1 = BitmapFactory.decodeResource(res, R.drawable.momota);
        bitmap2 = BitmapFactory.decodeResource(res, R.drawable.inu);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setAlpha(50);
        // The frame origin is getWidth()/2 - 360, so a 1080-pixel-wide view puts the panel's left
        // edge at 540 - 360 + 20 = 200 and its right edge at 880.
        canvas.drawRect(getWidth() / 2 - 360 + 20, getHeight() / 2 - 600 + 10, getWidth() / 2 - 360 + 700, getHeight() / 2 - 600 + 1190, paint);
        paint.setAlpha(10000);
        paint.setColor(Color.BLUE);
        int i;
        // Each pass draws the four panel edges, the second pass one pixel further in, giving a
        // two-pixel outline.
        for (i = 0; i < 2; i++
        ) {
            canvas.drawLine(getWidth() / 2 - 360 + 20 + i, getHeight() / 2 - 600 + 10 + i, getWidth() / 2 - 360 + 20 + i, getHeight() / 2 - 600 + 1190 - i, paint);
            canvas.drawLine(getWidth() / 2 - 360 + 20 + i, getHeight() / 2 - 600 + 1190 - i, getWidth() / 2 - 360 + 700 - i, getHeight() / 2 - 600 + 1190 - i, paint);
            canvas.drawLine(getWidth() / 2 - 360 + 700 - i, getHeight() / 2 - 600 + 1190 - i, getWidth() / 2 - 360 + 700 - i, getHeight() / 2 - 600 + 10 + i, paint);
            canvas.drawLine(getWidth() / 2 - 360 + 700 - i, getHeight() / 2 - 600 + 10 + i, getWidth() / 2 - 360 + 20 + i, getHeight() / 2 - 600 + 10 + i, paint);
        }

        // 画面密度に合わせて画像の拡大率を決める
        float r_x, r_y, rx, ry;
        if (MainActivity.ritsu != 0) {
            // The factor is 224 divided by the density, so at 448 dpi images are drawn at half
            // their decoded size and at 224 dpi unchanged.
            r_x = (float) 224 / MainActivity.ritsu;
            r_y = (float) 224 / MainActivity.ritsu;
            rx = (float) 224 / MainActivity.ritsu;
            ry = (float) 224 / MainActivity.ritsu;
        } else {
            r_x = 1;
            r_y = 1;
            rx = 1;
            ry = 1;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(r_x, r_y);
        Bitmap bitmap3 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);

        Matrix matrix2 = new Matrix();
        matrix2.postScale(rx, ry);
        Bitmap bitmap4 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix2, true);




        paint.setColor(Color.BLUE);
        paint.setTextSize(45);
        canvas.drawText("【出会いの実験】", getWidth() / 2 - 360 + 100 + 90, getHeight() / 2 - 600 + 90, paint);
        // 動いている間は回数を歩いた後に描く
        if (flag != 1 && flag != 3) {
        paint.setColor(Color.BLUE);
        paint.setTextSize(40);
        canvas.drawText("出会い回数＝ " + ct, getWidth() / 2 - 360 + 100, getHeight() / 2 - 600 + 500 + 50, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText("動き回数＝ " + k, getWidth() / 2 - 360 + 100, getHeight() / 2 - 600 + 560 + 50, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        canvas.drawText("■桃太郎と犬の両方が動いた方が出会いやすい", getWidth() / 2 - 360 + 50, getHeight() / 2 - 600 + 140 + 600 + 50, paint);
        canvas.drawText("　のか、犬だけが動いた方が出会いやすいのか", getWidth() / 2 - 360 + 50, getHeight() / 2 - 600 + 170 + 600 + 50, paint);
        canvas.drawText("　を観察してみましょう。", getWidth() / 2 - 360 + 50, getHeight() / 2 - 600 + 200 + 600 + 50, paint);
        paint.setColor(Color.BLACK);
        // These eight lines outline the walking square twice, one pixel apart, at offsets 210 to
        // 510 across and 150 to 450 down from the frame origin.
        canvas.drawLine(getWidth() / 2 - 360 + 90 + 120, getHeight() / 2 - 600 + 100 + 50, getWidth() / 2 - 360 + 390 + 120, getHeight() / 2 - 600 + 100 + 50, paint);
        canvas.drawLine(getWidth() / 2 - 360 + 90 + 120, getHeight() / 2 - 600 + 100 + 50, getWidth() / 2 - 360 + 90 + 120, getHeight() / 2 - 600 + 400 + 50, paint);
        canvas.drawLine(getWidth() / 2 - 360 + 90 + 120, getHeight() / 2 - 600 + 400 + 50, getWidth() / 2 - 360 + 390 + 120, getHeight() / 2 - 600 + 400 + 50, paint);
        canvas.drawLine(getWidth() / 2 - 360 + 390 + 120, getHeight() / 2 - 600 + 400 + 50, getWidth() / 2 - 360 + 390 + 120, getHeight() / 2 - 600 + 100 + 50, paint);
        canvas.drawLine(getWidth() / 2 - 360 + 89 + 120, getHeight() / 2 - 600 + 99 + 50, getWidth() / 2 - 360 + 391 + 120, getHeight() / 2 - 600 + 99 + 50, paint);
        canvas.drawLine(getWidth() / 2 - 360 + 89 + 120, getHeight() / 2 - 600 + 99 + 50, getWidth() / 2 - 360 + 89 + 120, getHeight() / 2 - 600 + 401 + 50, paint);
        canvas.drawLine(getWidth() / 2 - 360 + 89 + 120, getHeight() / 2 - 600 + 401 + 50, getWidth() / 2 - 360 + 391 + 120, getHeight() / 2 - 600 + 401 + 50, paint);
        canvas.drawLine(getWidth() / 2 - 360 + 391 + 120, getHeight() / 2 - 600 + 401 + 50, getWidth() / 2 - 360 + 391 + 120, getHeight() / 2 - 600 + 99 + 50, paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        canvas.drawText("※ 画面をタッチすると動きます。", getWidth() / 2 - 360 + 50, getHeight() / 2 - 600 + 950 - 40, paint);

        canvas.drawText("※ 画面をタッチすると止まります。", getWidth() / 2 - 360 + 50, getHeight() / 2 - 600 + 990 - 40, paint);
        canvas.drawText("※ ２人とも動く場合と１人だけ動く場合の様子", getWidth() / 2 - 360 + 50, getHeight() / 2 - 600 + 1030 - 40, paint);
        canvas.drawText("　 を交互に見ることができます。", getWidth() / 2 - 360 + 50, getHeight() / 2 - 600 + 1060 - 40, paint);
        canvas.drawText("※ 画面が暗くなったらタイトルバーをタッチ！", getWidth() / 2 - 360 + 50, getHeight() / 2 - 600 + 1100 - 40, paint);
        paint.setColor(Color.BLUE);
        paint.setTextSize(30);
        canvas.drawText("Copyright(C) T.Sato 2021.2.26", getWidth() / 2 - 360 + 150, getHeight() / 2 - 600 + 1130, paint);


        if (bitmap3 != null && bitmap4 != null) {
        // Images are drawn 120 right and 50 below their walker coordinates, the same shift the
        // square uses, so coordinate 90 would sit on the square's left edge.
        canvas.drawBitmap(bitmap3, getWidth() / 2 - 360 + mx + 120, getHeight() / 2 - 600 + my + 50, paint);
        canvas.drawBitmap(bitmap4, getWidth() / 2 - 360 + ix + 120, getHeight() / 2 - 600 + iy + 50, paint);
        // Incremented on every frame, moving or not, and reset only when a moving state starts.
        k++;

        // flag 1: 桃太郎と犬の両方が動く
        if (flag == 1) {
            // A draw in [0,1) picks one of four equal bands: right, down, left, up, with y growing
            // downward. If the guard for the chosen direction fails, the image stays put this
            // frame; for example r1 = 0.6 picks left, which is skipped when mx is 120 or less.
            r1 = Math.random();
            if (r1 < 0.25) {
                // A coordinate steps up only while below 320 and down only while above 120, so
                // starting from 185 it can reach 325 and 115, and from 220 it stays within 120 to
                // 320.
                if (mx < 320) {
                    oldmx = mx;
                    oldmy = my;
                    mx = oldmx + 10;
                    my = oldmy;
                }
            } else if (r1 < 0.5) {
                if (my < 320) {
                    oldmx = mx;
                    oldmy = my;
                    mx = oldmx;
                    my = oldmy + 10;
                }
            } else if (r1 < 0.75) {
                if (mx > 120) {
                    oldmx = mx;
                    oldmy = my;
                    mx = oldmx - 10;
                    my = oldmy;
                }

            } else if (r1 < 1.0) {
                if (my > 120) {
                    oldmx = mx;
                    oldmy = my;
                    mx = oldmx;
                    my = oldmy - 10;
                }
            }


            // The second image draws its own number, so the two may move in any combination of
            // directions in one frame.
            r2 = Math.random();
            if (r2 < 0.25) {
                if (ix < 320) {
                    oldix = ix;
                    oldiy = iy;
                    ix = oldix + 10;
                    iy = oldiy;
                }

            } else if (r2 < 0.5) {
                if (iy < 320) {
                    oldix = ix;
                    oldiy = iy;
                    ix = oldix;
                    iy = oldiy + 10;
                }

            } else if (r2 < 0.75) {
                if (ix > 120) {
                    oldix = ix;
                    oldiy = iy;
                    ix = oldix - 10;
                    iy = oldiy;
                }

            } else if (r2 < 1.0) {
                if (iy > 120) {
                    oldix = ix;
                    oldiy = iy;
                    ix = oldix;
                    iy = oldiy - 10;
                }

            }

            // 30未満の距離まで近づいたら出会いとして数え、初期位置に戻す
            if (mx < ix + 30) {
                if (mx > ix - 30) {
                    if (my < iy + 30) {
                        if (my > iy - 30) {
                            // Both are placed back at the touch handler's start, 80 apart on the
                            // same row. The starts differ by 80 and every step is 10, so the
                            // differences stay multiples of 10 and a meeting means at most 20
                            // apart on both axes, e.g. mx 205 and ix 225 with equal y.
                            ct++;
                            mx = 185;
                            my = 220;
                            ix = 265;
                            iy = 220;

                        }

                    }
                }
            }
            // Drawn after the step and the meeting check, so the numbers shown include this
            // frame's meeting.
            paint.setColor(Color.BLUE);
            paint.setTextSize(40);
            canvas.drawText("出会い回数＝ " + ct, getWidth() / 2 - 360 + 100, getHeight() / 2 - 600 + 500 + 50, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText("動き回数＝ " + k, getWidth() / 2 - 360 + 100, getHeight() / 2 - 600 + 560 + 50, paint);



        }
            // flag 3: 犬だけが動く
            else if(flag == 3){

                // Only the second image moves; the first stays at (185, 220), where the start or
                // the last meeting put it.
                r2 = Math.random();
                if (r2 < 0.25) {
                    if (ix < 320) {
                        oldix = ix;
                        oldiy = iy;
                        ix = oldix + 10;
                        iy = oldiy;
                    }

                } else if (r2 < 0.5) {
                    if (iy < 320) {
                        oldix = ix;
                        oldiy = iy;
                        ix = oldix;
                        iy = oldiy + 10;
                    }

                } else if (r2 < 0.75) {
                    if (ix > 120) {
                        oldix = ix;
                        oldiy = iy;
                        ix = oldix - 10;
                        iy = oldiy;
                    }

                } else if (r2 < 1.0) {
                    if (iy > 120) {
                        oldix = ix;
                        oldiy = iy;
                        ix = oldix;
                        iy = oldiy - 10;
                    }

                }

                // Same closeness test as in state 1; with the first image fixed, a meeting needs
                // the second within 20 of (185, 220) on each axis.
                if (mx < ix + 30) {
                    if (mx > ix - 30) {
                        if (my < iy + 30) {
                            if (my > iy - 30) {
                                ct++;
                                mx = 185;
                                my = 220;
                                ix = 265;
                                iy = 220;

                            }

                        }
                    }
                }
                paint.setColor(Color.BLUE);
                paint.setTextSize(40);
                canvas.drawText("出会い回数＝ " + ct, getWidth() / 2 - 360 + 100, getHeight() / 2 - 600 + 500 + 50, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText("動き回数＝ " + k, getWidth() / 2 - 360 + 100, getHeight() / 2 - 600 + 560 + 50, paint);

            }
        }
            // Requesting another draw here keeps the animation running; states 0 and 2 draw one
            // frame and then wait for the next touch.
            if(flag == 1 || flag == 3) invalidate();

        }


    /**
     * Returning false for the down event means the rest of that gesture is not delivered here, so
     * each tap advances the state once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // タッチごとに 0→1(両方動く)→2(停止)→3(犬だけ動く)→0(停止) と切り替える
        flag= flag + 1;
        flag= flag % 4;
        // Starting either moving state clears both counts and puts the images back at their start;
        // stopping leaves the last counts on screen.
        if(flag == 1 || flag == 3) {
            k=0;
            ct=0;
            mx = 185;
            my = 220;
            ix = 265;
            iy = 220;
        }


        // Redraws once so the new state shows; in states 1 and 3 onDraw then keeps invalidating
        // itself.
        invalidate();
        return false;
    }
}
