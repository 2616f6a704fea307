/*
 * Lists the visitors of a product. Each row shows the visit time, a circular avatar and the
 * nickname, and tapping a row opens that visitor's home page. All binding happens in convert,
 * which the base adapter calls for each visible row.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.CommodityVisitorBean;
import com.seltetix.base.utils.DateKit;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommoditySeeAdapter extends BaseQuickAdapter<CommodityVisitorBean.VisitorBean, BaseViewHolder> {

    public CommoditySeeAdapter(List<CommodityVisitorBean.VisitorBean> data) {
        super(R.layout.item_commodity_see, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommodityVisitorBean.VisitorBean item) {
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        String time = "";
        // The visit time is taken as seconds and scaled to milliseconds for Date. It is formatted
        // as "yyyy-MM-dd HH:mm" and then passed through DateKit.formatdatatime for display. A new
        // formatter is built for each row.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date curDate = new Date(item.time * 1000);

        time = formatter.format(curDate);
        tv_time.setText(""+ DateKit.formatdatatime(time));

        ImageView head_picture = (ImageView) helper.getView(R.id.head_picture);
        ImageLoaderFactory.getLoader().loadUrlImage(mContext, item.headPic, new GlideCircleTransform(mContext), head_picture);
        TextView content = (TextView) helper.getView(R.id.content);
        content.setText(item.userNickname);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                // NEW_TASK lets the start succeed even when the adapter's context is not an
                // Activity. The visitor's user_id travels in the "userid" extra.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userid", item.user_id);
                mContext.startActivity(intent);
            }
        });
    }
}
