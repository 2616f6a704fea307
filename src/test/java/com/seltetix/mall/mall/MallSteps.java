package com.seltetix.mall.mall;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltetix.mall.AppHost;
import com.seltetix.mall.MainActy;
import com.seltetix.mall.R;

/** Small steps the mall tests share: reading and tapping what a screen shows. */
final class MallSteps {
    private MallSteps() {
    }

    /** Logs in and taps the mall tab, as a shopper does. */
    static MainActy openMall(AppHost host) {
        MainActy main = host.login();
        host.click(R.id.rb_shopping);
        return main;
    }

    static JsonObject json(String lenient) {
        return JsonParser.parseString(lenient).getAsJsonObject();
    }

    /** All the text the shown views of a tree hold, separated by "|". */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    static String screen(AppHost host) {
        return texts(host.current().getWindow().getDecorView());
    }

    /** Waits until the top screen shows the text. */
    static void shows(AppHost host, String text) {
        host.waitFor("\"" + text + "\" on " + host.current() + " (shows: " + screen(host) + ")",
                () -> screen(host).contains(text));
    }

    /** Clicks the shown view with this text (or the nearest clickable one around it). */
    static void clickText(AppHost host, String text) {
        shows(host, text);
        View v = find(host.current().getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        host.settle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The row view at an adapter position. */
    static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("no row " + position + " in " + rv);
        return h.itemView;
    }

    /** A finger tap on a row (for lists that listen to touches rather than clicks). */
    static void tap(AppHost host, RecyclerView rv, int position) {
        View row = row(rv, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.settle();
    }
}
