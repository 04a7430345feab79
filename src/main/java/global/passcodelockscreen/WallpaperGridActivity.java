package global.passcodelockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

/**
 * Grid of the built-in wallpapers' thumbnails. A tap opens WallpaperActivity at that index
 * (request 102); a wallpaper chosen there is passed on to the caller as RESULT_OK.
 */
public class WallpaperGridActivity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.wallpaper);
        setContentView(R.layout.activity_wallpaper_grid);

        GridView grid = (GridView) findViewById(R.id.wallpaper_grid);
        grid.setAdapter(new WallpaperGridAdapter(this, this));
        grid.setOnItemClickListener(new WallpaperGridItemClickListener(this));
    }

    // 102: WallpaperActivity has stored the chosen index in AppSettings
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (102 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onBack() {
        finish();
    }
}
