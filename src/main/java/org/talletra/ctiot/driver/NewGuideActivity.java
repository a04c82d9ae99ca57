/*
 * Runs a swipeable intro: one full-screen ImageView per entry in guidePics is handed to
 * GuidePagerAdapter for the ViewPager. The activity listens to page changes and shows the start
 * view only on the last page; tapping it opens DriverActivity and finishes the guide.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

// 新手引导页
public class NewGuideActivity extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private ViewPager viewPager;

    // 适配器类的一个实例
    private GuidePagerAdapter pagerAdapter;

    // 为ViewPager添加子视图
    private List pages;

    /**
     * Visibility is set only in onPageSelected, so until the first page change it keeps whatever
     * the layout gives it.
     */
    private ImageView startButton;

    // 导航页使用图片数组
    private static final int[] guidePics = { R.drawable.newguidepic1,
            R.drawable.newguidepic2, };

    @Override
    public void onClick(View v) {

        // Only the start view has this listener, so any click goes to DriverActivity and closes
        // the guide.
        Intent intent = new Intent(NewGuideActivity.this, DriverActivity.class);
        startActivity(intent);

        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.newguideactivitylayout);

        pages = new ArrayList();

        // 初始化适配器数据
        ImageView imageView;

        // One LayoutParams object filling the parent is shared by every page view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        for (int j = 0; j < guidePics.length; j++) {
            imageView = new ImageView(this);

            imageView.setLayoutParams(params);

            imageView.setImageResource(guidePics[j]);

            pages.add(imageView);
        }

        startButton = (ImageView) findViewById(R.id.startView);

        startButton.setOnClickListener(this);

        // 初始化试图和适配器
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        pagerAdapter = new GuidePagerAdapter(this, pages);

        viewPager.setAdapter(pagerAdapter);

        // Needed for onPageSelected to drive the start view; the other two callbacks are empty.
        viewPager.setOnPageChangeListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 若切换到最后一页，显示start item；
        if (position == guidePics.length - 1) {
            // With two pictures the last index is 1, so only the second page shows the start view;
            // any other page hides it with GONE.
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }

    }
}
