/*
 * Shows one gift notification row with the sender's avatar and name, the gift image, a caption and
 * a count, and animates it in and out. The constructor inflates the row and caches its views, and
 * setModel fills them from a GiftBean. startAnimation hides the image and count, then builds one
 * AnimatorSet from the fly-in, image, count, fade-out and final animators through
 * GiftAnimationUtil. Listeners reveal the image and count in stages and raise the count on each
 * repeat. They keep isShowing true from the first fly-in's start until the whole set ends, when
 * starNum returns to 1.
 */
package com.seltetix.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.GiftBean;
import com.seltetix.base.utils.GiftAnimationUtil;
import com.seltetix.mall.R;
import com.tencent.qcloud.suixinbo.utils.UIUtils;

public class GiftFrameLayout extends FrameLayout {
    private Context context;
    private LayoutInflater mInflater;
    View view;
    LinearLayout giftLayout;
    ImageView giftImg;
    MagicTextView giftNum;
    ImageView userhead;
    TextView userName;
    TextView giftName;
    /**
     * Count currently shown after the "x"; starts at 1, rises on each count-animation repeat and
     * is reset to 1 when the set ends.
     */
    int starNum = 1;
    int repeatCount = 0;
    /**
     * Lets callers tell whether the row is mid-animation; set when the layout fly-in starts and
     * cleared when the whole set ends.
     */
    private boolean isShowing = false;

    public GiftFrameLayout(Context context) {
        this(context, null);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added explicitly, so the row becomes this
        // layout's only child.
        view = mInflater.inflate(R.layout.live_gift_iteam, this, false);
        giftLayout = (LinearLayout) view.findViewById(R.id.gift_layout);
        giftImg = (ImageView) view.findViewById(R.id.gift_img);
        giftNum = (MagicTextView) view.findViewById(R.id.gift_num);
        userhead = (ImageView) view.findViewById(R.id.user_head);
        userName = (TextView) view.findViewById(R.id.user_name);
        giftName = (TextView) view.findViewById(R.id.gift_name);
        addView(view);
    }

    public void hideView() {
        giftImg.setVisibility(View.INVISIBLE);
        giftNum.setVisibility(View.INVISIBLE);
    }

    /**
     * A zero gift image, a zero count or an empty user name leaves that view's previous value in
     * place, so a reused row keeps what it showed before; the caption is always rewritten.
     */
    public void setModel(GiftBean model) {
        showHeadIcon(userhead, model.getUserhead());
        if (model.getGiftshow() != 0) {
            giftImg.setImageResource(model.getGiftshow());
        }
        if (model.getGiftnum() != 0) {
            repeatCount = model.getGiftnum();
        }
        if (!TextUtils.isEmpty(model.getUsername())) {
            userName.setText(model.getUsername());
        }
        giftName.setText("送给主播" + model.getGiftnum() + model.getUnits() + model.getGiftname());
    }

    /**
     * With no avatar URL, the bundled default avatar is decoded and cropped to a circle here;
     * otherwise the image loader fetches the URL with a circle transform into userhead.
     */
    private void showHeadIcon(ImageView view, String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            Bitmap cirBitMap = UIUtils.createCircleImage(BitmapFactory.decodeResource(this.getResources(), R.drawable.default_avatar), 0);
            view.setImageBitmap(cirBitMap);
        } else {
            ImageLoaderFactory.getLoader().loadUrlImage(context, avatar,
                    new GlideCircleTransform(context),userhead);
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Returns the set to the caller. hideView runs first so the image and count start hidden and
     * appear only through the listeners below.
     */
    public AnimatorSet startAnimation(int futureRepeat) {
        hideView();
        //礼物横向移动
        ObjectAnimator flyIn = GiftAnimationUtil.createFlyFromLtoR(giftLayout, -getWidth(), 0, 400, new OvershootInterpolator());
        // The start offset is minus this layout's current width, so before layout (width 0) there
        // is no slide distance. On start the layout turns visible and fully opaque, undoing the
        // previous fade-out, and the count text resets to x 1.
        flyIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setVisibility(VISIBLE);//显示控件
                setAlpha(1);
                isShowing = true;
                giftNum.setText("x " + 1);
            }
        });
        //礼物图片飞入
        ObjectAnimator flyIn2 = GiftAnimationUtil.createFlyFromLtoR(giftImg, -getWidth(), 0, 400, new DecelerateInterpolator());
        // The image appears when its own fly-in starts, and the count shows only once the image
        // has landed.
        flyIn2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                giftImg.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                giftNum.setVisibility(VISIBLE);
            }
        });

        //更行礼物数量
        ObjectAnimator numAnim = GiftAnimationUtil.scaleGiftNum(giftNum, futureRepeat - 1);

        // futureRepeat - 1 is passed as the repeat argument and each repeat pre-increments
        // starNum. If the count animation repeats that many times, futureRepeat 3 shows x 1, x 2,
        // x 3.
        numAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                giftNum.setText("x " + ++starNum);
            }
        });
        //离场
        ObjectAnimator fadeOut = GiftAnimationUtil.createFadeAnimator(this, 0, -100, 300, 400);
        // Hides the whole layout once it has faded, so it stays invisible until the next fly-in
        // starts.
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
            }
        });
        ObjectAnimator animator = GiftAnimationUtil.createFadeAnimator(this, 100, 0, 20, 0);
        // 将飞入、数字由大变小、以及飞出动画按照顺序链接起来，然后执行
        AnimatorSet seat= GiftAnimationUtil.startAnimation(flyIn, flyIn2, numAnim, fadeOut, animator);
        // Resetting at the end rather than at the start lets the next call begin again from x 1
        // with isShowing false.
        seat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                starNum = 1;
                isShowing = false;
            }
        });

        return seat;
    }
}
