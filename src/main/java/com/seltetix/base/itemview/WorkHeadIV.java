/*
 * Binds a WorkHeadItem into a feed header row. findViewsByIds caches the child views, and
 * setObject then decides which of three sections to show: author head, location and content image.
 * It fills each shown section through its bind method. The decision reads a "baseData" shared
 * preference first and falls back to the item's index type. The follow button flips its label and
 * the item's flag at once, then posts to an add or remove endpoint. If the request fails,
 * restoreState flips both back using the item stored in the button's tag.
 */
package com.seltetix.base.itemview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.item.Item;
import com.seltetix.base.item.WorkHeadItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.base.widget.PhotoViewPreview;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.nearby.publish.JieVideoPlayer;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkHeadIV extends AbsLinearLayout {
	// item-head
	private ImageView iwh_iv_headimg; // 作者头像
	// 等级
	private ImageView iwh_iv_yan;
	private ImageView iwh_iv_auth;
	private TextView iwh_tv_username;
	private TextView iwh_tv_job;
	private TextView iwh_tv_pushlishtime;

	private TextView iwh_iv_attention;
	private TextView iwh_tv_recommend;


	// item-image
	private ImageView iwh_iv_image;// 内容图片
	private ImageView iwh_iv_video;//	内容视频
	private WorkHeadItem workheadItem;

	private WebView aw_wv_biaoqing;
	private TextView iwh_iv_contant;
	public SharedPreferences baseDataSpf;
	private Intent intent;

	private TextView iwh_tv_location;
	private TextView iwh_itv_hasseetimes;
	private FrameLayout  imageFL;

	private LinearLayout headLL,weizhiLL;


	private LinearLayout iw_ll_biaoqing;

	private LinearLayout iw_ll_recommend;

	/**
	 * Only prints the clicked position to standard output.
	 */
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			System.out.println("position=" + position);

		}
	};
	public WorkHeadIV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WorkHeadIV(Context context) {
		super(context);
	}

	/**
	 * The bind methods called from setObject dereference these fields, so this lookup has to have
	 * run before setObject.
	 */
	@Override
	public void findViewsByIds(Bundle savedInstanceState) {
		super.findViewsByIds(savedInstanceState);
		iwh_iv_headimg = (ImageView) findViewById(R.id.iwh_iv_headimg);
		iwh_iv_yan = (ImageView) findViewById(R.id.iwh_iv_yan);
		iwh_iv_auth = (ImageView) findViewById(R.id.iwh_iv_auth);
		iwh_tv_username = (TextView) findViewById(R.id.iwh_tv_username);
		iwh_tv_job = (TextView) findViewById(R.id.iwh_tv_job);
		iwh_tv_pushlishtime = (TextView) findViewById(R.id.iwh_tv_pushlishtime);
		iwh_itv_hasseetimes = (TextView) findViewById(R.id.iwh_itv_hasseetimes);

		iwh_iv_attention = (TextView) findViewById(R.id.iwh_iv_attention);
		iwh_tv_recommend = (TextView) findViewById(R.id.iwh_tv_recommend);
		iwh_iv_contant = (TextView) findViewById(R.id.iwh_iv_contant);
		aw_wv_biaoqing = (WebView) findViewById(R.id.aw_wv_biaoqing);
		iwh_tv_location = (TextView) findViewById(R.id.iwh_tv_location);
		iwh_iv_image = (ImageView) findViewById(R.id.iwh_iv_image);
		iwh_iv_video = (ImageView) findViewById(R.id.iwh_iv_video);

		headLL = (LinearLayout) findViewById(R.id.iwh_ll_headcontent);
		weizhiLL = (LinearLayout) findViewById(R.id.iwh_ll_weizhi);
		imageFL = (FrameLayout) findViewById(R.id.iwh_ll_image);

		iw_ll_biaoqing= (LinearLayout)findViewById(R.id.iw_ll_biaoqing);
		iw_ll_recommend= (LinearLayout)findViewById(R.id.iw_ll_recommend);
	}

	@Override
	public void setObject(Item item, int position,
			ItemAdapter.OnViewClickListener onViewClickListener) {

		super.setObject(item, position, onViewClickListener);
		workheadItem = (WorkHeadItem) item;
		// The preference is read again on every bind, so a change to it takes effect on the next
		// bound row.
		baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");

		// The preference takes priority over the item: a stored "1" shows all three sections
		// whatever getIndexType returns. A stored "0" shows head and location only. Only when the
		// key is missing (default "") or holds any other value does the item's index type decide.
		if("0".equals(baseDataSpf.getString("0", "")))
		{//显示头部及位置信息，不显示图片
			headLL.setVisibility(View.VISIBLE);
			weizhiLL.setVisibility(View.VISIBLE);
			imageFL.setVisibility(View.GONE);
			bindHeadViews();
			bindWeizhiViews();
		}
		else if("1".equals(baseDataSpf.getString("0", "")))
		{//显示头部、位置及图片信息
			headLL.setVisibility(View.VISIBLE);
			weizhiLL.setVisibility(View.VISIBLE);
			imageFL.setVisibility(View.VISIBLE);
			bindHeadViews();
			bindWeizhiViews();
			bindImageiViews();
			bindVideoView();
		}
		else if("0".equals(workheadItem.getIndexType()))
		{//显示头部及图片信息，不显示位置
			headLL.setVisibility(View.VISIBLE);
			weizhiLL.setVisibility(View.GONE);
			imageFL.setVisibility(View.VISIBLE);
			bindHeadViews();
			bindImageiViews();
			bindVideoView();
		}
		else if("1".equals(workheadItem.getIndexType()))
		{//显示位置及图片信息，不显示头部
			headLL.setVisibility(View.GONE);
			weizhiLL.setVisibility(View.VISIBLE);
			imageFL.setVisibility(View.VISIBLE);
			bindWeizhiViews();
			bindImageiViews();
			bindVideoView();
		}
		else
		{//只显示图片信息
			headLL.setVisibility(View.GONE);
			weizhiLL.setVisibility(View.GONE);
			imageFL.setVisibility(View.VISIBLE);
			bindImageiViews();
			bindVideoView();
		}
	}




 	private void bindHeadViews() {

		ImageLoaderFactory.getLoader().loadUrlImage(ctx,
				workheadItem.getUserimg(),new GlideCircleTransform(ctx), iwh_iv_headimg);
		iwh_iv_headimg.setOnClickListener(this);
		//设置带有表情的标题
		SpannableStringBuilder titlebartitle = EmojiParser.getInstance(getContext()).convertToEmoji(workheadItem.getUsername(), 14);
		iwh_tv_username.setText(titlebartitle, TextView.BufferType.SPANNABLE);
		
		// Only an exact empty string hides the job line. Any other value, including a blank one,
		// is shown.
		if("".equals(workheadItem.getAuthjob()))
		{
			iwh_tv_job.setVisibility(View.GONE);
		}
		else
		{
			iwh_tv_job.setText(workheadItem.getAuthjob());
			iwh_tv_job.setVisibility(View.VISIBLE);
		}

		iwh_tv_pushlishtime.setText(DateKit.formatdatatime(workheadItem
				.getPulishtime()));
		Log.e("","workheadItem.getComtyChannels()"+workheadItem.getComtyChannels());

		// On channel "0" the label appears only for type 1 and gets the featured text. Every other
		// channel shows the view with whatever text it already holds.
		if("0".equals(workheadItem.getComtyChannels()))
		{
			if (workheadItem.getComtyType()==1)
			{
				iwh_tv_recommend.setText("精选");
				iwh_tv_recommend.setVisibility(View.VISIBLE);
			}
			else
			{
				iwh_tv_recommend.setVisibility(View.GONE);
			}
		}
		else
		{
			iwh_tv_recommend.setVisibility(View.VISIBLE);
		}

		// For example, a count of 12 becomes "12" followed by the seen-by suffix.
		iwh_itv_hasseetimes.setText(workheadItem.getHasseetimes() + "个人看过");
		Util.changeVip(workheadItem.getVipLevel(), iwh_iv_yan);
		if (workheadItem.isAuth())
		{
			iwh_iv_auth.setVisibility(VISIBLE);
			iwh_iv_auth.setBackgroundResource(R.drawable.renzhen_y_26);
		}
		else
		{
			iwh_iv_auth.setVisibility(GONE);
		}
		if (workheadItem.isflower())
		{
			iwh_iv_attention.setText("已关注");

		}
		else
		{
			iwh_iv_attention.setText("+关注");
		}
		// Hides the follow button on the signed-in user's own post by comparing the poster's id
		// with the current user's id.
		if (workheadItem.getUserid()==SVApp.getInstance().getUserItem().getUserId())
		{
			iwh_iv_attention.setVisibility(View.GONE);
		}
		else
		{
			// The tag lets restoreState get back to this item from the button alone when the
			// request answers later.
			iwh_iv_attention.setTag(workheadItem);
			iwh_iv_attention.setVisibility(VISIBLE);
			// The label and flag change before the request is sent. The boolean passed is the
			// state before the click: true means the user was following, so the remove endpoint is
			// used.
			iwh_iv_attention.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick (View v){
					if(workheadItem.isflower())
					{
						iwh_iv_attention.setText("+关注");
						workheadItem.setIsflower(false);
						guanzhuInfo(""+SVApp.getInstance().getUserItem().getUserId(),""+workheadItem.getUserid(),iwh_iv_attention,true);

					}
					else
					{
						iwh_iv_attention.setText("已关注");
						workheadItem.setIsflower(true);
						guanzhuInfo(""+SVApp.getInstance().getUserItem().getUserId(),""+workheadItem.getUserid(),iwh_iv_attention,false);

					}
				}
			});
		}
		// Opens the poster's home page, keyed by the poster's user id.
		iwh_iv_headimg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v){
				intent=new Intent(ctx, MyHomePageActivity.class);
				intent.putExtra("userid",workheadItem.getUserid());
				getContext().startActivity(intent);
			}
		});

		if (!workheadItem.isWebView()) {
			aw_wv_biaoqing.setVisibility(View.GONE);
		} else {
			aw_wv_biaoqing.setVisibility(View.VISIBLE);
		}
		String contant=workheadItem.getContant();
		if(contant.trim().isEmpty()){
			iwh_iv_contant.setVisibility(GONE);
		}else{
			// Paragraph tags become spaces so the HTML markup does not show in the plain text
			// view.
			String contentText=workheadItem.getContant().replaceAll("<p>", " ").replaceAll("</p>", " ");
			SpannableStringBuilder content = EmojiParser.getInstance(getContext()).convertToEmoji(contentText, 16);
			iwh_iv_contant.setVisibility(VISIBLE);
			iwh_iv_contant.setText(content,
					TextView.BufferType.SPANNABLE);
		}
		// The wrapper is hidden only when both the web view and the text are gone.
		if(aw_wv_biaoqing.getVisibility()==View.GONE&&iwh_iv_contant.getVisibility()==View.GONE){
			iw_ll_biaoqing.setVisibility(GONE);
		}else{
			iw_ll_biaoqing.setVisibility(VISIBLE);
		}

		// The recommend row is hidden only when both of its children are gone.
		if(iwh_tv_recommend.getVisibility()==View.GONE&&iwh_itv_hasseetimes.getVisibility()==View.GONE){
			iw_ll_recommend.setVisibility(View.GONE);
		}
	}


	private void bindWeizhiViews() {
		// Only an exact empty string hides the location.
		if("".equals(workheadItem.getLocation()))
		{
			iwh_tv_location.setVisibility(View.GONE);
		}
		else
		{
			iwh_tv_location.setText(workheadItem.getLocation());
			iwh_tv_location.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Created on the first image click and reused on later clicks.
	 */
	private PhotoViewPreview photoViewPreview;

	private void bindImageiViews() {
		/**
		 * 处理内容图片的宽高
		 */
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels, used as the target width for the content image.
		int width = wm.getDefaultDisplay().getWidth();

		// Scales the height to the screen width while keeping the aspect ratio. For example, a
		// 600x400 image on a 1080-pixel-wide screen gives 400*1080/600 = 720. Multiplying before
		// dividing keeps integer precision. A width of zero or less leaves the existing heights
		// unchanged. Non-numeric strings make parseInt throw NumberFormatException.
		if(Integer.parseInt(workheadItem.getComityImgWidth())>0)
		{
			int imgheight = (Integer.parseInt(workheadItem
					.getComityImgHeight()) * width)
					/ Integer.parseInt(workheadItem.getComityImgWidth());
			imageFL.getLayoutParams().height = imgheight;
			iwh_iv_image.getLayoutParams().height = imgheight;
		}


		ImageLoaderFactory.getLoader().loadUrlImage(ctx,
				workheadItem.getContentimg(), iwh_iv_image);

		iwh_iv_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (photoViewPreview==null){
					photoViewPreview=new PhotoViewPreview(ctx);
				}
				// Opens the preview at the item's own position within its preview image list.
				photoViewPreview.showPop(iwh_iv_image,workheadItem.getPreviewImageList(),workheadItem.getImagePosition());
			}
		});
	}


	private void bindVideoView() {
		// For video posts the overlay icon is shown over the image, and tapping it launches the
		// player. Otherwise the icon is hidden.
		if(workheadItem.isVideo())
		{
			iwh_iv_video.setVisibility(VISIBLE);
			iwh_iv_video.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v){
					intent=new Intent(ctx, JieVideoPlayer.class);
					// Width and height go to the player as the item's raw strings.
					intent.putExtra("url",workheadItem.getComtyVideo());
					intent.putExtra("width",workheadItem.getComityImgWidth());
					intent.putExtra("height",workheadItem.getComityImgHeight());
					getContext().startActivity(intent);
				}
			});

		}
		else
		{
			iwh_iv_video.setVisibility(GONE);
		}
	}

	/**
	 * @param guanzhuView
	 * @procedure 恢复关注状态
	 */
	private void restoreState(TextView guanzhuView) {
		// The click already flipped the flag, so flipping it again here restores the state from
		// before the click.
		WorkHeadItem item = (WorkHeadItem) guanzhuView.getTag();
		if (item.isflower())
		{
			item.setIsflower(false);
			guanzhuView.setText("+关注");
		}
		else
		{
			item.setIsflower(true);
			guanzhuView.setText("已关注");
		}
	}
	public void guanzhuInfo(String userId, String followId, final TextView guanzhuTV,Boolean isGuanzhu) {
		String url;
		// isGuanzhu true calls the remove endpoint and false calls the add endpoint. Both requests
		// send the current user as userId and the poster as followUserId.
		if (isGuanzhu){
			url=ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_remove);
		}else {
			 url=ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_add);
		}
		PostRequest request = OkHttpUtils.post(url).params("userId",
				userId).params("followUserId", followId);
		request.execute(new com.seltetix.base.okhttputils.callback.StringCallback() {
			@Override
			public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
				try {
					JSONObject json = new JSONObject(s);
					JSONObject mess = json.optJSONObject("message");
					// Expects a JSON body with a message object. Any statusCode other than "200"
					// reverts the button and shows the server's statusMsg.
					String code = mess.optString("statusCode");
					String msg = mess.optString("statusMsg");
					if (!code.equals("200")){
						restoreState(guanzhuTV);
						CustomToast.showToast(ctx,msg);
					}
				} catch (JSONException e) {
					// An unparsable body is only logged, so the optimistic state stays as clicked.
					e.printStackTrace();
				}
			}

			@Override
			public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
				super.onError(isFromCache, call, response, e);
				// A failed request also reverts the optimistic change before showing the
				// network-unavailable toast.
				restoreState(guanzhuTV);
				com.seltetix.base.widget.CustomToast.showToast(ctx,"网络不可用，请稍后重试",1000);
			}
		});

	}
}
