/*
 * Binds a list of community post entries to reusable row views, filling in avatar, nickname,
 * distance, time, a cover image sized to the screen width, text, counts and badges. It also wires
 * taps to open profiles, image previews, video playback, detail pages and a report dialog. Liking
 * is optimistic: the tap handler flips the entry's praise flag and count and redraws the row at
 * once, then a worker thread calls the server. The thread sends a result code to the adapter's
 * handler, which on failure flips the state back through restoreState. The heart icon's tag holds
 * the entry, so restoreState can find it from the views alone, and reporting follows the same
 * thread-to-handler path with its own success code.
 */
package com.seltetix.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.NearbyDynamic;
import com.seltetix.base.entity.NearbyDynamicBean;
import com.seltetix.base.entity.PreviewImageBean;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.netconn.Operaton;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.CustomToast;
import com.seltetix.base.widget.PhotoViewPreview;
import com.seltetix.base.dialog.SelectDialog;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.nearby.WorkDetailActy;
import com.seltetix.mall.nearby.publish.JieVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 社区界面适配器
 */
public class NearbyDynamicAdapter extends BaseAdapter {

	/**
	 * Set through setOnViewClickListener; the shared onClickListener forwards to it only when it
	 * is non-null.
	 */
	private OnViewClickListener onViewClickListener;
	private Context context;
	private Activity activity;
	/**
	 * Backing data shared by reference with the caller: upDataContent swaps the reference and
	 * removeIteam removes from this same list object.
	 */
	private List<NearbyDynamicBean.DataBean.ListBean> nearbyDynamicList;
	/**
	 * Created lazily on the first cover-image tap and reused for later previews.
	 */
	private PhotoViewPreview photoViewPreview ;
	/**
	 * One list shared by all rows, cleared and refilled on each cover tap, so it holds only the
	 * most recently previewed post's images.
	 */
	private List<PreviewImageBean> previewImageList = new ArrayList<>();
	private SharedPreferences baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");

	/**
	 * activity is used to start screens and show dialogs; mcontext is used for inflation, image
	 * loading, broadcasts, toasts and the display size.
	 */
	public NearbyDynamicAdapter(Activity activity,Context mcontext, List<NearbyDynamicBean.DataBean.ListBean> nearbyDynamicList) {
		this.context = mcontext;
		this.nearbyDynamicList = nearbyDynamicList;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return nearbyDynamicList.size();
	}

	@Override
	public Object getItem(int position) {
		return nearbyDynamicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift after upDataContent or removeIteam and are
		// not stable per post.
		return position;
	}

	/**
	 * Replaces the reference without copying, then notifyDataSetChanged makes the list rebind its
	 * visible rows through getView.
	 */
	public void upDataContent(List<NearbyDynamicBean.DataBean.ListBean> upDataList){
		nearbyDynamicList = upDataList;
		notifyDataSetChanged();
	}

