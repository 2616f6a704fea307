/*
 * Plays on-screen gift announcements. addGift sends each gift, by id, either to one of four
 * dedicated full-screen animations (plane, cruise ship, rocket, sports car) or to two shared
 * banner slots. Each dedicated animation has a show flag and a pending list. While the flag is
 * set, new gifts of that kind are parked; when its AnimatorSet ends, the flag is cleared and the
 * newest parked gift is played. Other gifts use whichever banner slot is free, or else wait in a
 * common list that either slot drains when it finishes.
 */
package com.seltetix.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.GiftBean;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物动画
 */

public class GiftLayout extends RelativeLayout {
    /**
     * Two banner slots for gifts without a dedicated animation; both take waiting gifts from
     * giftSendModelList.
     */
    private GiftFrameLayout mGiftLayout1, mGiftLayout2;
    /**
     * Shared backlog for the banner slots; a finishing slot takes the last entry, so the newest
     * waiting gift is shown before older ones.
     */
    private List<GiftBean> giftSendModelList = new ArrayList<>();

    private FrameLayout mGiftPlan;

    private ImageView mImgPlanAirscrew;
    private TextView mTvPlanTitle;

    private FrameLayout mCarLayout;
    private TextView mTvCarTitle;

    private RelativeLayout mGiftHullLayout;
    private RelativeLayout mGiftHull;
    private TextView mTvHullTitle;
    private ImageView mImgHullUserhead;

    private RelativeLayout mGiftRocket;
    private TextView mTvRocketTitle;

    /**
     * Screen size in pixels, read once in initView; the flight paths use it as travel distance so
     * the views pass beyond the visible area.
     */
    private int screenWidth, screenHeight;

    /**
     * Each flag is true from the moment its main animator starts until its whole AnimatorSet ends;
     * the paired list holds gifts of that kind received in the meantime.
     */
    private boolean carShow;
    private List<GiftBean> carList = new ArrayList<>();
    private boolean airShow;
    private List<GiftBean> airList = new ArrayList<>();
    private boolean hullShow;
    private List<GiftBean> hullList = new ArrayList<>();
    private boolean rocketShow;
    private List<GiftBean> rocketList = new ArrayList<>();

    public GiftLayout(Context context) {
        super(context);
        initView(context);
    }

    public GiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The screen size must be known before any gift plays, because every flight path is
        // computed from it.
        screenWidth = Util.getScreenWidth(context);
        screenHeight = Util.getScreenHeight(context);

        // Attaches gift_layout as children of this view, so the lookups below search it; each cast
        // relies on that layout's element type for the id.
        inflate(context, R.layout.gift_layout, this);
        mGiftLayout1 = (GiftFrameLayout) findViewById(R.id.gift_layout1);
        mGiftLayout2 = (GiftFrameLayout) findViewById(R.id.gift_layout2);

        mGiftPlan = (FrameLayout) findViewById(R.id.gift_plan);
        mImgPlanAirscrew = (ImageView) findViewById(R.id.img_plan_airscrew);
        mTvPlanTitle = (TextView) findViewById(R.id.tv_plan_title);

        mCarLayout = (FrameLayout) findViewById(R.id.gift_car);
        mTvCarTitle = (TextView) findViewById(R.id.tv_car_title);

        mGiftHullLayout = (RelativeLayout) findViewById(R.id.gift_hull_layout);
        mGiftHull = (RelativeLayout) findViewById(R.id.gift_hull);
        mTvHullTitle = (TextView) findViewById(R.id.tv_hull_title);
        mImgHullUserhead = (ImageView) findViewById(R.id.img_hull_userhead);

