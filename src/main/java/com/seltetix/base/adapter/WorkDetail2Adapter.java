/*
 * Binds one comment row of a work-detail screen into one of three layouts: a text comment, a voice
 * clip or a picture, chosen by each bean's item type. Every row repeats the same header (avatar,
 * verified badge, emoji-rendered nickname, VIP mark, formatted time) and an optional colored
 * "@user:" prefix. Voice rows probe the clip length with a short-lived MediaPlayer, whose prepared
 * callback posts the seconds to a Handler that sizes the voice bar and wires play and stop through
 * MediaManager. mAnimationDrawables is shared by all rows so that starting one voice animation
 * rewinds the others, and row clicks call back into the owning WorkDetailActy2.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.GlideRoundTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.WorkDetailCommentsBean;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.my.speech_sounds.CommonsUtils;
import com.seltetix.mall.my.speech_sounds.MediaManager;
import com.seltetix.mall.my.speech_sounds.Record;
import com.seltetix.mall.nearby.WorkDetailActy2;
import com.seltetix.mall.ui.activity.SingleImagePreviewActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Comment;

public class WorkDetail2Adapter extends BaseMultiItemQuickAdapter<WorkDetailCommentsBean.DataBean.ComtyListBean, BaseViewHolder> implements OnPhotoTapListener {
    /**
     * Every voice-row animation that has ever been tapped, so resetAnim can stop and rewind all of
     * them before a new one starts.
     */
    List<AnimationDrawable> mAnimationDrawables = new ArrayList<>();
    List<Comment> data = new ArrayList<>();
    private WorkDetailActy2 activity;
    /**
     * Duration in milliseconds from the last audio probe that finished; onPrepared converts it to
     * whole seconds.
     */
    private double duration;
    /**
     * Seconds most recently delivered to a voice row's Handler; it is shared by all rows and
     * overwritten on each message.
     */
    private int time1;
    private static final String TAG = "WorkDetail2Adapter";
    private PhotoViewAttacher photoViewAttacher;

    /**
     * The activity is kept for starting screens and for its delete dialog, its reply input field
     * and viewUserId, all used by the row click listener at the end of convert.
     */
    public WorkDetail2Adapter(List<WorkDetailCommentsBean.DataBean.ComtyListBean> data, WorkDetailActy2 activity) {
        super(data);
        // The view types are type1, type2 and type3, and the switch in convert uses the same
        // constants. type1 selects the plain comment layout.
        addItemType(WorkDetailCommentsBean.DataBean.ComtyListBean.type1, R.layout.item_comment2);
        addItemType(WorkDetailCommentsBean.DataBean.ComtyListBean.type2, R.layout.item_comment_type2);
        addItemType(WorkDetailCommentsBean.DataBean.ComtyListBean.type3, R.layout.item_comment_type3);
        this.activity = activity;
    }

    /**
     * Called for each bind, including when a recycled view is rebound, so every view property and
     * listener is set again here. Any other view type only gets the common row click listener.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final WorkDetailCommentsBean.DataBean.ComtyListBean comtyListBean) {

        switch (baseViewHolder.getItemViewType()) {
            case WorkDetailCommentsBean.DataBean.ComtyListBean.type1: // 普通类型
                ImageView head = baseViewHolder.getView(R.id.icm_iv_head);
                ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.headPic, new GlideCircleTransform(mContext), head);
                ImageView identify = baseViewHolder.getView(R.id.icm_iv_identify);
                // The badge is shown only when authList is non-null and non-empty and its first
                // entry has status 1; later entries are not checked.
                if (comtyListBean.authList != null && comtyListBean.authList.size() != 0 && comtyListBean.authList.get(0).status == 1) {
                    identify.setVisibility(View.VISIBLE);
                } else {
                    identify.setVisibility(View.GONE);
                }
                // The nickname goes through the emoji parser with size 14, while comment bodies
                // below use 13.
                SpannableStringBuilder name = EmojiParser.getInstance(mContext).convertToEmoji(comtyListBean.userNickname, 14);
                baseViewHolder.setText(R.id.icm_tv_name, name);
                ImageView yan = baseViewHolder.getView(R.id.icm_iv_yan);
                Util.changeVip(comtyListBean.vipLevel, yan);

                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                // submitTime is in seconds; multiplying by the long 1000L gives milliseconds
                // without int overflow, since a value such as 3,000,000 times an int 1000 would
                // pass the int range.
                baseViewHolder.setText(R.id.icm_tv_time, DateKit.formatdatatime(sdf2.format(new Date(comtyListBean.submitTime * 1000L))));

                ForegroundColorSpan httpBlueSpan = new ForegroundColorSpan(SVApp.getApp().getResources().getColor(R.color.editText_hint));
                // Both conditions are needed: a non-zero atId with a null atUser would throw in
                // atUser.length(), so such rows fall back to the plain text.
                if (comtyListBean.atId != 0 && comtyListBean.atUser != null) {
                    int len = comtyListBean.atUser.length();
                    int commentsLen = comtyListBean.comments.length();
                    String atComment = "@" + comtyListBean.atUser + ":" + comtyListBean.comments;
                    SpannableStringBuilder builder = EmojiParser.getInstance(activity).convertToEmoji(atComment, 13);
                    // The span covers the at sign, the name and the colon: for atUser "Tom" it
                    // colors "@Tom:", indices 0 to 5, which is len + 2.
                    builder.setSpan(httpBlueSpan, 0, len + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    baseViewHolder.setText(R.id.icm_tv_content, builder);
                } else {
                    SpannableStringBuilder buildert = EmojiParser.getInstance(activity).convertToEmoji(comtyListBean.comments, 13);
                    baseViewHolder.setText(R.id.icm_tv_content, buildert);
                }
                // Tapping the avatar opens the commenter's home page, passing userId under the
                // "userid" extra.
                head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MyHomePageActivity.class);
                        intent.putExtra("userid", comtyListBean.userId);
                        activity.startActivity(intent);
                    }
                });
                break;

            case WorkDetailCommentsBean.DataBean.ComtyListBean.type2: //音频


                // A new Record is made on every bind to hold this row's audio path and play state.
                final Record record = new Record();
                // The item view is tagged with the Record of its latest bind; the Handler checks
                // this tag, so a message from an earlier bind of a recycled view is ignored.
                baseViewHolder.itemView.setTag(R.id.iea_iv_voiceLine, record);
                // The Handler is created during binding, so messages are handled on the thread
                // that bound the row and may touch its views.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (baseViewHolder.itemView.getTag(R.id.iea_iv_voiceLine) != record) {
                            return;
                        }
                        // msg.obj holds the whole seconds boxed as an Integer by onPrepared below.
                        time1 = (int) msg.obj;

                        WWLog.e(TAG, "接受到的时间:" + time1);

                        TextView iea_tv_voicetime1 = baseViewHolder.getView(R.id.iea_tv_voicetime1);
                        // Clips shorter than one second arrive as 0 and are shown as "1''": 800 ms
                        // gives 800 / 1000 = 0 in onPrepared, then "1''" here.
                        iea_tv_voicetime1.setText(time1 > 0 ? time1 + "''" : "1''");
                        final ImageView ieaIvVoiceLine = baseViewHolder.getView(R.id.iea_iv_voiceLine);
                        final LinearLayout ieaLlSinger = baseViewHolder.getView(R.id.iea_ll_singer);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ieaIvVoiceLine.getLayoutParams();
                        // The voice bar width grows with the clip length, as computed by
                        // CommonsUtils.getVoiceLineWight.
                        layoutParams.width = CommonsUtils.getVoiceLineWight(mContext, time1);
                        ieaIvVoiceLine.setLayoutParams(layoutParams);


                        // The play listener is attached only after the duration arrives, so the
                        // bar cannot be tapped before the probe finishes.
                        ieaIvVoiceLine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                final AnimationDrawable animationDrawable = (AnimationDrawable) ieaLlSinger.getBackground();
                                // Rewinds and stops every remembered animation, this one included,
                                // before this row's animation starts, so only one row animates at
                                // a time.
                                resetAnim(animationDrawable);
                                animationDrawable.start();

                                // A second tap on a playing row stops playback through
                                // MediaManager and shows the first animation frame again.
                                if (record.isPlaying()) {
                                    record.setPlaying(false);
                                    MediaManager.release();
                                    animationDrawable.stop();
                                    animationDrawable.selectDrawable(0);
                                } else {
                                    record.setPlaying(true);
                                    //之前被调用过
                                    record.setPlaying(true);
                                    // Releasing first stops any clip another row may still be
                                    // playing before this row's clip starts.
                                    MediaManager.release();
                                    WWLog.e(TAG, "record.getPath:" + record.getPath());
                                    MediaManager.playSound(record.getPath(), new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            // When the clip ends, the animation returns to its
                                            // first frame and the row is marked stopped, so the
                                            // next tap plays again.
                                            animationDrawable.selectDrawable(0);
                                            animationDrawable.stop();
                                            record.setPlaying(false);
                                        }
                                    });
                                }
                            }
                        });
                    }
                };

                ImageView head2 = baseViewHolder.getView(R.id.icm_iv_head);

                ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.headPic, new GlideCircleTransform(mContext), head2);

                ImageView identify2 = baseViewHolder.getView(R.id.icm_iv_identify);

                if (comtyListBean.authList != null && comtyListBean.authList.size() != 0 && comtyListBean.authList.get(0).status == 1) {
                    identify2.setVisibility(View.VISIBLE);
                } else {
                    identify2.setVisibility(View.GONE);
                }

                SpannableStringBuilder name2 = EmojiParser.getInstance(mContext).convertToEmoji(comtyListBean.userNickname, 14);
                baseViewHolder.setText(R.id.icm_tv_name, name2);
                ImageView yan2 = baseViewHolder.getView(R.id.icm_iv_yan);
                Util.changeVip(comtyListBean.vipLevel, yan2);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                baseViewHolder.setText(R.id.icm_tv_time, DateKit.formatdatatime(sdf.format(new Date(comtyListBean.submitTime * 1000L))));

                ForegroundColorSpan httpBlueSpan2 = new ForegroundColorSpan(SVApp.getApp().getResources().getColor(R.color.editText_hint));
                // The at_somebody view is shown for a non-zero atId with a non-null atUser and
                // hidden otherwise.
                if (comtyListBean.atId != 0 && comtyListBean.atUser != null) {
                    // Voice rows show the "@user:" text in a separate at_somebody view, not in a
                    // content view as the other two types do.
                    WWLog.e(TAG, "atId !=0 || atUser!=null");
                    baseViewHolder.getView(R.id.at_somebody).setVisibility(View.VISIBLE);
                    int len = comtyListBean.atUser.length();
                    String atComment = "@" + comtyListBean.atUser + ":" + comtyListBean.comments;
                    SpannableStringBuilder builder = EmojiParser.getInstance(activity).convertToEmoji(atComment, 13);
                    // Same span rule as the text row: len + 2 covers the at sign, the name and the
                    // colon.
                    builder.setSpan(httpBlueSpan2, 0, len + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    baseViewHolder.setText(R.id.at_somebody, builder);
                } else {
                    WWLog.e(TAG, "atId == 0 || atUser == null");
                    baseViewHolder.getView(R.id.at_somebody).setVisibility(View.GONE);
                }
                // The path must be set before the play listener runs, since it reads
                // record.getPath().
                record.setPath(comtyListBean.audioPath);

                // This player is only used to read the clip length; it never plays. Each bind
                // starts a new probe over the network path.
                final MediaPlayer player = new MediaPlayer();
                // Returning true marks the error as handled, and the player is released so its
                // resources are freed.
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        player.release();
                        return true;
                    }
                });
                // setDataSource can throw IOException for an unreadable path; the player is then
                // released and no duration message is sent, so the time and play listener stay
                // unset.
                try {
                    player.setDataSource(comtyListBean.audioPath);
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                }
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // getDuration is in milliseconds. The player is released once it has been
                        // read, since it has no other use.
                        duration = player.getDuration();
                        player.release();
                        // Integer division truncates: 2500 ms gives 2 seconds.
                        int time = (int) (duration / 1000);
                        WWLog.e(TAG, "time:" + time);
                        // The seconds go through the Handler so the row update runs its tag check
                        // against recycling.
                        Message msg = Message.obtain();
                        msg.obj = time;
                        handler.sendMessage(msg);
                    }
                });

                head2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MyHomePageActivity.class);
                        intent.putExtra("userid", comtyListBean.userId);
                        activity.startActivity(intent);
                    }
                });
                break;

            case WorkDetailCommentsBean.DataBean.ComtyListBean.type3: //照片
                /**
                 * 加载评论照片
                 */
                PhotoView comments_picture = baseViewHolder.getView(R.id.comments_picture);
                // The image URI is set directly and then loaded through the image loader with a
                // rounded-corner transform.
                comments_picture.setImageURI(Uri.parse(comtyListBean.imgPath));
                ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.imgPath, new GlideRoundTransform(mContext), comments_picture);
                // The adapter itself is the photo-tap listener, and a plain click listener is also
                // set to open the preview.
                comments_picture.setOnPhotoTapListener(this);
                comments_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, SingleImagePreviewActivity.class);
                        intent.putExtra("url", comtyListBean.imgPath);
                        WWLog.e(TAG, "图片地址:" + comtyListBean.imgPath);
                        activity.startActivity(intent);
                        // Passing 0 for both animations makes the preview screen appear with no
                        // transition.
                        activity.overridePendingTransition(0, 0);
                    }
                });

                ImageView head3 = baseViewHolder.getView(R.id.icm_iv_head);
                ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.headPic, new GlideCircleTransform(mContext), head3);

                ImageView identify3 = baseViewHolder.getView(R.id.icm_iv_identify);
                if (comtyListBean.authList != null && comtyListBean.authList.size() != 0 && comtyListBean.authList.get(0).status == 1) {
                    identify3.setVisibility(View.VISIBLE);
                } else {
                    identify3.setVisibility(View.GONE);
                }
                SpannableStringBuilder name3 = EmojiParser.getInstance(mContext).convertToEmoji(comtyListBean.userNickname, 14);
                baseViewHolder.setText(R.id.icm_tv_name, name3);
                ImageView yan3 = baseViewHolder.getView(R.id.icm_iv_yan);
                Util.changeVip(comtyListBean.vipLevel, yan3);

                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                baseViewHolder.setText(R.id.icm_tv_time, DateKit.formatdatatime(sdf3.format(new Date(comtyListBean.submitTime * 1000L))));

                ForegroundColorSpan httpBlueSpan3 = new ForegroundColorSpan(SVApp.getApp().getResources().getColor(R.color.editText_hint));
                if (comtyListBean.atId != 0 && comtyListBean.atUser != null) {
                    int len = comtyListBean.atUser.length();
                    int commentslen = comtyListBean.comments.length();
                    String atComment = "@" + comtyListBean.atUser + ":" + comtyListBean.comments;
                    SpannableStringBuilder builder = EmojiParser.getInstance(activity).convertToEmoji(atComment, 13);
                    builder.setSpan(httpBlueSpan3, 0, len + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    baseViewHolder.setText(R.id.icm_tv_content, builder);
                } else {
                    SpannableStringBuilder buildert = EmojiParser.getInstance(activity).convertToEmoji(comtyListBean.comments, 13);
                    baseViewHolder.setText(R.id.icm_tv_content, buildert);
                }
                head3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MyHomePageActivity.class);
                        intent.putExtra("userid", comtyListBean.userId);
                        activity.startActivity(intent);
                    }
                });
                head3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MyHomePageActivity.class);
                        intent.putExtra("userid", comtyListBean.userId);
                        activity.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
        // The row click applies to all three types and routes to delete or reply depending on who
        // is logged in.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in user, only a toast asking the user to log in is shown.
                if (SVApp.getInstance().getUserItem() == null) {
                    CustomToast.showToast(SVApp.applicationContext, "请登录之后操作");
                } else {
                    int userId = SVApp.getInstance().getUserItem().getUserId();
                    // When the activity's viewUserId equals the logged-in user, the delete dialog
                    // opens for every comment, with true only for the user's own comment.
                    if (activity.viewUserId == userId) {
                        if (comtyListBean.userId == SVApp.getInstance().getUserItem().getUserId()) {
                            activity.showDeleteDialog(comtyListBean, true);
                        } else {
                            activity.showDeleteDialog(comtyListBean, false);
                        }
                    } else {
                        //回复给他人的评论
                        if (comtyListBean.userId == userId) {
                            // In other cases the user's own comments still open the delete dialog
                            // with true.
                            activity.showDeleteDialog(comtyListBean, true);
                        } else {
                            // Comments by others are answered by filling the input with "回复" plus
                            // the nickname and a colon, such as "回复Ann:" for the nickname "Ann".
                            activity.et.setText("回复" + comtyListBean.userNickname + ":");
                            // The length is read back from the field so the cursor can be placed
                            // after the prefix: 6 characters for "回复Ann:".
                            int commentlength = activity.et.getText().length();
                            activity.et.requestFocus();
                            activity.et.setSelection(commentlength);
                        }
                    }
                }
            }
        });
    }

    /**
     * The given drawable is added once, then every remembered drawable, the given one included, is
     * moved to frame 0 and stopped. The list only grows, one entry per distinct drawable tapped.
     */
    private void resetAnim(AnimationDrawable animationDrawable) {
        if (!mAnimationDrawables.contains(animationDrawable)) {
            mAnimationDrawables.add(animationDrawable);
        }
        for (AnimationDrawable ad : mAnimationDrawables) {
            ad.selectDrawable(0);
            ad.stop();
        }
    }

    /**
     * Required by OnPhotoTapListener, which the picture rows register; a tap on the photo does
     * nothing here.
     */
    @Override
    public void onPhotoTap(ImageView view, float x, float y) {

    }


    /**
     * Appends to this class's own data field, a list kept apart from the item list passed to
     * super, and then notifies the RecyclerView so it rebinds all rows.
     */
    public void addComment(Comment comment) {
        data.add(comment);
        notifyDataSetChanged();
    }
}
