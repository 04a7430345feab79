/*
 * Feeds a ViewPager from a fixed array of prebuilt views, adding a page to the container when it
 * is shown and removing it when the pager drops it, so the same view objects are reused each time.
 */
package app.core;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** Pages of the lock screen, one fixed view each. */
public class ViewPagerAdapter extends PagerAdapter {

	private final View[] pages;

	public ViewPagerAdapter(View[] pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages[position];
		// A page that still has a parent is not added again, since adding a view that already has
		// a parent throws.
		if (page.getParent() == null)
			container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}
}
