/*
 * Shared setup and user steps for the community tests, built on a fresh AppHost per test with
 * location, camera, storage, media and audio permissions granted. Helpers find fragments (nested
 * ones too), views, feed rows and popups on the current screen, tap and drag over views, and read
 * the server store, failing with an AssertionError when something is not there. Gallery answers
 * media store queries from files the tests register through show; it is registered with the
 * content resolver on the first show after a clear, and tearDown clears it so the next test
 * registers and fills it anew.
 */
package com.seltetix.mall.community;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.seltetix.base.adapter.CommonListAdapter;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.mall.AppHost;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the community tests share: the host and small steps a user takes. */
abstract class CommunityBase {
    AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Granting these up front means the screens find the permissions already held when they
        // check them.
        shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Gallery keeps its files in static lists, so without this they would carry over into the
        // next test.
        Gallery.clear();
        host.stop();
    }

    /** A fragment of the top screen (searched among nested ones too). */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T fragment(Class<T> type) {
        // The search goes through the current activity's fragments depth first, testing each
        // fragment before its children, and returns the first match.
        T f = find(((FragmentActivity) host.current()).getSupportFragmentManager().getFragments(), type);
        if (f == null) throw new AssertionError("no " + type.getSimpleName() + " in " + host.current());
        return f;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(List<Fragment> list, Class<T> type) {
        for (Fragment f : list) {
            if (type.isInstance(f)) return (T) f;
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    static View in(View root, int id) {
        View v = root.findViewById(id);
        // The message names the id by its resource entry name so a failure shows which view was
        // missing.
        if (v == null) throw new AssertionError("no view " + root.getResources().getResourceEntryName(id) + " in " + root);
        return v;
    }

    /** The first view of a type under root. */
    static <T extends View> T first(View root, Class<T> type) {
        // Depth first in child order, testing root itself before any child; null when no view
        // matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = first(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    void tap(View v) {
        // callOnClick is tried when performClick reports that no click was handled.
        if (!v.performClick()) v.callOnClick();
        host.settle();
    }

    /** The row of a feed showing a post, scrolled into view. */
    View post(RecyclerView list, int comtyId) {
        // Looks the post up by id in the adapter's data, then shifts by the header count, e.g.
        // with one header, data index 0 is adapter position 1.
        CommonListAdapter a = (CommonListAdapter) list.getAdapter();
        List<ComtyListBean> data = a.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getComtyId() == comtyId) return row(list, i + a.getHeaderLayoutCount());
        }
        throw new AssertionError("post " + comtyId + " not in the list");
    }

    View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.settle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        // A row that was not laid out after scrolling fails here with its position instead of a
        // NullPointerException.
        if (h == null) throw new AssertionError("row " + position + " not laid out");
        return h.itemView;
    }

    static List<ComtyListBean> posts(RecyclerView list) {
        return ((CommonListAdapter) list.getAdapter()).getData();
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    void tapIn(Dialog d, int id) {
        tap(d.findViewById(id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Drags a finger down (dy > 0, pull to refresh) or up (dy < 0, load more) over a view. */
    void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // A pull down starts 50 pixels below the top edge and a pull up 50 pixels above the bottom
        // edge, halfway across.
        float x = v.getWidth() / 2f, y = dy > 0 ? 50 : v.getHeight() - 50;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart, each a tenth more of dy, e.g. dy 300 moves 30, 60 up to 300
            // pixels; the finger lifts at 250 ms.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y + dy, 0));
        host.settle();
    }

    JsonObject stored(String table, String key, Object value) {
        return host.server.store().find(table, key, value);
    }

    int count(String table, String key, Object value) {
        return host.server.store().where(table, key, value).size();
    }

    <T extends Activity> T waitScreen(Class<T> type) {
        // Waits for the screen type, then settles so the new screen has done its pending work
        // before it is returned.
        host.waitFor(type.getSimpleName(), () -> type.isInstance(host.current()));
        host.settle();
        return host.current(type);
    }

    /** The popup window shown last. */
    View popup() {
        PopupWindow p = shadowOf(host.app()).getLatestPopupWindow();
        // Fails when no popup was ever shown or the last one has been dismissed.
        if (p == null || !p.isShowing()) throw new AssertionError("no popup showing");
        return p.getContentView();
    }

    /**
     * The device's media store, as the pickers query it: the pictures and videos that tests put on
     * the device (files), newest first.
     */
    static class Gallery extends ContentProvider {
        /**
         * Newest first: show inserts at index 0.
         */
        private static final java.util.List<File> images = new java.util.ArrayList<>(), videos = new java.util.ArrayList<>();

        static void show(File file) {
            // Both lists empty means no file has been shown since the last clear, so the provider
            // is registered for the media store authority once per test.
            if (images.isEmpty() && videos.isEmpty()) ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
            (file.getName().endsWith(".mp4") ? videos : images).add(0, file);
        }

        static void clear() {
            images.clear();
            videos.clear();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI decides the list: one containing "/video/" gets the videos, any other the
            // images.
            boolean video = uri.toString().contains("/video/");
            MatrixCursor c = new MatrixCursor(projection);
            // Ids count from 1 in list order, so the newest file gets id 1.
            int id = 1;
            for (File f : video ? videos : images) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String col = projection[i];
                    // Only path, id, size, title and duration are filled, with duration fixed at
                    // 3000 for every file; any other requested column is null.
                    row[i] = col.equals(MediaStore.MediaColumns.DATA) ? f.getPath() : col.equals(MediaStore.MediaColumns._ID) ? id
                            : col.equals(MediaStore.MediaColumns.SIZE) ? f.length() : col.equals(MediaStore.MediaColumns.TITLE) ? f.getName()
                            : col.equals(MediaStore.Video.Media.DURATION) ? 3000 : null;
                }
                c.addRow(row);
                id++;
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            // Nothing to set up, since the files live in the static lists.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null and delete and update report no rows
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