        mGiftRocket = (RelativeLayout) findViewById(R.id.gift_rocket);
        mTvRocketTitle = (TextView) findViewById(R.id.tv_rocket_title);
    }

    public void addGift(GiftBean giftBean) {

        // Ids 13, 14, 15 and 11 select the dedicated animations; any other id, e.g. 12, falls
        // through to the banner slots.
        switch (giftBean.getGiftid()) {
            case 13: //飞机
                if (airShow) {
                    airList.add(giftBean);
                } else {
                    air(giftBean);
                }
                break;
            case 14: //游轮
                if (hullShow) {
                    hullList.add(giftBean);
                } else {
                    hull(giftBean);
                }
                break;
            case 15: //火箭
                if (rocketShow) {
                    rocketList.add(giftBean);
                } else {
                    rocket(giftBean);
                }
                break;
            case 11: //跑车
                if (carShow) {
                    carList.add(giftBean);
                } else {
                    car(giftBean);
                }
                break;
            default:
                // Slot 1 is tried first, so with both idle a gift always lands in slot 1; with
                // both busy it waits in giftSendModelList until a slot's animation ends.
                if (!mGiftLayout1.isShowing()) {
                    starGiftAnimation(mGiftLayout1, giftBean);
                } else if (!mGiftLayout2.isShowing()) {
                    starGiftAnimation(mGiftLayout2, giftBean);
                } else {
                    giftSendModelList.add(giftBean);
                }
                break;
        }

    }

    /**
     * Binds the gift to the slot and runs the slot's own animation for giftnum; the returned
     * AnimatorSet is used only to learn when the slot becomes free.
     */
    private void starGiftAnimation(final GiftFrameLayout view, GiftBean giftBean) {
        view.setModel(giftBean);
        AnimatorSet animatorSet = view.startAnimation(giftBean.getGiftnum());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // On end, the same slot at once takes the newest waiting gift and recurses through
                // this method, so a slot keeps playing until the backlog is empty; the other slot
                // may draw from the same list.
                synchronized (giftSendModelList) {
                    if (giftSendModelList.size() > 0) {
                        GiftBean giftBean = giftSendModelList.get(giftSendModelList.size() - 1);
                        giftSendModelList.remove(giftSendModelList.size() - 1);
                        starGiftAnimation(view, giftBean);
                    }
                }
            }
        });
    }

    private void rocket(final GiftBean giftBean) {
        // Caption is the sender's name, a fixed phrase, then count, units and gift name
        // concatenated with no separators; the other three animations build theirs the same way.
        mTvRocketTitle.setText(giftBean.getUsername() + "送给主播" + giftBean.getGiftnum() + giftBean.getUnits() + giftBean.getGiftname());
        // Rises from -100 to -screenHeight; with a 1920 px screen the rocket travels 1820 px
        // upward in 8 s, and the anticipate curve first moves it slightly downward before it
        // accelerates.
        ObjectAnimator rocketanim = ObjectAnimator.ofFloat(mGiftRocket, "translationY", -100f, -screenHeight);
        rocketanim.setDuration(8000);
        rocketanim.setInterpolator(new AnticipateInterpolator());
        rocketanim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The flag is raised when the flight actually starts, and it stays set through the
                // hidden return trip because only the set's listener clears it.
                rocketShow = true;
                mGiftRocket.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding the rocket before the return keeps the 200 ms snap back to 0 out of
                // sight.
                mGiftRocket.setVisibility(INVISIBLE);
            }
        });
        // Restores translationY to 0 so the next run starts from the layout position again.
        ObjectAnimator backanim = ObjectAnimator.ofFloat(mGiftRocket, "translationY", -screenHeight, 0);
        backanim.setDuration(200);
        backanim.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The newest queued rocket gift starts here; its own listeners raise the flag
                // again when its flight begins.
                rocketShow = false;
                synchronized (rocketList) {
                    if (rocketList.size() > 0) {
                        GiftBean model = rocketList.get(rocketList.size() - 1);
                        rocketList.remove(rocketList.size() - 1);
                        rocket(model);
                    }
                }

            }
        });
        // The return waits for the flight, so the set's end, and with it the queue drain, comes
        // only after both, about 8.2 s.
        animatorSet.play(backanim).after(rocketanim);
        animatorSet.start();
    }

    private void air(final GiftBean giftBean) {

        mTvPlanTitle.setText(giftBean.getUsername() + "送给主播" + giftBean.getGiftnum() + giftBean.getUnits() + giftBean.getGiftname());

        // The propeller turns once every 150 ms and repeats without end while the plane flies.
        final ObjectAnimator rotationanim = ObjectAnimator.ofFloat(mImgPlanAirscrew, "rotation", 0f, -360f);
        rotationanim.setDuration(150);
        rotationanim.setInterpolator(new LinearInterpolator());
        rotationanim.setRepeatCount(Animation.INFINITE);

        // The flight runs from the plane's measured width to -screenWidth in X and from one plane
        // height above to 500 px below in Y. With a width of 300 and a 1080 px screen, that is a
        // 1380 px leftward path, slow at first because of the accelerate curve.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", mGiftPlan.getMeasuredWidth(), -screenWidth);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", -mGiftPlan.getMeasuredHeight(), 500);
        ObjectAnimator airanimator = ObjectAnimator.ofPropertyValuesHolder(mGiftPlan, translationX, translationY);
        airanimator.setDuration(8000);
        airanimator.setInterpolator(new AccelerateInterpolator());
        airanimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                airShow = true;
                mGiftPlan.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mGiftPlan.setVisibility(INVISIBLE);
                // An AnimatorSet cannot finish while a child repeats forever. Cancelling the
                // rotation here lets the set end, so airShow is cleared and the queue is drained.
                rotationanim.cancel();
            }
        });

        // The return starts exactly where the flight ended, at (-screenWidth, 500), and resets
        // both translations to 0 while the plane is hidden.
        PropertyValuesHolder backtranslationX = PropertyValuesHolder.ofFloat("translationX", -screenWidth, 0);
        PropertyValuesHolder backtranslationY = PropertyValuesHolder.ofFloat("translationY", 500, 0);
        ObjectAnimator backanimator = ObjectAnimator.ofPropertyValuesHolder(mGiftPlan, backtranslationX, backtranslationY);
        backanimator.setDuration(200);
        backanimator.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                airShow = false;
                synchronized (airList) {
                    if (airList.size() > 0) {
                        GiftBean model = airList.get(airList.size() - 1);
                        airList.remove(airList.size() - 1);
                        air(model);
                    }
                }
            }
        });

        // The rotation runs alongside the flight; the return is chained after the flight only,
        // since the rotation never completes on its own.
        animatorSet.play(rotationanim).with(airanimator);
        animatorSet.play(backanimator).after(airanimator);
        animatorSet.start();
    }

    private void car(final GiftBean giftBean) {
        mTvCarTitle.setText(giftBean.getUsername() + "送给主播" + giftBean.getGiftnum() + giftBean.getUnits() + giftBean.getGiftname());
        // Same path shape as the plane: from the measured width to -screenWidth in X and from
        // minus the measured height to 500 in Y, over 8 s with acceleration.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", mCarLayout.getMeasuredWidth(), -screenWidth);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", -mCarLayout.getMeasuredHeight(), 500);
        ObjectAnimator caranimator = ObjectAnimator.ofPropertyValuesHolder(mCarLayout, translationX, translationY);
        caranimator.setDuration(8000);
        caranimator.setInterpolator(new AccelerateInterpolator());
        caranimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                carShow = true;

                mCarLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hidden at the flight's end so the 200 ms return to the origin is not seen.
                mCarLayout.setVisibility(INVISIBLE);
            }
        });

        PropertyValuesHolder backtranslationX = PropertyValuesHolder.ofFloat("translationX", -screenWidth, 0);
        PropertyValuesHolder backtranslationY = PropertyValuesHolder.ofFloat("translationY", 500, 0);
        ObjectAnimator backanimator = ObjectAnimator.ofPropertyValuesHolder(mCarLayout, backtranslationX, backtranslationY);
        backanimator.setDuration(200);
        backanimator.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flag is cleared before the newest waiting car gift is replayed; that gift's
                // start listener sets it again.
                carShow = false;
                synchronized (giftSendModelList) {
                    if (carList.size() > 0) {
                        GiftBean model = carList.get(carList.size() - 1);
                        carList.remove(carList.size() - 1);
                        car(model);
                    }
                }
            }
        });
        animatorSet.play(backanimator).after(caranimator);
        animatorSet.start();
    }

    private void hull(final GiftBean giftBean) {
        mTvHullTitle.setText(giftBean.getUsername() + "送给主播" + giftBean.getGiftnum() + giftBean.getUnits() + giftBean.getGiftname());
        // Loads the sender's avatar, cropped to a circle, into the ship's head image before the
        // ship starts moving.
        ImageLoaderFactory.getLoader().loadUrlImage(getContext(), giftBean.getUserhead(),new GlideCircleTransform(getContext()), mImgHullUserhead);
        // The ship sails left to right at constant speed, from one ship width off its left start
        // (using the current laid-out width) to screenWidth, drifting 300 px down.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", -mGiftHull.getWidth(), screenWidth);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0, 300);
        final ObjectAnimator hullanimator = ObjectAnimator.ofPropertyValuesHolder(mGiftHull, translationX, translationY);
        hullanimator.setDuration(8000);
        hullanimator.setInterpolator(new LinearInterpolator());
        hullanimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                hullShow = true;
                mGiftHullLayout.setVisibility(VISIBLE);
                // Alpha is reset to 1 because the previous run's fade left the outer layout fully
                // transparent.
                mGiftHullLayout.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        // The fade targets the outer hull layout rather than the moving ship, and hides it once
        // fully transparent.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mGiftHullLayout, "alpha", 1f, 0f);
        alpha.setDuration(1000);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mGiftHullLayout.setVisibility(INVISIBLE);
            }
        });

        // The return starts at the sail's end point, (screenWidth, 300), and runs after the fade
        // so the reset to 0 is never visible.
        PropertyValuesHolder backtranslationX = PropertyValuesHolder.ofFloat("translationX", screenWidth, 0);
        PropertyValuesHolder backtranslationY = PropertyValuesHolder.ofFloat("translationY", 300, 0);
        ObjectAnimator backanimator = ObjectAnimator.ofPropertyValuesHolder(mGiftHull, backtranslationX, backtranslationY);
        backanimator.setDuration(200);
        backanimator.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hullShow = false;
                synchronized (hullList) {
                    if (hullList.size() > 0) {
                        GiftBean model = hullList.get(hullList.size() - 1);
                        hullList.remove(hullList.size() - 1);
                        hull(model);
                    }
                }
            }
        });
        // Order is sail 8 s, fade 1 s, then return 200 ms; the set ends after about 9.2 s, and
        // only then is hullShow cleared and the queue drained.
        animatorSet.play(alpha).after(hullanimator);
        animatorSet.play(backanimator).after(alpha);
        animatorSet.start();

    }
}
