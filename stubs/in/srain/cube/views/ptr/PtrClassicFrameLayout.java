package in.srain.cube.views.ptr;

// Stand-in for ultra-pull-to-refresh with load more (in.srain.cube.views.ptr.PtrClassicFrameLayout).

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A PtrFrameLayout with a plain text header above the content and footer below it, uncovered
 * as the content is pulled, that tell the state and the time of the last refresh.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private static final Map<String, Long> sLastUpdateTimes = new HashMap<>();

    private final TextView mHeaderText;
    private final TextView mFooterText;
    private String mLastUpdateTimeKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderText = newHintView(context, Gravity.TOP);
        mFooterText = newHintView(context, Gravity.BOTTOM);
    }

    private TextView newHintView(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(12);
        view.setTextColor(0xff999999);
        addView(view, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, gravity));
        return view;
    }

    /** The time of the last refresh is kept per screen class: obj is the screen. */
    public void setLastUpdateTimeRelateObject(Object obj) {
        mLastUpdateTimeKey = obj.getClass().getName();
    }

    @Override
    protected void onRefreshComplete() {
        if (mLastUpdateTimeKey != null) {
            sLastUpdateTimes.put(mLastUpdateTimeKey, System.currentTimeMillis());
        }
    }

    @Override
    protected void onPtrStateChange(boolean loadMore, int state) {
        if (state == STATE_IDLE) {
            mHeaderText.setText("");
            mFooterText.setText("");
        } else if (loadMore) {
            mFooterText.setText(state == STATE_REFRESHING ? "正在加载..." : state == STATE_OVER ? "松开加载更多" : "上拉加载更多");
        } else {
            String text = state == STATE_REFRESHING ? "正在刷新..." : state == STATE_OVER ? "松开刷新" : "下拉刷新";
            Long last = mLastUpdateTimeKey == null ? null : sLastUpdateTimes.get(mLastUpdateTimeKey);
            mHeaderText.setText(last == null ? text : text + "\n上次更新 " + DateFormat.format("MM-dd HH:mm", last));
        }
    }
}
