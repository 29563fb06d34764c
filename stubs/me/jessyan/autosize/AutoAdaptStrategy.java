// Stand-in for AutoSize (me.jessyan.autosize, not served): what is done to each screen as it is created.
package me.jessyan.autosize;

import android.app.Activity;

public interface AutoAdaptStrategy
{
    void applyAdapt(Object target, Activity activity);
}
