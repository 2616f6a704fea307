/*
 * Binds each community post into a recycler row: avatar, badge, emoji nickname, view count, linked
 * content, either a video player or an image grid, place and distance, relative time, and like and
 * comment counts. Taps on the avatar and comment button ask for login first; taps on the comment
 * button and the whole row open the post detail, and the avatar opens the poster's home page. A
 * like tap goes through likeInfo, which flips the bean's praise state and count at once, refreshes
 * the row and posts to the add or remove endpoint. restoreLike flips the state back when the reply
 * is not status "200" or the request errors. One isLike flag, shared by all rows, blocks further
 * like taps until the request's onAfter callback clears it.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.GlideRoundTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.CommentsListBean;
import com.seltetix.base.entity.ComtyImgListBean;
import com.seltetix.base.entity.NearbyDynamicBean.ListBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.base.widget.ninegrid.NineGridView;
import com.seltetix.base.widget.ninegrid.preview.NineGridViewClickAdapter;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.nearby.WorkDetailActy2;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyDynamicAdapter2 extends BaseQuickAdapter<ListBean, BaseViewHolder> {

	public boolean isShow = false;
	private int imgWidth;
	/**
	 * Side length in pixels of the like icon, 16dp converted once with the application context.
	 */
	private int drawableBound = Util.dip2px(SVApp.applicationContext, 16);
	/**
	 * True while a like request is in flight; it is shared by every row, so a tap on any row
	 * during that time only shows a toast.
	 */
	private boolean isLike = false;

	public NearbyDynamicAdapter2(List<ListBean> data) {
		super(R.layout.iteam_common_recyleview, data);
	}

	@Override
	protected void convert(final BaseViewHolder baseViewHolder, final ListBean comtyListBean) {
		// Recomputed on each bind as screen width minus 74dp; for example, a 1080px screen where
		// 74dp is 222px gives 858. The video size and the single-image size both use it.
		imgWidth = Util.getScreenWidth(mContext) - Util.dip2px(mContext, 74);
		final List<CommentsListBean> commentsList = comtyListBean.commentsList;
		final List<ComtyImgListBean> comtyImgList = comtyListBean.comtyImgList;
		ImageView headimg = baseViewHolder.getView(R.id.attention_heart_img);
		ImageView vimg = baseViewHolder.getView(R.id.attention_gou_img);
		ImageView vipimg = baseViewHolder.getView(R.id.attention_yan_img);
		NineGridView<ComtyImgListBean> nineGridImageView = baseViewHolder.getView(R.id.nine_grid);
		CardView videoCard = baseViewHolder.getView(R.id.video_card);
		final JCVideoPlayerStandard jcVideoPlayerStandard = baseViewHolder.getView(R.id.list_video);
		final TextView tv_like = baseViewHolder.getView(R.id.tv_like);

		ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.getHeadPic(),
				new GlideCircleTransform(mContext), headimg);
		headimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null user item counts as logged out, so the login dialog shows instead of the
				// profile.
				if (SVApp.getInstance().getUserItem() == null) {
					Util.showLoginDialog(mContext);
				} else {
					Intent intent = new Intent(mContext, MyHomePageActivity.class);
					intent.putExtra("userid", comtyListBean.getUserId());
					mContext.startActivity(intent);
				}
			}
		});
		/** 认证图标 */
		if (comtyListBean.getAuthList() == null || comtyListBean.getAuthList().size() == 0) {
			// Null and empty auth lists both hide the badge.
			vimg.setVisibility(View.GONE);
		} else {
			vimg.setVisibility(View.VISIBLE);
		}
		SpannableStringBuilder nicknameStringBuilder = EmojiParser.getInstance(mContext)
				.convertToEmoji(comtyListBean.getUserNickname(), 14);

		baseViewHolder.setText(R.id.attention_username_tv, nicknameStringBuilder);
		Util.changeVip(comtyListBean.getVipLevel(), vipimg);
		// Appending "" turns the count into a string, so setText takes it as text and not as a
		// string resource id.
		baseViewHolder.setText(R.id.attention_see_tv, comtyListBean.getComtyViewCount() + "");
		final TextView content = baseViewHolder.getView(R.id.attention_content_tv);
		// Emoji are converted first, then URLs in that result get link-icon spans;
		// LinkMovementMethod makes those spans clickable.
		if (TextUtils.isEmpty(comtyListBean.getComtyContent())) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
			SpannableStringBuilder contentStringBuilder = EmojiParser.getInstance(mContext)
					.convertToEmoji(comtyListBean.getComtyContent(), 14);
			SpannableStringBuilder urlStringBuilder = EmojiParser.getInstance(mContext)
					.convertUrl(contentStringBuilder, mContext.getResources().getDrawable(R.drawable.ic_link));
			content.setText(urlStringBuilder);
			content.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// A video post takes its video URL, cover image and dimensions from the first image entry.
		if (comtyListBean.isIsVideo()) {
			nineGridImageView.setVisibility(View.GONE);
			videoCard.setVisibility(View.VISIBLE);
			jcVideoPlayerStandard.setVisibility(View.VISIBLE);
			ComtyImgListBean imgListBean = comtyImgList.get(0);

			// Multiplying before dividing keeps the aspect ratio in integer math: an entry 1920
			// wide and 1080 high with imgWidth 858 gives 858*1080/1920 = 482.
			int videoHeight = imgWidth * imgListBean.getImgHeight() / imgListBean.getImgWidth();
			// The card, the player and its thumbnail all get the same size, so the center-cropped
			// cover fills the player.
			videoCard.getLayoutParams().width = imgWidth;
			videoCard.getLayoutParams().height = videoHeight;
			jcVideoPlayerStandard.getLayoutParams().width = imgWidth;
			jcVideoPlayerStandard.getLayoutParams().height = videoHeight;
			jcVideoPlayerStandard.thumbImageView.getLayoutParams().width = imgWidth;
			jcVideoPlayerStandard.thumbImageView.getLayoutParams().height = videoHeight;
			jcVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			jcVideoPlayerStandard.setUp(imgListBean.getComtyVideo(), 1, "");
			ImageLoaderFactory.getLoader().loadUrlImage(mContext, imgListBean.getComtyImg(),
					new GlideRoundTransform(mContext, 5), jcVideoPlayerStandard.thumbImageView);
		} else {
			nineGridImageView.setVisibility(View.VISIBLE);
			videoCard.setVisibility(View.GONE);
			jcVideoPlayerStandard.setVisibility(View.GONE);
			nineGridImageView.setAdapter(new NineGridViewClickAdapter(mContext, comtyImgList));
			// A lone image is sized to the full imgWidth with ratio width/height; an entry 600
			// wide and 400 high gives 1.5.
			if (comtyImgList != null && comtyImgList.size() == 1) {
				nineGridImageView.setSingleImageSize(imgWidth);
				nineGridImageView.setSingleImageRatio(
						1.0f * comtyImgList.get(0).getImgWidth() / comtyImgList.get(0).getImgHeight() * 1.0f);
			}
		}

		// Builds "city  distance"; either part may be missing, leaving the other alone or an empty
		// string.
		StringBuilder address_distance = new StringBuilder();
		/** 地址 */
		if (!TextUtils.isEmpty(comtyListBean.getComtyAddress())) {
			String address = comtyListBean.getComtyAddress();
			// Keeps the text after 省 up to and including 市, so "A省B市C区" gives "B市"; an address
			// lacking either marker adds nothing.
			if (address.contains("省") && address.contains("市")) {
				address_distance.append(address.substring(address.indexOf("省") + 1, address.indexOf("市") + 1));
			}
		}
		// A distance of 0 is left out, and two spaces separate it from the city when both are
		// present.
		if (comtyListBean.getDistance() != 0) {
			if (address_distance.length() > 0) {
				address_distance.append("  ");
			}
			address_distance.append(Util.distanceFormat(comtyListBean.getDistance()));
		}
		baseViewHolder.setText(R.id.address_tv, address_distance.toString());

		// The time is in seconds and is multiplied by 1000L for Date's milliseconds; the L suffix
		// makes the product a long. The formatted string then goes through DateKit.formatdatatime
		// for display.
		baseViewHolder.setText(R.id.last_time_tv,
				DateKit.formatdatatime(
						new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
								.format(new Date(comtyListBean.getComtyTime() * 1000L))));

		final TextView tv_comment = baseViewHolder.getView(R.id.tv_comment);

		tv_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (SVApp.getInstance().getUserItem() == null) {
					Util.showLoginDialog(mContext);
				} else {
					// Subtracting the header count turns the adapter position into an index in the
					// data list.
					int position = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();
					WorkDetailActy2.enterActivity(mContext, comtyListBean.getUserId(), comtyListBean.getComtyId(),
							comtyListBean.getUserNickname(), position, 4, true);
				}
			}
		});

		// A zero count shows the 赞 label instead of "0".
		if (comtyListBean.comtyPraiseCount != 0) {
			tv_like.setText(comtyListBean.comtyPraiseCount + "");
		} else {
			tv_like.setText("赞");
		}
		if (comtyListBean.isPraise) {
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to
			// drawableBound first.
			drawable.setBounds(0, 0, drawableBound, drawableBound);
			tv_like.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hui);
			drawable.setBounds(0, 0, drawableBound, drawableBound);
			tv_like.setCompoundDrawables(drawable, null, null, null);
		}
		tv_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (SVApp.getInstance().getUserItem() == null) {
					Util.showLoginDialog(mContext);
				} else {
					// The raw layout position is passed because notifyItemChanged works on adapter
					// positions, headers included.
					likeInfo(comtyListBean, tv_like, baseViewHolder.getLayoutPosition());
				}
			}
		});
		// The comment count is the size of the loaded comment list; null or empty falls back to
		// the 评论 label.
		if (commentsList != null && commentsList.size() != 0) {
			tv_comment.setText(commentsList.size() + "");
		} else {
			tv_comment.setText("评论");
		}

		// Unlike the comment button, a row tap has no login check and passes false as the last
		// argument.
		baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int layoutPosition = baseViewHolder.getLayoutPosition();
				int position = layoutPosition - getHeaderLayoutCount();
				WorkDetailActy2.enterActivity(mContext, comtyListBean.getUserId(), comtyListBean.getComtyId(),
						comtyListBean.getUserNickname(), position, 4, false);
			}
		});
	}

	private SpannableStringBuilder showComments(CommentsListBean comment) {
		SpannableStringBuilder result;
		if (comment.atId != 0 && comment.atUser != null) {
			int prefixSpaceLen = comment.userNickname.length();
			int atLength = comment.atUser.length();
			int msgLength = comment.comments.length();

			String comments = comment.userNickname + ": @" + comment.atUser + " " + comment.comments;
			result = EmojiParser.getInstance(SVApp.applicationContext).convertToEmoji(comments, 13);
		} else {
			String comments = comment.userNickname + ": " + comment.comments;
			result = EmojiParser.getInstance(SVApp.applicationContext).convertToEmoji(comments, 13);
		}
		return result;
	}

	/** 点赞 or 取消点赞 */
	public void likeInfo(final ListBean comtyListBean, final TextView tv_like, final int position) {
		// While a request is pending, further taps only show a toast.
		if (isLike) {
			CustomToast.showToast(SVApp.applicationContext, "放松点！你点的太快啦");
		} else {
			// Any playing video is released before the row refresh below.
			JCVideoPlayer.releaseAllVideos();
			isLike = true;
			// The change is applied before the server answers, and the new state picks the
			// endpoint: now praised posts to add, now unpraised posts to remove.
			comtyListBean.isPraise = !comtyListBean.isPraise;
			String url;
			if (comtyListBean.isPraise) {
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong);
				drawable.setBounds(0, 0, drawableBound, drawableBound);
				tv_like.setCompoundDrawables(drawable, null, null, null);
				url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_add);
				comtyListBean.comtyPraiseCount++;
				tv_like.setText(comtyListBean.comtyPraiseCount + "");
			} else {
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hui);
				drawable.setBounds(0, 0, drawableBound, drawableBound);
				tv_like.setCompoundDrawables(drawable, null, null, null);
				url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_remove);
				// The count never drops below zero; reaching zero shows the 赞 label again.
				if (comtyListBean.comtyPraiseCount >= 1) {
					comtyListBean.comtyPraiseCount--;
					if (comtyListBean.comtyPraiseCount == 0) {
						tv_like.setText("赞");
					} else {
						tv_like.setText(comtyListBean.comtyPraiseCount + "");
					}
				}
			}
			notifyItemChanged(position);
			// getUserItem is non-null here because the only caller in this adapter checks login
			// first.
			OkHttpUtils.post(url)
					.params("userId", "" + SVApp.getInstance().getUserItem().getUserId())
					.params("comtyId", "" + comtyListBean.comtyId)
					.execute(new StringCallback() {
						@Override
						public void onResponse(boolean isFromCache, String s,
								Request request, @Nullable Response response) {
							try {
								JSONObject jsonObject = new JSONObject(s);
								JSONObject optJSONObject = jsonObject.optJSONObject("message");
								// Any statusCode other than the string "200" reverts the change; a
								// JSONException only logs, leaving the change applied.
								if (!optJSONObject.optString("statusCode").equals("200")) {
									restoreLike(comtyListBean, tv_like, position);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onAfter(boolean isFromCache, @Nullable String s, Call call,
								@Nullable Response response,
								@Nullable Exception e) {
							super.onAfter(isFromCache, s, call, response, e);
							// The gate reopens once the request finishes, whatever the outcome.
							isLike = false;
						}

						@Override
						public void onError(boolean isFromCache, Call call,
								@Nullable Response response,
								@Nullable Exception e) {
							super.onError(isFromCache, call, response, e);
							// A failed request reverts the change just like a rejected one.
							restoreLike(comtyListBean, tv_like, position);
						}
					});
		}
	}

	/**
	 * Undoes likeInfo's change without a request, using the same rules: an add that moved the
	 * count from 5 to 6 is rolled back to 5 with the grey icon, and the count is not decremented
	 * below zero.
	 */
	private void restoreLike(final ListBean comtyListBean, TextView tv_like, int position) {
		comtyListBean.isPraise = !comtyListBean.isPraise;
		if (comtyListBean.isPraise) {
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong);
			drawable.setBounds(0, 0, drawableBound, drawableBound);
			tv_like.setCompoundDrawables(drawable, null, null, null);
			comtyListBean.comtyPraiseCount++;
			tv_like.setText(comtyListBean.comtyPraiseCount + "");
		} else {
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hui);
			drawable.setBounds(0, 0, drawableBound, drawableBound);
			tv_like.setCompoundDrawables(drawable, null, null, null);
			if (comtyListBean.comtyPraiseCount >= 1) {
				comtyListBean.comtyPraiseCount--;
				if (comtyListBean.comtyPraiseCount == 0) {
					tv_like.setText("赞");
				} else {
					tv_like.setText(comtyListBean.comtyPraiseCount + "");
				}
			}
		}
		notifyItemChanged(position);
	}
}
