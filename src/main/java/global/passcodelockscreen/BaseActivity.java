/*
 * Abstract FragmentActivity base for the app's screens. Each override here only delegates to the
 * superclass, so behaviour is that of FragmentActivity.
 */
package global.passcodelockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

/**
 * Suppresses lint's warnings about calls to newer-API methods anywhere in this class.
 */
@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(View parent, String name, Context context,
                             AttributeSet attrs) {

        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
