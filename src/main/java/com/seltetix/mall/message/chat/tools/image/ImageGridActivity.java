/*
 * Lets the user pick one video from the device's MediaStore and returns it to the caller as the
 * activity result. onCreate fills the videos list once through loadVideos, then shows either the
 * empty notice or a grid whose VideoAdapter reads that same list. Grid positions and the click
 * handler therefore index the same entries, and a tap ends the activity with the chosen entry's
 * path, duration and size.
 */
package com.seltetix.mall.message.chat.tools.image;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Video picker: lists the videos on the device (MediaStore), newest first. The chosen one goes
 * back with RESULT_OK as "path" (file path), "dur" (duration in ms) and "size" (bytes).
 */
public class ImageGridActivity extends BaseActy {
    /**
     * Filled only by loadVideos during onCreate and then only read, by the adapter and the click
     * handler, so positions stay valid for the life of the screen.
     */
    private final List<VideoEntity> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_video_grid);
        initTitleBar(R.id.avg_tb_titlebar, "选择视频");
        skinChange(null, titleBar);
        loadVideos();
        // Must come after loadVideos: the empty notice is decided once from the loaded list and is
        // not updated later.
        findViewById(R.id.avg_tv_empty).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        GridView gridView = (GridView) findViewById(R.id.avg_gv_videos);
        gridView.setAdapter(new VideoAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes videos directly because the adapter's count and items come from
                // this same list.
                VideoEntity video = videos.get(position);
                Intent intent = new Intent();
                intent.putExtra("path", video.filePath);
                intent.putExtra("dur", video.duration);
                intent.putExtra("size", video.size);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadVideos() {
        // Columns are read back by index below, so their order here (id, title, data, duration,
        // size) must match those getInt and getString calls. DATE_MODIFIED DESC puts the newest
        // file at position 0.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the list empty, which makes onCreate show the empty notice.
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            VideoEntity video = new VideoEntity();
            video.ID = cursor.getInt(0);
            video.title = cursor.getString(1);
            video.filePath = cursor.getString(2);
            video.duration = cursor.getInt(3);
            video.size = (int) cursor.getLong(4);
            videos.add(video);
        }
        // Closed only after every row has been copied into VideoEntity objects, so the adapter
        // never touches the cursor.
        cursor.close();
    }

    private class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return videos.get(position).ID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused cells already hold the ImageView at child 0 and the TextView at child 1. Only
            // new cells build them, and the order of the two addView calls below is what
            // getChildAt relies on.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(mContext);
                // Cell height is a third of the screen width whatever width the column gets; for
                // example, 1080 px wide gives 360 px tall cells.
                int side = getResources().getDisplayMetrics().widthPixels / 3;
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView time = new TextView(mContext);
                time.setTextColor(0xffffffff);
                time.setPadding(6, 2, 6, 2);
                cell.addView(time, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
            }
            VideoEntity video = videos.get(position);
            // Duration is shown in whole seconds, and minutes are not wrapped into hours. For
            // example, 125000 ms gives 125 s, shown as 02:05, and 3725000 ms shows as 62:05.
            int seconds = video.duration / 1000;
            ((TextView) cell.getChildAt(1)).setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // Glide loads the frame from the file path and shows the placeholder until it arrives.
            // Loading into a recycled ImageView replaces that view's earlier request.
            Glide.with(ImageGridActivity.this).load(Uri.fromFile(new File(video.filePath))).centerCrop()
                    .placeholder(R.drawable.em_empty_photo).into((ImageView) cell.getChildAt(0));
            return cell;
        }
    }
}