	/**
	 * Casts the clicked view's tag to NearbyDynamic, so any view given this listener must carry
	 * such a tag or the cast throws.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (onViewClickListener != null) {
				onViewClickListener.onViewClick(v, (NearbyDynamic) v.getTag());
			}
		}
	};

	/**
	 * Reuses the ViewHolder stored on a recycled convertView to skip repeated findViewById calls;
	 * because rows are recycled, each visible property is set in both branches of every condition
	 * so values from an earlier post do not carry over.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the row the parent's layout params
			// without adding it to the parent.
			convertView = LayoutInflater.from(context).inflate( R.layout.list_item_nearbydynamic, parent, false);
			holder = new ViewHolder();
			holder.userhead_img =  convertView.findViewById(R.id.userhead_img);
			holder.username_txt =  convertView.findViewById(R.id.username_txt);
			holder.contant_number =  convertView.findViewById(R.id.contant_number);
			holder.yanzhi_img =  convertView.findViewById(R.id.yanzhi_img);
			holder.renzheng_img =  convertView.findViewById(R.id.renzheng_img);
			holder.userdistance_txt =  convertView.findViewById(R.id.userdistance_txt);
			holder.lastpublishtime_txt =  convertView.findViewById(R.id.lastpublishtime_txt);
			holder.contant_img =  convertView.findViewById(R.id.contant_img);
			holder.framelayout =  convertView.findViewById(R.id.framelayout);
			holder.contant_player =  convertView.findViewById(R.id.contant_player);
			holder.contant_txt =  convertView.findViewById(R.id.contant_txt);
			holder.heartnum_txt =  convertView.findViewById(R.id.heartnum_txt);
			holder.commentnum_txt =  convertView.findViewById(R.id.commentnum_txt);
			holder.heart_img =  convertView.findViewById(R.id.heart_img);
			holder.comment_img =  convertView.findViewById(R.id.comment_img);
			holder.more_img =  convertView.findViewById(R.id.more_img);
			holder.comment_ly1 =  convertView.findViewById(R.id.comment_ly1);
			holder.comment_ly2 =  convertView.findViewById(R.id.comment_ly2);
			holder.comment_ly3 =  convertView.findViewById(R.id.comment_ly3);
			holder.commentname_txt1 =  convertView.findViewById(R.id.commentname_txt1);
			holder.commentname_txt2 =  convertView.findViewById(R.id.commentname_txt2);
			holder.commentname_txt3 =  convertView.findViewById(R.id.commentname_txt3);
			holder.commentword_txt1 =  convertView.findViewById(R.id.commentword_txt1);
			holder.commentword_txt2 =  convertView.findViewById(R.id.commentword_txt2);
			holder.commentword_txt3 =  convertView.findViewById(R.id.commentword_txt3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final NearbyDynamicBean.DataBean.ListBean listBean = nearbyDynamicList.get(position);

		// Every bind broadcasts "action.dynamic" with the position as "arg0", so a receiver hears
		// about each row as it is shown, again on each scroll-driven rebind.
		Intent intent = new Intent();
        intent.setAction("action.dynamic");
        intent.putExtra("arg0", position);
        context.sendBroadcast(intent);

        // The cover box is scaled to the screen width while keeping the image's aspect ratio;
        // multiplying before dividing keeps integer precision.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// A width of zero or less skips resizing, which avoids dividing by zero but leaves
		// whatever size the recycled row last had; non-numeric strings make parseInt throw
		// NumberFormatException.
		if(Integer.parseInt(listBean.getComtyImg350Width())>0){
			int height = Integer.parseInt(listBean.getComtyImg350Height()) * width/ Integer.parseInt(listBean.getComtyImg350Width());
			// With screen width 1080, a 700x350 image scales to height 540 and is kept at
			// 1080x540; a 350x700 image scales to 2160, so it takes the else branch and is clamped
			// to a 1080x1080 square.
			if(width>height){
				holder.framelayout.getLayoutParams().height =height;
				holder.framelayout.getLayoutParams().width=width;
				holder.contant_img.getLayoutParams().height =height;
				holder.contant_img.getLayoutParams().width=width;
			}else{
				holder.framelayout.getLayoutParams().height =width;
				holder.framelayout.getLayoutParams().width=width;
				holder.contant_img.getLayoutParams().height =width;
				holder.contant_img.getLayoutParams().width=width;
			}
		}
		ImageLoaderFactory.getLoader().loadUrlImage(context,listBean.getComtyImg350(),holder.contant_img);
		// The play icon and its tap handler are used only for video posts; a GONE view gets no
		// taps, so the stale listener on a recycled row has no effect.
		if(listBean.isIsVideo()){
			holder.contant_player.setVisibility(View.VISIBLE);
			holder.contant_player.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,JieVideoPlayer.class);
					intent.putExtra("url",listBean.getComtyVideo());
					intent.putExtra("width",listBean.getComtyImg350Width());
					intent.putExtra("height",listBean.getComtyImg350Height());
					activity.startActivity(intent);
				}
			});
		}else{
			holder.contant_player.setVisibility(View.GONE);
		}
		// A final copy of the holder, so the anonymous listeners below can capture it.
		final ViewHolder holder1 = holder;
		holder.contant_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preview is built from the post's full image list, anchored on the cover view
				// and opened at index 0.
				if(photoViewPreview == null){
					photoViewPreview = new PhotoViewPreview(context);
				}
				previewImageList.clear();
				for(int i = 0;i<listBean.getComtyImgList().size();i++){
					NearbyDynamicBean.DataBean.ListBean.ComtyImgListBean comtyImgListBean = listBean.getComtyImgList().get(i);
					PreviewImageBean previewImageBean = new PreviewImageBean();
					previewImageBean.setImgWidth(comtyImgListBean.getImgWidth());
					previewImageBean.setImgHeight(comtyImgListBean.getImgHeight());
					previewImageBean.setComtyImg(comtyImgListBean.getComtyImg());
					previewImageList.add(previewImageBean);
				}
				photoViewPreview.showPop(holder1.contant_img,previewImageList,0);
			}
		});
		// The avatar is loaded with a circular transform; tapping it opens the author's home page
		// only when a user is logged in, otherwise the login dialog is shown.
		ImageLoaderFactory.getLoader().loadUrlImage(context,listBean.getHeadPic(),new GlideCircleTransform(context),holder.userhead_img);
		holder.userhead_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserItem userItem = SVApp.getInstance().getUserItem();
				if (userItem == null){
					Util.showLoginDialog(activity);
				}else{
					Intent intent = new Intent(activity,MyHomePageActivity.class);
					intent.putExtra("userid",listBean.getUserId());
					activity.startActivity(intent);
				}
			}
		});
		// Emoji codes in the nickname become spans, and BufferType.SPANNABLE keeps those spans on
		// the TextView.
		SpannableStringBuilder usernsmes = EmojiParser.getInstance(context).convertToEmoji(listBean.getUserNickname(), 17);
		holder.username_txt.setText(usernsmes, TextView.BufferType.SPANNABLE);
		// Only an exactly empty string hides the text; any other value, null included, goes to the
		// emoji conversion branch.
		if("".equals(listBean.getComtyContent())){
			holder.contant_txt.setVisibility(View.GONE);
		}else{
			holder.contant_txt.setVisibility(View.VISIBLE);
			SpannableStringBuilder contants = EmojiParser.getInstance(context).convertToEmoji(listBean.getComtyContent(), 12);
			holder.contant_txt.setText(contants, TextView.BufferType.SPANNABLE);
		}
		// Shows the image count followed by 图, for example "3图" for three images.
		holder.contant_number.setText(listBean.getComtyImgList().size()+"图");
		// Distances of 1000 or more are divided by 1000 and shown with "km"; smaller ones are
		// shown unchanged with "m".
		if(listBean.getDistance()>=1000){
			holder.userdistance_txt.setText(listBean.getDistance()/1000+"km");
		}else{
			holder.userdistance_txt.setText(listBean.getDistance()+"m");
		}
		holder.lastpublishtime_txt.setText(DateKit.formatdatatime(listBean.getUpdatetime()));
		
		// Zero counts are made INVISIBLE rather than GONE, so the row layout keeps their space.
		int heartnum = listBean.getComtyPraiseCount();
		if(heartnum>0){
			holder.heartnum_txt.setVisibility(View.VISIBLE);
			holder.heartnum_txt.setText(heartnum+"");
		}else{
			holder.heartnum_txt.setVisibility(View.INVISIBLE);
		}
		int commentnum = listBean.getComtyCommentCount();
		if(commentnum>0){
			holder.commentnum_txt.setVisibility(View.VISIBLE);
			holder.commentnum_txt.setText(commentnum+"");
		}else{
			holder.commentnum_txt.setVisibility(View.INVISIBLE);
		}

		Util.changeVip(listBean.getVipLevel(), holder.yanzhi_img);
		// The badge is shown whenever the post's auth list is non-empty.
		if(listBean.getAuthList().size()>  0){
			holder.renzheng_img.setVisibility(View.VISIBLE);
		}else{
			holder.renzheng_img.setVisibility(View.INVISIBLE);
		}
		if(listBean.isIsPraise()) {
			holder.heart_img.setImageResource(R.drawable.zan_red);
		}else{
			holder.heart_img.setImageResource(R.drawable.zan);
		}
		// restoreState reads the entry back from this tag; it is reset on every bind, so a
		// recycled heart icon points at the entry now shown.
		holder.heart_img.setTag(listBean);
		holder.heart_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SVApp.getInstance().getUserItem() == null){
					Util.showLoginDialog(activity);
				}else{
					// The flag and count change before the request starts, and the thread is told
					// the new desired state; if the request fails, restoreState inverts both
					// again.
					if(listBean.isIsPraise()){//操作前-已赞
						listBean.setIsPraise(false);
						listBean.setComtyPraiseCount(listBean.getComtyPraiseCount()-1);
						holder1.heart_img.setImageResource(R.drawable.zan);
						//取消赞后为0
						if(listBean.getComtyPraiseCount()==0){
							holder1.heartnum_txt.setText(listBean.getComtyPraiseCount()+"");
							holder1.heartnum_txt.setVisibility(View.GONE);
						}else{
							holder1.heartnum_txt.setVisibility(View.VISIBLE);
							holder1.heartnum_txt.setText(listBean.getComtyPraiseCount()+"");
						}
						// Visibility is derived again from the text. For example, a count of 1
						// drops to 0, the text becomes "0" and the view GONE, then setHeartNum
						// sees "0" and makes it INVISIBLE.
						setHeartNum(holder1.heartnum_txt);
						new like(holder1.heart_img,holder1.heartnum_txt,listBean,false).start();
					}else{//操作前-未赞
						// For example, a count of 4 becomes 5, the heart turns red and the text
						// reads "5".
						listBean.setIsPraise(true);
						listBean.setComtyPraiseCount(listBean.getComtyPraiseCount()+1);
						holder1.heart_img.setImageResource(R.drawable.zan_red);
						holder1.heartnum_txt.setText(listBean.getComtyPraiseCount()+"");
						setHeartNum(holder1.heartnum_txt);
						new like(holder1.heart_img,holder1.heartnum_txt,listBean,true).start();
					}
				}
			}
		});
		// Opens the detail screen with the post id, author id and nickname; this tap does not
		// check login.
		holder.comment_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,WorkDetailActy.class);
				intent.putExtra("comptyid",listBean.getComtyId());
				intent.putExtra("userid",listBean.getUserId());
				intent.putExtra("username",listBean.getUserNickname());
				activity.startActivity(intent);
			}
		});
		// Opens the report dialog for this row's entry.
		holder.more_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRightDialog(listBean);
			}
		});
		return convertView;
	}

	public interface OnViewClickListener {
		public void onViewClick(View v, NearbyDynamic dynamic);
	}

	public OnViewClickListener getOnViewClickListener() {
		return onViewClickListener;
	}

	public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
		this.onViewClickListener = onViewClickListener;
	}

	/**
	 * 删除动态
	 * @param position
	 */
	public void removeIteam( int position){
		// Removing shifts every later position down by one before the rebind; an out-of-range
		// position makes remove throw IndexOutOfBoundsException.
		WWLog.e("","nearbyDynamicList-position"+position);
		nearbyDynamicList.remove(position);
		notifyDataSetChanged();
	}

