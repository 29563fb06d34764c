// Stand-in for androidx.databinding (databinding-runtime, not served): a binding of a layout to its views.
package androidx.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding
{
    private final View root;

    protected ViewDataBinding(View root) { this.root = root; }

    @Override public View getRoot() { return root; }
}
