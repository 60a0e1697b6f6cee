/*
 * Shows the main layout and stores the default display's dots-per-inch density in a static field
 * that the drawing view reads to scale its images.
 */
package jp.raltarex.wuena.mydeaino2;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    static int ritsu;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 画面情報を取得するためのオブジェクトを生成
        DisplayMetrics metrics = new DisplayMetrics();
        // デフォルトディスプレイの情報を取得
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // ディスプレイ密度(densityDpi)（ドット数／インチ）を取得し、文字列にまとめる
        String str = "";
        str += "densityDpi（ドット数／インチ）：" + metrics.densityDpi + "\n";
        // Before this runs the field is 0, which the view treats as scale 1.
        ritsu = metrics.densityDpi;

    }

}