	//举报
	private void showRightDialog(final NearbyDynamicBean.DataBean.ListBean listBean){
		// The report item checks login before starting the report thread; the cancel item
		// dismisses the dialog.
		final SelectDialog customDialog = Util.getstDialog(activity,"举报",null,"取消");
		customDialog.setOnClickListener(R.id.dst_tv_msg1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SVApp.getInstance().getUserItem() == null){
					Util.showLoginDialog(activity);
					return;
				}
				report report = new report(listBean);
				report.start();
			}
		});
		customDialog.setOnClickListener(R.id.dst_tv_cancle, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		customDialog.show();
	}

	/**
	 * Sends the like or unlike request off the main thread and reports the outcome to the
	 * adapter's handler as a message code.
	 */
	class like extends Thread{
		ImageView heart_img;
		TextView heartnum_txt;
		private NearbyDynamicBean.DataBean.ListBean listBean;
		boolean islike;
		public like(ImageView heart_img,TextView heartnum_txt,NearbyDynamicBean.DataBean.ListBean listBean,boolean islike){
			this.heart_img = heart_img;
			this.heartnum_txt = heartnum_txt;
			this.listBean = listBean;
			this.islike = islike;
		}
		@Override
		public void run() {
			super.run();
			// obj is set before any branch, so every failure code the handler rolls back carries
			// the heart and count views.
			Message msg = new Message();
			msg.obj = new View[]{heart_img, heartnum_txt};
			// When there is no network, the message carries code 4 with the views.
			if(Util.hasNet(activity.getApplicationContext(), false)){//有网络
				Operaton operation = new Operaton();
				String jsonResult_success;
				String[] params = {"userId","comtyId"};
				// The user id comes from the current user, whom the tap handler required before
				// starting this thread.
				String[] values = {String.valueOf(SVApp.getInstance().getUserItem().getUserId()),String.valueOf(listBean.getComtyId())};
				// islike chooses between the add and remove praise endpoints; both take the same
				// userId and comtyId parameters.
				if(islike){
					jsonResult_success = operation.getDatafromService(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_add),params, values);
				}else{
					jsonResult_success = operation.getDatafromService(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_remove),params, values);
				}
				try{
					// The reply must be JSON with a "message" object holding "statusCode" and
					// "statusMsg": "200" gives code 2, any other status gives 22, and any
					// exception while parsing, including a null reply or a missing key, gives 3.
					JSONObject message = new JSONObject(jsonResult_success).getJSONObject("message");
					String statusCode = message.getString("statusCode");
					message.getString("statusMsg");
					View[] tv = new View[2];
					tv[0] = heart_img;
					tv[1] = heartnum_txt;
					msg.obj = tv;
					if(statusCode.equals("200")){
						msg.what = 2;
					}else{
						msg.what=22;
						Handler handler_t = new Handler(Looper.getMainLooper());
						handler_t.post(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				}catch (Exception e){
					e.getStackTrace();
					msg.what =3;
				}
			}else{
				msg.what =4;
			}
			// handler was created with the no-argument constructor, so this message runs on the
			// looper of the thread that built the adapter.
			handler.sendMessage(msg);
		}
	}

	/**
	 * Same request and parsing flow as the like thread against the report endpoint, with success
	 * code 1 and no views attached to the message.
	 */
	class report extends Thread{
		private NearbyDynamicBean.DataBean.ListBean listBean;
		public report(NearbyDynamicBean.DataBean.ListBean listBean){
			this.listBean = listBean;
		}
		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			if(Util.hasNet(activity.getApplicationContext(), false)){//有网络
				Operaton operation = new Operaton();
				String jsonResult_success;
				String[] params = {"userId","comtyId"};
				String[] values = {String.valueOf(SVApp.getInstance().getUserItem().getUserId()),String.valueOf(listBean.getComtyId())};
				jsonResult_success = operation.getDatafromService(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_report),params, values);
				try{
					JSONObject message = new JSONObject(jsonResult_success).getJSONObject("message");
					String statusCode = message.getString("statusCode");
					message.getString("statusMsg");
					if(statusCode.equals("200")){
						msg.what = 1;
					}else{
						msg.what=22;
						Handler handler_t = new Handler(Looper.getMainLooper());
						handler_t.post(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				}catch (Exception e){
					e.getStackTrace();
					msg.what =3;
				}
			}else{
				msg.what =4;
			}
			handler.sendMessage(msg);
		}
	}

	/**
	 * Codes 1 and 2 need no work because the UI already shows the result; 3 and 4 show a toast and
	 * roll back, and 22 rolls back silently. restoreState's catch-all also absorbs messages that
	 * carry no views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1://举报成功
					break;
				case 2://点赞
					break;
				case 3://解析异常
					CustomToast.showToast(context, context.getResources().getString(R.string.disservice),1000);
					restoreState((View[]) msg.obj);
					break;
				case 4://没有网络
					CustomToast.showToast(context, context.getResources().getString(R.string.disconnectionnet),1000);
					restoreState((View[]) msg.obj);
					break;
				case 22://返回状态码不是200
					restoreState((View[]) msg.obj);
					break;
			}
		};
	};

	/**
	 * An empty text makes the count INVISIBLE; otherwise the text is parsed and shown only when
	 * above zero. Non-numeric text makes parseInt throw.
	 */
	private void setHeartNum(TextView heartnum_txt){
		String strnum = heartnum_txt.getText().toString();
		if(TextUtils.isEmpty(strnum)){
			heartnum_txt.setVisibility(View.INVISIBLE);
		}else{
			int num = Integer.parseInt(strnum);
			if(num >0){
				heartnum_txt.setVisibility(View.VISIBLE);
			}else{
				heartnum_txt.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Inverts the entry's current praise state to undo the optimistic change: a liked entry with
	 * count 5 becomes unliked with 4, and an unliked one with 4 becomes liked with 5. Any
	 * exception, such as a null array or a tag of another type, is swallowed and leaves the row
	 * unchanged.
	 */
	private void restoreState(View[] tvc){
		try{
			ImageView heart_img = (ImageView) tvc[0];
			TextView heartnum_txt = (TextView) tvc[1];
			NearbyDynamicBean.DataBean.ListBean item_dynamic = (NearbyDynamicBean.DataBean.ListBean) heart_img.getTag();
			int heartnum = item_dynamic.getComtyPraiseCount();
			if(item_dynamic.isIsPraise()){
				item_dynamic.setIsPraise(false);
				item_dynamic.setComtyPraiseCount((heartnum-1));
				heart_img.setImageResource(R.drawable.zan);
				heartnum_txt.setText((heartnum-1)+"");
			}else{
				item_dynamic.setIsPraise(true);
				item_dynamic.setComtyPraiseCount((heartnum+1));
				heart_img.setImageResource(R.drawable.zan_red);
				heartnum_txt.setText((heartnum+1)+"");
			}
			setHeartNum(heartnum_txt);
		}catch(Exception e){

		}
	}

	/**
	 * Holds the row's child views; it is stored as the inflated row's tag so recycled rows skip
	 * the lookups.
	 */
	static class ViewHolder {
		ImageView userhead_img;
		TextView username_txt;
		TextView contant_number;
		ImageView yanzhi_img;
		ImageView renzheng_img;
		TextView userdistance_txt;
		TextView lastpublishtime_txt;
		ImageView contant_img;
		FrameLayout framelayout;
		ImageView contant_player;
		TextView contant_txt;
		TextView heartnum_txt;
		TextView commentnum_txt;
		ImageView heart_img;
		ImageView comment_img;
		ImageView more_img;
		LinearLayout comment_ly1;
		LinearLayout comment_ly2;
		LinearLayout comment_ly3;
		TextView commentname_txt1;
		TextView commentname_txt2;
		TextView commentname_txt3;
		TextView commentword_txt1;
		TextView commentword_txt2;
		TextView commentword_txt3;
	}
}
