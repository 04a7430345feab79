package global.passcodelockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

/**
 * Common base. Its overrides only delegate to super and give subclasses one place to hook.
 */
@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    public View onCreateView(View parent, String name, Context context,
                             AttributeSet attrs) {

        View view = super.onCreateView(parent, name, context, attrs);

        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = super.onCreateView(name, context, attrs);

        return view;
    }
}
