/*
 * Grid adapter that shows each VirtualItem's value followed by "钻" and highlights at most one
 * cell. setSeclection stores the chosen position, and getView paints that cell with a border
 * picked from a theme string in the "baseData" preferences. Every other cell gets the white_yuan
 * background. Cell views are reused through a ViewHolder kept in the view's tag.
 */
package com.seltetix.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.AsyncImageLoader;
import com.seltetix.base.item.VirtualItem;
import com.seltetix.mall.R;

import java.util.List;

public class GridListAdapter extends BaseAdapter {

	Context context;
	Activity activity;
	List<VirtualItem> peoplelist;
	private AsyncImageLoader head_imageAsy = new AsyncImageLoader();
	/**
	 * -1 matches no position, so no cell is highlighted until setSeclection is called.
	 */
	private int clickTemp = -1;
	public SharedPreferences baseDataSpf;

	private onRightItemClickListener mListener = null;

	static class ViewHolder {
		TextView nearbypeoplenick_txt;
	}

	public GridListAdapter(Activity activity, Context context,
			List<VirtualItem> peoplelist) {
		this.activity = activity;
		this.context = context;
		this.peoplelist = peoplelist;

	}

	@Override
	public int getCount() {
		return peoplelist.size();
	}

	@Override
	public Object getItem(int position) {
		return peoplelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the list position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A fresh view is inflated only when there is nothing to recycle; otherwise the holder
		// stored in the tag skips the findViewById lookup.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_chongzhi, parent, false);
			holder = new ViewHolder();
			holder.nearbypeoplenick_txt = (TextView) convertView.findViewById(R.id.iv_tv_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		VirtualItem item_people = peoplelist.get(position);

		holder.nearbypeoplenick_txt.setText(item_people.getValue()+"钻");

		// Preferences are read on every getView, so a theme change shows on the next redraw
		// without rebuilding the adapter.
		baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
		if (clickTemp == position) {

			// Both checks read the key "VIOLET": the value "VIOLET" gives select_border, "PINK"
			// gives selectpink_border, and anything else, including a missing key (default ""),
			// gives the plain border.
			if ("VIOLET".equals(baseDataSpf.getString("VIOLET", ""))) {
				holder.nearbypeoplenick_txt.setBackgroundResource(R.drawable.select_border);
			} else if ("PINK".equals(baseDataSpf.getString("VIOLET", ""))) {
				holder.nearbypeoplenick_txt.setBackgroundResource(R.drawable.selectpink_border);
			} else {
				holder.nearbypeoplenick_txt.setBackgroundResource(R.drawable.border);
			}

		} else {

			// The background is reset for unselected cells because a recycled view may carry the
			// previous selection's border.
			holder.nearbypeoplenick_txt.setBackgroundResource(R.drawable.white_yuan);
		}

		return convertView;
	}

	/**
	 * Only stores the index; the highlight moves when getView runs again, for example after
	 * notifyDataSetChanged.
	 */
	public void setSeclection(int posotion) {
		clickTemp = posotion;
	}

	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

}
