package in.srain.cube.views.ptr;

// Stand-in for ultra-pull-to-refresh with load more (in.srain.cube.views.ptr.PtrFrameLayout):
// only the members the app calls.

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one content view (its last child). A vertical drag down while the content is at its top
 * moves the content down; released beyond the refresh distance it starts a refresh
 * (PtrHandler.onRefreshBegin). In mode BOTH a drag up at the bottom does the same for load more
 * (PtrDefaultHandler2.onLoadMoreBegin). refreshComplete() ends either and moves the content back.
 */
public class PtrFrameLayout extends FrameLayout {

    public enum Mode {
        REFRESH, BOTH
    }

    private Mode mMode = Mode.BOTH;
    private PtrHandler mPtrHandler;
    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mPullToRefresh;
    private boolean mDisableWhenHorizontalMove;
    protected final int mHeaderHeight;
    private final int mTouchSlop;

    private float mDownX;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mPull;
    private boolean mHorizontalMove;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    /** true: the refresh starts as soon as the pull reaches the refresh distance, not on release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    /** true: a gesture that starts sideways is left to the children (pagers, banners). */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh at once, as if the user had pulled down. */
    public void autoRefresh() {
        if (!mRefreshing && mPtrHandler != null && getContent() != null) {
            startRefresh(false);
        }
    }

    /** Ends the refresh or load more under way and moves the content back. */
    public void refreshComplete() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        onRefreshComplete();
        moveContentBack(mDurationToCloseHeader);
    }

    protected void onRefreshComplete() {
    }

    protected static final int STATE_IDLE = 0, STATE_PULL = 1, STATE_OVER = 2, STATE_REFRESHING = 3;

    /** Called as the pull moves or the state changes, for a header or footer to show it. */
    protected void onPtrStateChange(boolean loadMore, int state) {
    }

    protected View getContent() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public boolean dispatchTouchEventSupper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContent();
        if (!isEnabled() || content == null || mPtrHandler == null || mRefreshing) {
            return dispatchTouchEventSupper(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mPull = 0;
                mHorizontalMove = false;
                return dispatchTouchEventSupper(e);
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                float dy = e.getY() - mDownY;
                if (mPull == 0 && !mHorizontalMove) {
                    if (mDisableWhenHorizontalMove && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mHorizontalMove = true;
                    } else if (dy > mTouchSlop && mPtrHandler.checkCanDoRefresh(this, content, null)) {
                        mPull = 1;
                    } else if (dy < -mTouchSlop && mMode == Mode.BOTH && mPtrHandler instanceof PtrDefaultHandler2
                            && ((PtrDefaultHandler2) mPtrHandler).checkCanDoLoadMore(this, content, null)) {
                        mPull = -1;
                    }
                    if (mPull != 0) {
                        // From here the gesture is the pull's: the children get a cancel.
                        mDownY = e.getY();
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        dispatchTouchEventSupper(cancel);
                        cancel.recycle();
                    }
                }
                if (mPull == 0) {
                    return dispatchTouchEventSupper(e);
                }
                float offset = (e.getY() - mDownY) / mResistance;
                if (offset * mPull < 0) {
                    offset = 0;
                }
                content.setTranslationY(offset);
                boolean over = Math.abs(offset) >= mHeaderHeight * mRatioOfHeaderHeightToRefresh;
                onPtrStateChange(mPull < 0, over ? STATE_OVER : STATE_PULL);
                if (over && mPullToRefresh) {
                    startRefresh(mPull < 0);
                    mPull = 0;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull == 0) {
                    return dispatchTouchEventSupper(e);
                }
                if (Math.abs(content.getTranslationY()) >= mHeaderHeight * mRatioOfHeaderHeightToRefresh) {
                    startRefresh(mPull < 0);
                } else {
                    moveContentBack(mDurationToClose);
                }
                mPull = 0;
                return true;
            default:
                return mPull == 0 ? dispatchTouchEventSupper(e) : true;
        }
    }

    private void startRefresh(boolean loadMore) {
        mRefreshing = true;
        mLoadingMore = loadMore;
        onPtrStateChange(loadMore, STATE_REFRESHING);
        View content = getContent();
        content.animate().translationY(mKeepHeaderWhenRefresh ? (loadMore ? -mHeaderHeight : mHeaderHeight) : 0)
                .setDuration(mDurationToClose).start();
        if (loadMore) {
            ((PtrDefaultHandler2) mPtrHandler).onLoadMoreBegin(this);
        } else {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void moveContentBack(int duration) {
        onPtrStateChange(mLoadingMore, STATE_IDLE);
        View content = getContent();
        if (content != null) {
            content.animate().translationY(0).setDuration(duration).start();
        }
    }
}
