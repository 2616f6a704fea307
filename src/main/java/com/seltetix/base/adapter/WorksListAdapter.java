/*
 * RecyclerView adapter that shows the caller's items as image cells sized to half the screen
 * width, scaled to each item's stored image aspect ratio. onBindViewHolder sizes the cell, loads
 * the image and wires the clicks. For video items it shows an overlay, and tapping the overlay
 * starts JieVideoPlayer with the video url, width and height. For other items, tapping the image
 * goes to the registered ItemClickListener. The adapter keeps the list object it was given, and
 * removeIteam changes that same list.
 */
package com.seltetix.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.ChannelListItem;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.publish.JieVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class WorksListAdapter extends RecyclerView.Adapter<WorksListAdapter.MyViewHolder> {
	private Context context;
	/**
	 * The same list object passed to the constructor, not a copy, so changes made by the caller or
	 * by removeIteam show up in getItemCount.
	 */
	private List<ChannelListItem> listData;
	private List<Integer> heights;

	//	item的监听事件
	public void setItemClickListener(ItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}
	private ItemClickListener mItemClickListener;

	public WorksListAdapter(Context context, List<ChannelListItem> mList) {
		this.context = context;
		listData = mList;
		getRandomHeight(listData);
	}

	/**
	 * Replaces heights with a new list holding one value per element of lists. Each value is 200 +
	 * Math.random()*400 truncated to int, so it falls in 200..599.
	 */
	public void getRandomHeight(List<ChannelListItem> lists){
		heights = new ArrayList<>();
		for (int i = 0; i < lists.size(); i++) {
			heights.add((int)(200 + Math.random() * 400));
		}
	}

	/**
	 * Appends one value per element, in the same 200..599 range, to the existing list. It depends
	 * on getRandomHeight having created heights, which the constructor does.
	 */
	public void addRandomHeight(List<ChannelListItem> lists){
		for (int i = 0; i < lists.size(); i++) {
			heights.add((int)(200 + Math.random() * 400));
		}
	}

	@Override
	public void onViewRecycled(MyViewHolder holder) {
		super.onViewRecycled(holder);
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		public ImageView worklist_contant_img;
		public ImageView worklist_contant_video;
		public FrameLayout work_framelayout;
		/**
		 * Original sizes from the inflated layout: frame width, frame height, image width, image
		 * height. They are restored for items with no positive image width.
		 */
		public int[] defaultSize;

		public MyViewHolder(View view) {
			super(view);
			worklist_contant_img = (ImageView) itemView.findViewById(R.id.worklist_contant_img);
			worklist_contant_video = (ImageView) itemView.findViewById(R.id.worklist_contant_video);
			work_framelayout = (FrameLayout) itemView.findViewById(R.id.work_framelayout);
		}
	}


	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), R.layout.list_item_work, null);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Full display width in pixels, for example 1080, which the next step turns into a cell
		// width of 1080 / 2 - 32 = 508.
		int width = wm.getDefaultDisplay().getWidth();
		int height = 0;

		width = width / 2 - 32;

		// The sizes are captured only once per holder, before any bind changes them. Without this,
		// a recycled holder would remember the previous item's computed size as its "default".
		if (holder.defaultSize == null) {
			holder.defaultSize = new int[]{holder.work_framelayout.getLayoutParams().width, holder.work_framelayout.getLayoutParams().height,
					holder.worklist_contant_img.getLayoutParams().width, holder.worklist_contant_img.getLayoutParams().height};
		}
		// parseInt throws NumberFormatException on a non-numeric width or height. A width of 0 or
		// less skips the division. Example: cell width 508 with an 800x600 image gives 508 * 600 /
		// 800 = 381.
		if(Integer.parseInt(listData.get(position).getComtyImgWidth()) > 0) {
			height = width * Integer.parseInt(listData.get(position).getComtyImgHeight()) / Integer.parseInt(listData.get(position).getComtyImgWidth());
			holder.work_framelayout.getLayoutParams().height = height;
			holder.work_framelayout.getLayoutParams().width = width;
			holder.worklist_contant_img.getLayoutParams().height = height;
			holder.worklist_contant_img.getLayoutParams().width = width;
		} else {
			holder.work_framelayout.getLayoutParams().width = holder.defaultSize[0];
			holder.work_framelayout.getLayoutParams().height = holder.defaultSize[1];
			holder.worklist_contant_img.getLayoutParams().width = holder.defaultSize[2];
			holder.worklist_contant_img.getLayoutParams().height = holder.defaultSize[3];
		}


		if (listData.get(position).isVideo()){
			holder.worklist_contant_video.setVisibility(View.VISIBLE);
			holder.worklist_contant_img.setClickable(false);
			holder.worklist_contant_video.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, JieVideoPlayer.class);
					// Uses the position captured when the row was bound. removeIteam calls
					// notifyDataSetChanged, so the remaining rows are rebound with fresh
					// positions.
					intent.putExtra("url", listData.get(position).getComtyVideo());
					intent.putExtra("width", listData.get(position).getComtyImgWidth());
					intent.putExtra("height", listData.get(position).getComtyImgHeight());
					context.startActivity(intent);
				}
			});
		}else{
			holder.worklist_contant_video.setVisibility(View.GONE);
			holder.worklist_contant_img.setClickable(true);
		}

		// Loads with the computed width and height, or the 0 height left by the default branch.
		ImageLoaderFactory.getLoader().loadUrlImage(context, listData.get(position).getContant_img(),
				width, height, holder.worklist_contant_img);

		holder.worklist_contant_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(holder.worklist_contant_img, position);
				}
			}
		});
		// setOnClickListener makes a view clickable, so this line runs after it to turn clicks off
		// again for video items.
		holder.worklist_contant_img.setClickable(!listData.get(position).isVideo());
	}

	@Override
	public int getItemCount() {
		return listData.size();
	}


	/**
	 * Removes the element at position from the shared list and rebinds every row. An out-of-range
	 * position throws IndexOutOfBoundsException.
	 */
	public void removeIteam(int position){
		WWLog.e("", "个人详情-listData-position" + position);
		listData.remove(position);
		notifyDataSetChanged();
	}
}
