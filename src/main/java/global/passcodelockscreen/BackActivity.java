/*
 * Abstract activity that adds a title bar and back navigation. After a layout is set, it copies
 * the activity title into the tv_title view and sends taps on tv_nav_back to the subclass's
 * onBack(), so each subclass decides what going back means.
 */
package global.passcodelockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public abstract class BackActivity extends BaseActivity {

    protected abstract void onBack();

    public void onBack(View view) {
        onBack();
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

    @Override
    public void onLowMemory() {
        System.gc();
        super.onLowMemory();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated first; otherwise findViewById below returns null, and
        // neither the title nor the back listener gets set.
        super.setContentView(layoutResID);
        CharSequence title = getTitle();
        if (title != null) {
            TextView tv = (TextView) findViewById(R.id.tv_title);
            if (tv != null) {
                tv.setText(title);
            }
        }
        if (findViewById(R.id.tv_nav_back) != null) {
            findViewById(R.id.tv_nav_back).setOnClickListener(new BackClickListener(this));
        }
    }
}
