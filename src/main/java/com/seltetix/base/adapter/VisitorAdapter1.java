/*
 * Lists the users who viewed another user's home page, one item_visitor row per ViewUserListBean,
 * for a VisitorActy. It binds rows the same way VisitorAdapter does, except that the suffix names
 * the page owner in the third person. Tapping a row opens that visitor's MyHomePageActivity.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.VisitorListBean;
import com.seltetix.base.utils.DateKit;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.ui.activity.VisitorActy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VisitorAdapter1 extends BaseQuickAdapter<VisitorListBean.DataBean.ViewUserListBean,BaseViewHolder> {
    private final VisitorActy activity;

    public VisitorAdapter1(List<VisitorListBean.DataBean.ViewUserListBean> listItems, VisitorActy activity) {
        super(R.layout.item_visitor, listItems);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final VisitorListBean.DataBean.ViewUserListBean item) {
        ImageView head_picture = baseViewHolder.getView(R.id.head_picture);
        ImageLoaderFactory.getLoader().
                loadUrlImage(mContext, item.headPic,new GlideCircleTransform(mContext), head_picture);
        String userNickname = item.userNickname;
        SpannableStringBuilder builderName = EmojiParser.getInstance(mContext).convertToEmoji(userNickname, 13);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // item.time is treated as seconds. The 1000L factor makes the product long, so
        // 1,500,000,000 becomes 1,500,000,000,000 ms without int overflow.
        String format = sdf.format(new Date(item.time * 1000L));
        // String concatenation uses builderName's toString, so the text set here is a plain
        // String.
        baseViewHolder.setText(R.id.content,builderName+"  " +
                DateKit.formatdatatime(format)+"访问了 TA 的主页");
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyHomePageActivity.class);
                // The visitor's user_id is passed under the key userid.
                intent.putExtra("userid",item.user_id);
                activity.startActivity(intent);
            }
        });
    }

}
