/*
 * Reads the image list and the start index from the launching intent and pages through the images
 * with a ViewPager. Each page is an ImageView made on demand. A label shows "n/total" and follows
 * the selected page: it is set once after the start index is applied, then again on each page
 * change. Leaving the screen, by a tap or otherwise, runs with no exit animation.
 */
package com.seltetix.base.widget.ninegrid.preview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltetix.base.entity.ComtyImgListBean;
import com.seltetix.mall.R;

import java.util.List;

/**
 * Full-screen pager over a post's images (extra IMAGE_INFO, a list of ComtyImgListBean), opened
 * on the image at CURRENT_ITEM. A tap on an image closes it.
 */
public class ImagePreviewActivity extends Activity {

    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ComtyImgListBean> imageInfo;
    private TextView tvPager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ninegrid_image_preview);
        // IMAGE_INFO is required, because getCount and showPage both read its size.
        imageInfo = (List<ComtyImgListBean>) getIntent().getSerializableExtra(IMAGE_INFO);
        // Without CURRENT_ITEM the pager opens on the first image.
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.ngp_viewpager);
        tvPager = (TextView) findViewById(R.id.ngp_tv_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfo.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object of each page is the ImageView itself, as instantiateItem returns
                // it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new view, which destroyItem removes from the container when the
                // pager drops that page.
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Loads the full comtyImg, not the comtyImg350 thumbnail the grid may use.
                Glide.with(ImagePreviewActivity.this).load(imageInfo.get(position).comtyImg).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        viewPager.setCurrentItem(current);
        // For index 0, setCurrentItem fires no page change, so the label is set here directly.
        showPage(current);
    }

    private void showPage(int position) {
        // The label counts from one: position 2 of 5 images reads "3/5".
        tvPager.setText((position + 1) + "/" + imageInfo.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish to remove the closing animation, matching the zero transition
        // used to open this screen.
        overridePendingTransition(0, 0);
    }
}
