/*
 * Robolectric tests for MainActivity that take the MyDeaino2 view from its content frame and run
 * it frame by frame, using a Canvas that paints nothing and records what onDraw draws in the
 * shared list drawn. Taps go as press and release pairs through the window's decor view. Each test
 * then checks the view's fields k, ct, mx, my, ix, iy and flag directly. The static
 * MainActivity.ritsu is set again by each launch, so the value that screen sets does not carry
 * over to later tests.
 */
package jp.raltarex.wuena.mydeaino2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private MyDeaino2 view;
    /**
     * Filled by the recording canvas and only emptied by an explicit clear(), so entries from
     * several draws pile up.
     */
    private final List<String> drawn = new ArrayList<>();
    private Canvas canvas;

    // 起動: activity_main の MyDeaino2 を表示し、densityDpi を ritsu に記録する
    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View shown = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown instanceof MyDeaino2);
        view = (MyDeaino2) shown;
        // onDraw が描いた文字と画像の大きさを記録する
        canvas = new Canvas(Bitmap.createBitmap(720, 1200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                // Recorded as "WxH", so scaled images can be counted with Collections.frequency.
                drawn.add(bitmap.getWidth() + "x" + bitmap.getHeight());
            }
        };
    }

    @Test
    public void start() {
        assertEquals(activity.getResources().getDisplayMetrics().densityDpi, MainActivity.ritsu);
    }

    // 画面: 題名・回数・説明・著作権表示と、224 / ritsu 倍 (ritsu が 0 なら等倍) の桃太郎と犬
    @Test
    public void screen() {
        int w = BitmapFactory.decodeResource(activity.getResources(), R.drawable.momota).getWidth();
        String k = "動き回数＝ " + view.k;
        view.draw(canvas);
        assertTrue(drawn.containsAll(List.of("【出会いの実験】", "出会い回数＝ 0", k,
                "※ 画面をタッチすると動きます。", "Copyright(C) T.Sato 2021.2.26")));
        // For example, w = 100 and ritsu = 448 give 100 * 224 / 448 = 50, so two "50x50" entries
        // are expected.
        int scaled = Math.round(w * 224f / MainActivity.ritsu);
        assertEquals(2, Collections.frequency(drawn, scaled + "x" + scaled));

        MainActivity.ritsu = 0;
        drawn.clear();
        view.draw(canvas);
        assertEquals(2, Collections.frequency(drawn, w + "x" + w));
    }

    // タッチごとに 0→1→2→3→0。1 と 3 に入るとき回数と位置を初期化し、2 では誰も動かない
    @Test
    public void touch() {
        // Values that are not zero, so that the reset on the first tap shows.
        view.k = 5;
        view.ct = 3;
        view.mx = 200;
        view.iy = 300;
        tap();
        assertEquals(1, view.flag);
        // The order is k, ct, mx, my, ix, iy: counts zeroed, Momotaro at (185, 220) and the dog at
        // (265, 220).
        assertEquals(List.of(0, 0, 185, 220, 265, 220), state());
        frames(20);
        tap();
        assertEquals(2, view.flag);
        List<Integer> stopped = state().subList(2, 6);
        frames(20);
        assertEquals(stopped, state().subList(2, 6));
        // In state 2 the view does not invalidate itself, so nothing asks for the next frame.
        assertFalse(view.isDirty());
        // Set ct to something other than zero again, to show that entering state 3 also resets it.
        view.ct = 3;
        tap();
        assertEquals(3, view.flag);
        assertEquals(List.of(0, 0, 185, 220, 265, 220), state());
        tap();
        assertEquals(0, view.flag);
    }

    // 両方が動く: どちらも範囲内を動き、出会いを数えて初期位置に戻り、描き続ける
    @Test
    public void bothWalk() {
        tap();
        walk(true);
    }

    // 犬だけが動く: 桃太郎は (185, 220) のまま
    @Test
    public void onlyDogWalks() {
        tap();
        tap();
        tap();
        walk(false);
    }

    private void walk(boolean both) {
        Set<List<Integer>> momotaro = new HashSet<>();
        Set<List<Integer>> dog = new HashSet<>();
        for (int i = 1; i <= 10000; i++) {
            // Taken before the draw, so a meeting in this frame shows up as ct going up.
            int ct = view.ct;
            drawn.clear();
            view.draw(canvas);
            // k goes up by exactly one on each draw.
            assertEquals(i, view.k);
            // 回数は一度だけ、歩いた後の値で描く
            assertEquals(List.of("出会い回数＝ " + view.ct, "動き回数＝ " + i),
                    drawn.stream().filter(t -> t.contains("回数＝")).toList());
            for (int v : state().subList(2, 6)) {
                assertTrue(v >= 115 && v <= 325);
            }
            // A meeting adds one to ct and puts both back at their start points in the same frame.
            if (view.ct > ct) {
                assertEquals(List.of(ct + 1, 185, 220, 265, 220), state().subList(1, 6));
            } else {
                // Without a meeting they are never within 30 on both axes at once.
                assertFalse(Math.abs(view.mx - view.ix) < 30 && Math.abs(view.my - view.iy) < 30);
            }
            momotaro.add(List.of(view.mx, view.my));
            dog.add(List.of(view.ix, view.iy));
            assertTrue(view.isDirty());
        }
        assertTrue(view.ct > 0);
        assertTrue(dog.size() > 1);
        // Momotaro moves only in state 1; three taps reach state 3, where only the dog moves.
        assertEquals(both, momotaro.size() > 1);
    }

    private List<Integer> state() {
        return List.of(view.k, view.ct, view.mx, view.my, view.ix, view.iy);
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            view.draw(canvas);
        }
    }

    // 画面と同じく、ウィンドウのルートに押して離すを送る
    private void tap() {
        View root = activity.getWindow().getDecorView();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Each event uses downTime 0, eventTime 0 and metaState 0, and lands at the centre of
            // the decor view.
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, root.getWidth() / 2f, root.getHeight() / 2f, 0));
        }
    }
}
