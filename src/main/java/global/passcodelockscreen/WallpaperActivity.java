package global.passcodelockscreen;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.prefs.AppSettings;

/**
 * Pages through the built-in wallpapers from the extra "index". Set stores the shown page's index
 * as the background and returns RESULT_OK.
 */
public class WallpaperActivity extends BackActivity {

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.wallpaper);
        setContentView(R.layout.activity_wallpaper);

        pager = (ViewPager) findViewById(R.id.wallpaper_pager);
        pager.setAdapter(new WallpaperPagerAdapter(this));
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    public void onSet(View view) {
        AppSettings.getInstance(this).setBackgroundIndex(pager.getCurrentItem());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onBack() {
        finish();
    }
}
