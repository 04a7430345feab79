package lockpattern;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

/**
 * An AsyncTask that shows its progress bar while it runs. Subclasses that override onPostExecute
 * call super.onPostExecute to hide the bar again.
 */
public abstract class LoadingTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private final View progressBar;

    public LoadingTask(Context context, View progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        hideProgress();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        hideProgress();
    }

    private void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }
}
