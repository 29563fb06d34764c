// Stand-in for the game (the Cocos2d-x engine's activity), which is not rebuilt: a plain screen that says the game runs.
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AppActivity extends Activity
{
    public static void start(Context context)
    {
        context.startActivity(new Intent(context, AppActivity.class));
    } // end start

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(text);
    } // end onCreate
}
