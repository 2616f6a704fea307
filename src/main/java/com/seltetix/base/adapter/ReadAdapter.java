/*
 * A RecyclerView adapter for a list of articles. It picks one of four row layouts per item through
 * the item types IMG0 to IMG3 registered in the constructor. For every type, convert sets the
 * title, the view count, the formatted publish time and the emoji-rendered author. It then loads
 * zero to three images into that layout's image views by index into imgs. Each row also gets a
 * click listener that opens the article screen with the item's fields as extras.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.ArticleListBean;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.ArticleInfoActy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReadAdapter extends BaseMultiItemQuickAdapter<ArticleListBean.DataBean.ListBean,BaseViewHolder>{
    /**
     * BaseMultiItemQuickAdapter chooses the layout from each item's type value, so every item's
     * type must be one of these four constants.
     */
    public ReadAdapter(List<ArticleListBean.DataBean.ListBean> data) {
        super(data);
        addItemType(ArticleListBean.DataBean.ListBean.IMG0, R.layout.item_article_picture_count0);
        addItemType(ArticleListBean.DataBean.ListBean.IMG1, R.layout.item_article_picture_count1);
        addItemType(ArticleListBean.DataBean.ListBean.IMG2, R.layout.item_article_picture_count2);
        addItemType(ArticleListBean.DataBean.ListBean.IMG3, R.layout.item_article_picture_count3);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final ArticleListBean.DataBean.ListBean item) {
        switch (viewHolder.getItemViewType()){
            case ArticleListBean.DataBean.ListBean.IMG0:
                viewHolder.setText(R.id.article_title,item.title);
                viewHolder.setText(R.id.article_watch,item.viewCount+"人看过");
                SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                // submitTime is in seconds; multiplying by the long 1000L gives Date its
                // milliseconds without int overflow, so 90 becomes 90000. The string is formatted
                // as "yyyy-MM-dd HH:mm" and passed through DateKit.formatdatatime, whose result is
                // what is shown.
                viewHolder.setText(R.id.article_publish_time, DateKit.formatdatatime(format0.format(new Date(item.submitTime * 1000L))));
                // Author names use emoji size 13 in every layout, one smaller than the
                // people-search rows.
                viewHolder.setText(R.id.article_author, EmojiParser.getInstance(mContext).convertToEmoji(item.userNickname, 13));
                break;
            case ArticleListBean.DataBean.ListBean.IMG1:
                viewHolder.setText(R.id.article_title,item.title);
                viewHolder.setText(R.id.article_watch,item.viewCount+"人看过");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String time = format.format(new Date(item.submitTime * 1000L));
                String time_new = DateKit.formatdatatime(time);
                viewHolder.setText(R.id.article_publish_time, time_new);
                String userNickname=item.userNickname;
                // Only IMG1 rows change nicknames longer than 10 characters; the other three
                // layouts show the full name.
                if (userNickname.length() > 10) {
                    String userNickname_
                            = item.userNickname.substring(5)+"..";
                    SpannableStringBuilder builderName = EmojiParser.getInstance(mContext).convertToEmoji(userNickname_, 13);
                    viewHolder.setText(R.id.article_author, builderName);
                }else {
                    SpannableStringBuilder builderName = EmojiParser.getInstance(mContext).convertToEmoji(userNickname, 13);
                    viewHolder.setText(R.id.article_author, builderName);

                }
                ImageView article_picturecount1_first = viewHolder.getView(R.id.article_picturecount1_first);
                // An IMG1 item needs at least one entry in imgs, since index 0 is read directly.
                ImageLoaderFactory.getLoader().loadUrlImage(mContext,item.imgs.get(0),article_picturecount1_first);

                break;
            case ArticleListBean.DataBean.ListBean.IMG2:
                viewHolder.setText(R.id.article_title,item.title);
                viewHolder.setText(R.id.article_watch,item.viewCount+"人看过");
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String time2 = format2.format(new Date(item.submitTime * 1000L));
                String time_new_2 = DateKit.formatdatatime(time2);
                viewHolder.setText(R.id.article_publish_time, time_new_2);
                String userNickname_=item.userNickname;
                SpannableStringBuilder builderName = EmojiParser.getInstance(mContext).convertToEmoji(userNickname_, 13);
                viewHolder.setText(R.id.article_author, builderName);
                ImageView article_picturecount2_first = viewHolder.getView(R.id.article_picturecount2_first);
                // An IMG2 item needs at least two entries in imgs, since it reads indices 0 and 1.
                ImageLoaderFactory.getLoader().loadUrlImage(mContext,item.imgs.get(0), article_picturecount2_first);
                ImageView article_picturecount2_second = viewHolder.getView(R.id.article_picturecount2_second);
                ImageLoaderFactory.getLoader().loadUrlImage(mContext,item.imgs.get(1), article_picturecount2_second);

                break;
            case ArticleListBean.DataBean.ListBean.IMG3:

                viewHolder.setText(R.id.article_title,item.title);
                viewHolder.setText(R.id.article_watch,item.viewCount+"人看过");
                SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String time3 = format3.format(new Date(item.submitTime * 1000L));
                String time_new_3 = DateKit.formatdatatime(time3);
                viewHolder.setText(R.id.article_publish_time, time_new_3);
                String userNickname_3=item.userNickname;
                SpannableStringBuilder builderName3 = EmojiParser.getInstance(mContext).convertToEmoji(userNickname_3, 13);
                viewHolder.setText(R.id.article_author, builderName3);
                ImageView article_picturecount3_first = viewHolder.getView(R.id.article_picturecount3_first);
                // An IMG3 item needs at least three entries in imgs, since it reads indices 0, 1
                // and 2.
                ImageLoaderFactory.getLoader().loadUrlImage(mContext,item.imgs.get(0),article_picturecount3_first);
                ImageView article_picturecount3_second = viewHolder.getView(R.id.article_picturecount3_second);
                ImageLoaderFactory.getLoader().loadUrlImage(mContext,item.imgs.get(1),article_picturecount3_second);
                ImageView article_picturecount3_third = viewHolder.getView(R.id.article_picturecount3_third);
                ImageLoaderFactory.getLoader().loadUrlImage(mContext,item.imgs.get(2),article_picturecount3_third);
                break;
        }

        // Opening an article requires login. The "picture" extra reads imgs.get(0), or is empty when
        // the item has no image. All ids and the view count are passed as strings.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SVApp.getInstance().getUserItem() == null) {
                    CustomToast.showToast(SVApp.applicationContext, "您当前未登录，请登录之后操作");
                } else {
                    Intent intent = new Intent(mContext, ArticleInfoActy.class);
                    // userId, articleId and viewCount are concatenated with "" so they travel as
                    // string extras.
                    intent.putExtra("userId", item.userId + "");
                    intent.putExtra("articleId", item.articleId + "");
                    intent.putExtra("url", item.url);
                    intent.putExtra("viewCount", item.viewCount + "");
                    intent.putExtra("picture", item.imgs.isEmpty() ? "" : item.imgs.get(0));
                    intent.putExtra("type", item.type);
                    mContext.startActivity(intent);

                }

            }
        });
    }
}
