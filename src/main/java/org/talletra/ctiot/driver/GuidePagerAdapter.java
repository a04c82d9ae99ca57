/*
 * Feeds a list of prebuilt views to a ViewPager, one page per view. Each page key is the view
 * itself, so adding, removing and matching a page all use the same list entry.
 */
package org.talletra.ctiot.driver;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 功能描述：页适配器
 */
final class GuidePagerAdapter extends PagerAdapter {

    // 外部类引用
    final NewGuideActivity outerActivity;
	
    private List pages;
    
    public GuidePagerAdapter(NewGuideActivity activity, List pages) {
    	outerActivity = activity;
        this.pages = pages;
    }
    
    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View)pages.get(position));
    }
    @Override
    public final int getCount() {
        // A null list counts as zero pages.
        return pages != null? pages.size():0;
    }
    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View)pages.get(position), 0);
        return pages.get(position);
    }
    @Override
    public final boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }
}
