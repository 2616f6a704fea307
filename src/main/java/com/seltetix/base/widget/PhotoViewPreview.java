/*
 * Shows a list of images in a full-width popup as a swipeable pager, with a 1-based "n/total"
 * indicator and a save button. The constructor inflates the layout once through initPop. showPop
 * stores the list and start position, installs a fresh SamplePagerAdapter and shows the popup
 * centred over the given view. Page changes keep currentPosition in step, and the save button uses
 * it to fetch that image through ImageLoaderFactory, write it as a JPEG into Constant.DIR_IMAGE
 * and broadcast a media scan. Tapping any photo dismisses the popup.
 */
package com.seltetix.base.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.seltetix.base.Constant;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.PreviewImageBean;
import com.seltetix.base.galleryfinal.widget.zoonview.PhotoView;
import com.seltetix.base.galleryfinal.widget.zoonview.PhotoViewAttacher;
import com.seltetix.mall.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * 大图预览PopWindow
 */
public class PhotoViewPreview extends PopupWindow implements OnClickListener {

    private int screenWidth;
    private int screenHeight;
    private Context context;
    private View popView;
    private ViewPager mViewPager;
    private TextView mTvIndicator;
    private List<PreviewImageBean> previewImageList;
    private int currentPosition;
    /**
     * Set on each save click and read later by the asynchronous load callback when it builds the
     * file name.
     */
    private String picName;

    public PhotoViewPreview(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        initPop();
    }

    private void initPop() {
        // Popup setup runs only when no layout has been inflated yet; the view lookups below run
        // on every call.
        if (popView == null) {
            popView = (LayoutInflater.from(context)).inflate(R.layout.photo_view_preview, null);
            setContentView(popView);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // A background drawable together with setOutsideTouchable lets a touch outside the
            // popup dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setOutsideTouchable(true);
            setFocusable(true);
        }
        mViewPager = (ViewPager) popView.findViewById(R.id.preview_viewpager);
        popView.findViewById(R.id.preview_tv_save).setOnClickListener(this);
        mTvIndicator = (TextView) popView.findViewById(R.id.tv_indicator);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Shown 1-based: position 0 in a list of 5 shows "1/5".
                mTvIndicator.setText((position + 1) + "/" + previewImageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 展示PopWindow
     *
     * @param contant_img 父容器
     * @param list        大图预览图片集合
     * @param position    当前显示位置
     */
    public void showPop(ImageView contant_img, List<PreviewImageBean> list, int position) {
        previewImageList = list;
        currentPosition = position;
        // Set directly, so the indicator is right even when no page change event fires for the
        // start position.
        mTvIndicator.setText((position + 1) + "/" + list.size());
        // A new adapter for each show, so the page count comes from the list just passed in.
        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.setCurrentItem(position);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(contant_img, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview_tv_save:
                // Fixed prefix plus the current time in milliseconds, so saves made in different
                // milliseconds get different names.
                picName = "xingxiang" + Long.toString(new Date().getTime());
                try {
                    // The image is chosen by currentPosition at click time; the bitmap arrives
                    // later in onResourceReady.
                    ImageLoaderFactory.getLoader().loadImage(context, previewImageList.get(currentPosition).getComtyImg(),
                            new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (bitmap == null) {
                                        Toast.makeText(context, "保存图片失败啦,无法下载图片", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    File appDir = new File(Constant.DIR_IMAGE);
                                    if (!appDir.exists()) {
                                        // mkdir creates only the final directory level, so the
                                        // parent of DIR_IMAGE must already exist.
                                        appDir.mkdir();
                                    }
                                    String fileName = picName + ".jpg";
                                    File file = new File(appDir, fileName);
                                    FileOutputStream fos = null;
                                    try {
                                        fos = new FileOutputStream(file);
                                        assert bitmap != null;
                                        // JPEG at quality 100, the highest setting, whatever
                                        // format the source image had.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        fos.flush();
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, "保存图片失败啦", Toast.LENGTH_SHORT).show();
                                        // Returning here skips the success toast and the media
                                        // scan for a file that failed to write.
                                        return;
                                    } finally {
                                        if (fos != null) {
                                            try {
                                                fos.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    Uri uri = Uri.fromFile(file);
                                    CustomToast.showToast(context, "保存图片文件在" + appDir + "目录下", 1000);
                                    // The scan broadcast asks the media scanner to index the new
                                    // file so gallery apps can list it.
                                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                    context.sendBroadcast(scannerIntent);
                                }
                            });
                } catch (Exception e) {
                    // Exceptions thrown while starting the load are only printed; the user gets no
                    // message.
                    e.printStackTrace();
                }
                break;
        }
    }

    class SamplePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return previewImageList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PreviewImageBean previewImageInfo = previewImageList.get(position);
            // Each page gets a new PhotoView; tapping the photo dismisses the whole popup.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    dismiss();
                }
            });
            // Glide loads the image asynchronously into the view with a cross-fade, so the page
            // can appear before the image does.
            Glide.with(context).load(previewImageInfo.getComtyImg()).crossFade().into(photoView);
            container.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view returned by instantiateItem, so destroyed pages don't stay in the
            // pager.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so identity
            // comparison is enough.
            return view == object;
        }
    }
}
