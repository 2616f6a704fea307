/*
 * Full-screen dialog showing a host's circular avatar, nickname and benefit value above a ranking
 * list. The constructor inflates the layout, binds the views, wires the back image and stretches
 * the window to screen size before any data arrives. setdata then fills the header and attaches a
 * RankAdapter loaded with the ranking entries. Tapping the back image dismisses the dialog.
 */
package com.seltetix.live.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.UserInfoBean;
import com.seltetix.base.utils.Util;
import com.seltetix.live.adapters.RankAdapter;
import com.seltetix.mall.R;

import java.util.List;

/**
 * 排行榜dialog
 */
public class RankDialog extends Dialog implements View.OnClickListener {
    private  Context context;
    private  ImageView mImgHostHead;
    private  TextView  mTvHostName;
    private  TextView  mTvHostStarNum;
    private  ListView  mRankinglist;
    private  RankAdapter rankAdapter;
    public RankDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        initView();
    }
    private void  initView(){
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootview=getLayoutInflater().inflate(R.layout.live_ranking_dialog,null);
        setContentView(rootview);
        findViewById(R.id.img_back).setOnClickListener(this);
        mImgHostHead =(ImageView)findViewById(R.id.img_host_head);
        mTvHostName =(TextView)findViewById(R.id.tv_host_name);
        mTvHostStarNum=(TextView)findViewById(R.id.tv_host_star_num);
        mRankinglist =(ListView)findViewById(R.id.rankinglist);
        rankAdapter =new RankAdapter();
        //设置dialog 全屏显示
        Window window = getWindow();
        // The screen width and height from Util are copied into the window parameters, and
        // setAttributes applies them.
        WindowManager.LayoutParams lp = window.getAttributes();
        int w = Util.getScreenWidth(context);
        int h = Util.getScreenHeight(context);
        lp.width = w;
        lp.height =h;
        window.setAttributes(lp);
        //给窗口添加动画效果
        window.setWindowAnimations(R.style.popup_in_out);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()){
            case R.id.img_back:
                dismiss();
                break;
        }
    }

    /**
     * Views are bound in the constructor, so this can be called any time after the dialog is
     * created.
     */
    public void  setdata(String userNickname, String headPic, int userBenefit, List<UserInfoBean.DataBean.GuardRankingListBean> guardRankingList){
        ImageLoaderFactory.getLoader().loadUrlImage(context, headPic, new GlideCircleTransform(context), mImgHostHead);
        mTvHostName.setText(userNickname);
        // Concatenating with an empty string passes text, because an int would be read as a string
        // resource ID.
        mTvHostStarNum.setText(""+userBenefit);
        // The adapter gets its data first, then is attached so the list builds its rows from the
        // new entries.
        rankAdapter.setdata(guardRankingList);
        mRankinglist.setAdapter(rankAdapter);
    }
}
