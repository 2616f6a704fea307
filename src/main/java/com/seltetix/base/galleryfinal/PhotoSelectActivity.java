/*
 * Reads the picker config and callback from GalleryFinal's static fields, then either goes
 * straight to the camera or fills a grid from MediaStore once the read permission is held. Taps
 * change mSelected, the list of chosen paths, and every exit goes through finishWithResult, which
 * crops each path when the config forces it and reports success, or through finishWithFailure. The
 * camera file's path survives recreation through the saved state, so a camera result that arrives
 * after the activity was rebuilt still finds its photo.
 */
package com.seltetix.base.galleryfinal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.base.ImageLoader.GalleryGlideImageLoader;
import com.seltetix.base.galleryfinal.model.PhotoInfo;
import com.seltetix.base.galleryfinal.widget.GFImageView;
import com.seltetix.mall.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker GalleryFinal opens. It lists the device's pictures (MediaStore), newest
 * first, without those in the config's filter. In single mode a tap picks the photo; in multi
 * mode taps tick up to the maximum and 完成 hands them over. The optional first tile, and the
 * camera action, take a photo through the system camera. Picked photos go to the callback of
 * GalleryFinal; 返回 or the back key goes to its onHanlderFailure.
 */
public class PhotoSelectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra set by GalleryFinal that tells onCreate to skip the grid and open the camera at
     * once.
     */
    static final String TAKE_PHOTO_ACTION = "take_photo_action";
    /**
     * Saved-state key under which the pending camera file's path is kept.
     */
    private static final String CAMERA_FILE = "camera_file";
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_PERMISSION = 1002;

    private FunctionConfig mConfig;
    private boolean mTakePhotoAction;
    /**
     * Photo paths in grid order without the camera tile; with the tile, grid position p is index p
     * - 1.
     */
    private final List<String> mPhotos = new ArrayList<>();
    /**
     * Paths ticked so far in tap order, which is also the order of the result list.
     */
    private final List<String> mSelected = new ArrayList<>();
    private TextView mTitle;
    private BaseAdapter mAdapter;
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Global.mPhotoSelectActivity = this;
        mConfig = GalleryFinal.mCurrentFunctionConfig;
        mTakePhotoAction = getIntent().getBooleanExtra(TAKE_PHOTO_ACTION, false);
        // Restores the camera file when the system rebuilt this activity, e.g. while the camera
        // app was in front.
        if (savedInstanceState != null && savedInstanceState.getString(CAMERA_FILE) != null) {
            mCameraFile = new File(savedInstanceState.getString(CAMERA_FILE));
        }
        if (mTakePhotoAction) {
            // Only a first creation starts the camera; a rebuilt instance is waiting for the
            // camera's result, and starting again would open a second shot.
            if (savedInstanceState == null) {
                takePhoto();
            }
            return;
        }
        setContentView(R.layout.gf_activity_photo_select);
        mTitle = (TextView) findViewById(R.id.gf_tv_title);
        findViewById(R.id.gf_tv_back).setOnClickListener(this);
        TextView confirm = (TextView) findViewById(R.id.gf_tv_confirm);
        confirm.setOnClickListener(this);
        // Confirm shows only in multi mode; single mode finishes on the tap itself.
        confirm.setVisibility(mConfig.isMutiSelect() ? View.VISIBLE : View.GONE);
        GridView grid = (GridView) findViewById(R.id.gf_gv_photos);
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        updateTitle();

        // From API level 33 (TIRAMISU) gallery reads need READ_MEDIA_IMAGES; older levels use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            // The photos load only once onRequestPermissionsResult sees a grant; until then the
            // grid holds at most the camera tile.
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // An empty result array counts as a refusal and closes the picker with a failure.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            finishWithFailure("没有读取相册的权限");
        }
    }

    private void loadPhotos() {
        mPhotos.clear();
        // Only the file path column is read, newest first by DATE_ADDED, so the grid starts with
        // the latest pictures.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path are skipped, as are paths in the config's filter; the match is
                // on the exact path text.
                if (path != null && !mConfig.getFilterList().contains(path)) {
                    mPhotos.add(path);
                }
            }
            cursor.close();
        }
        // The empty text shows only with no photos and no camera tile, since the tile alone still
        // gives something to tap.
        findViewById(R.id.gf_tv_empty).setVisibility(mPhotos.isEmpty() && !mConfig.isCamera() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        // Multi mode shows the tick count against the maximum, e.g. 已选2/9 for two ticks of nine;
        // single mode shows a fixed title.
        mTitle.setText(mConfig.isMutiSelect() ? "已选" + mSelected.size() + "/" + mConfig.getMaxSize() : "选择图片");
    }

    @Override
    public void onClick(View v) {
        // Only the back and confirm texts get this listener, so any other id here is the confirm
        // button.
        if (v.getId() == R.id.gf_tv_back) {
            onBackPressed();
        } else if (mSelected.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
        } else {
            finishWithResult();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // full is taken before the tap is applied and is never true in single mode, where each tap
        // replaces the choice.
        boolean full = mConfig.isMutiSelect() && mSelected.size() >= mConfig.getMaxSize();
        // The camera tile is refused when multi mode is full, since a new shot is added on top of
        // the ticks.
        if (mConfig.isCamera() && position == 0) {
            if (full) {
                Toast.makeText(this, "最多只能选择" + mConfig.getMaxSize() + "张图片", Toast.LENGTH_SHORT).show();
            } else {
                takePhoto();
            }
            return;
        }
        // Example: with the camera tile, grid position 3 is mPhotos index 2; without it, index 3.
        String path = mPhotos.get(position - (mConfig.isCamera() ? 1 : 0));
        // Single mode replaces any earlier choice and ends the picker on this tap.
        if (!mConfig.isMutiSelect()) {
            mSelected.clear();
            mSelected.add(path);
            finishWithResult();
        } else if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (full) {
            Toast.makeText(this, "最多只能选择" + mConfig.getMaxSize() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(path);
        }
        // The title count and the tick marks are refreshed after every change.
        updateTitle();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The back key and the back text both report a cancel, so the caller always gets an
        // answer.
        finishWithFailure("已取消选择图片");
    }

    private void takePhoto() {
        // The current time in milliseconds gives each shot its own file in the app's external
        // Pictures folder.
        mCameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        // FileProvider gives the camera app a content URI for a file this app owns; the authority
        // must match a provider declared for this package, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write the photo through that URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // When no app handles the capture intent, take-photo mode has no grid to fall back to and
        // closes with a failure; in the grid a toast is enough.
        if (intent.resolveActivity(getPackageManager()) == null) {
            if (mTakePhotoAction) {
                finishWithFailure("没有找到相机");
            } else {
                Toast.makeText(this, "没有找到相机", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A non-empty file confirms that the camera wrote the photo; mCameraFile may have come
        // back from saved state. In multi mode the shot joins the earlier ticks and all are
        // returned together.
        if (resultCode == RESULT_OK && mCameraFile != null && mCameraFile.length() > 0) {
            mSelected.add(mCameraFile.getPath());
            finishWithResult();
        } else if (mTakePhotoAction) {
            finishWithFailure("已取消拍照");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending photo's path so onCreate can rebuild mCameraFile if the activity is
        // recreated while the camera is in front.
        if (mCameraFile != null) {
            outState.putString(CAMERA_FILE, mCameraFile.getPath());
        }
    }

    private void finishWithResult() {
        List<PhotoInfo> result = new ArrayList<>();
        for (String path : mSelected) {
            PhotoInfo photo = new PhotoInfo();
            // crop returns the original path unless a forced crop applies, so each PhotoInfo
            // points at the picked file or at a cropped copy.
            photo.setPhotoPath(crop(path));
            result.add(photo);
        }
        // The callback is read before finish and called after it, so the caller reacts while the
        // picker is already closing.
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.mCallback;
        finish();
        if (callback != null) {
            callback.onHanlderSuccess(GalleryFinal.mRequestCode, result);
        }
    }

    private void finishWithFailure(String message) {
        // Same order as finishWithResult: read the callback, finish, then report.
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.mCallback;
        finish();
        if (callback != null) {
            callback.onHanlderFailure(GalleryFinal.mRequestCode, message);
        }
    }

    /**
     * With a forced crop, cuts the largest middle part of the photo with the crop's proportions,
     * scales it to the crop size and returns the path of that copy (in the cache folder).
     */
    private String crop(String path) {
        int width = mConfig.getCropWidth();
        // A square crop uses the width for both sides, so cropHeight is ignored then.
        int height = mConfig.isCropSquare() ? width : mConfig.getCropHeight();
        // The path comes back unchanged unless both crop and forceCrop are on and both sides are
        // positive.
        if (!mConfig.isCrop() || !mConfig.isForceCrop() || width <= 0 || height <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the image size, no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the halved image still covers the crop on both sides, so
        // the bitmap stays at least crop-sized with less memory. Example: 4000x3000 for a 600x600
        // crop goes to 2, then 4 (1000x750), and stops since 500 is below 600.
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded keeps its original path.
        if (source == null) {
            return path;
        }
        // Fits the crop's proportions into the bitmap: for 1000x750 and 600x600, min(1.667, 1.25)
        // = 1.25, so the part is 750x750.
        float scale = Math.min(source.getWidth() / (float) width, source.getHeight() / (float) height);
        int partWidth = (int) (width * scale);
        int partHeight = (int) (height * scale);
        // Centres the part: x offset (1000 - 750) / 2 = 125, y offset 0; the next line scales it
        // to exactly 600x600.
        Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - partWidth) / 2, (source.getHeight() - partHeight) / 2, partWidth, partHeight);
        Bitmap cropped = Bitmap.createScaledBitmap(part, width, height, true);
        // nanoTime keeps names distinct when several photos of one result are cropped.
        File file = new File(getCacheDir(), "gf_crop_" + System.nanoTime() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only while it points at this instance, so destroying an older
        // picker does not clear a newer one's reference.
        if (Global.mPhotoSelectActivity == this) {
            Global.mPhotoSelectActivity = null;
        }
    }

    /** The grid: the camera tile first when the config has it, then one square per photo. */
    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra item when the config has the camera tile.
            return mPhotos.size() + (mConfig.isCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep the camera tile's TextView and the photo cells apart when views
            // are recycled, so the casts in getView see the right class.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mConfig.isCamera() && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every cell is a square a third of the screen width wide.
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            if (getItemViewType(position) == 0) {
                TextView camera = convertView != null ? (TextView) convertView : new TextView(PhotoSelectActivity.this);
                camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.parseColor("#eeeeee"));
                camera.setTextColor(Color.parseColor("#666666"));
                camera.setText("拍照");
                return camera;
            }
            FrameLayout cell = (FrameLayout) convertView;
            // A cell is built only when none is recycled; child 0 is the image and child 1 the
            // tick, an order the lines below rely on.
            if (cell == null) {
                cell = new FrameLayout(PhotoSelectActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                GFImageView image = new GFImageView(PhotoSelectActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(size, size));
                TextView tick = new TextView(PhotoSelectActivity.this);
                tick.setText("✓");
                tick.setGravity(Gravity.CENTER);
                tick.setTextColor(Color.WHITE);
                tick.setBackgroundColor(Color.parseColor("#2fb35a"));
                cell.addView(tick, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.RIGHT));
            }
            String path = mPhotos.get(position - (mConfig.isCamera() ? 1 : 0));
            GalleryGlideImageLoader.displayImage(PhotoSelectActivity.this, path, (ImageView) cell.getChildAt(0),
                    getResources().getDrawable(R.drawable.ic_gf_default_photo));
            // The tick is set on every bind because a recycled cell may still carry another
            // photo's state.
            cell.getChildAt(1).setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
