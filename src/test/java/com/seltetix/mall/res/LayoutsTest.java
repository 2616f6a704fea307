/*
 * Inflates each layout id in R.layout inside a bare AppCompatActivity and fails with a list of all
 * layouts that threw.
 */
package com.seltetix.mall.res;

import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.seltetix.mall.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout the code names inflates, with the view classes it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> broken = new ArrayList<>();
        // Reads the ids from R.layout's static fields by reflection, so new layouts are checked
        // without editing the test.
        for (Field f : R.layout.class.getFields()) {
            try {
                inflater.inflate(f.getInt(null), new FrameLayout(activity), true);
            } catch (Exception | Error e) {
                // Errors are collected too, so one bad layout does not end the loop.
                broken.add(f.getName() + ": " + e);
            }
        }
        assertTrue(String.join("\n", broken), broken.isEmpty());
    }
}
