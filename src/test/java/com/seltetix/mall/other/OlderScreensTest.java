package com.seltetix.mall.other;

import static com.seltetix.mall.other.RewardJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.seltetix.mall.AppHost;
import com.seltetix.mall.R;
import com.seltetix.mall.my.LiveActy;
import com.seltetix.mall.my.TiaoActivity;
import com.seltetix.mall.my.setting.ScrollGuideActy;
import com.seltetix.mall.nearby.WorkDetailActy;
import com.seltetix.mall.ui.activity.CommoditySearchActy;
import com.seltetix.mall.ui.activity.ImgTxtDetailActy;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older screens, started by intent. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.login();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void oldPostDetailShowsThePostAndTakesAComment() {
        open(new Intent(host.app(), WorkDetailActy.class).putExtra("comptyid", 2).putExtra("userid", 3).putExtra("username", "阿强"));
        waitShows("今天跑了十公里");
        ListView list = (ListView) host.view(R.id.wda_lv_list);
        host.waitFor("the comments", () -> list.getAdapter().getCount() == 4);
        EditText input = (EditText) host.view(R.id.wda_et_commentEdit);
        input.setText("加油");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.waitFor("the new comment", () -> list.getAdapter().getCount() == 5);
        List<JsonObject> mine = host.server.store().where("comments", "comments", "加油");
        assertEquals(1, mine.size());
        assertEquals(2, mine.get(0).get("comtyId").getAsInt());
        assertEquals(1, mine.get(0).get("userId").getAsInt());
    }

    @Test
    public void oldGoodsSearchFindsGoodsByName() {
        open(new Intent(host.app(), CommoditySearchActy.class));
        host.type(R.id.aps_et_keyWord, "T恤");
        host.click(R.id.aps_bn_searchButton);
        waitShows("纯棉T恤");
        assertEquals(2, ((RecyclerView) host.view(R.id.rv_search)).getAdapter().getItemCount());
    }

    @Test
    public void goodsPictureTextDetailShowsTheGoodsContent() {
        open(new Intent(host.app(), ImgTxtDetailActy.class).putExtra("goodsId", 3));
        WebView web = (WebView) ((LinearLayout) host.view(R.id.ll_container)).getChildAt(0);
        host.waitFor("the goods content", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>六种坚果混合。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void conversationHostShowsTheConversationList() {
        open(new Intent(host.app(), TiaoActivity.class));
        waitShows("暂无会话");
    }

    @Test
    public void guideReplayClosesOnItsLastPage() {
        open(new Intent(host.app(), ScrollGuideActy.class));
        host.current(ScrollGuideActy.class);
        ((BGABanner) host.view(R.id.banner_guide_content)).setCurrentItem(3);
        host.settle();
        assertFalse(host.current() instanceof ScrollGuideActy);
    }

    @Test
    public void olderLiveListShowsTheShowsOnAir() {
        open(new Intent(host.app(), LiveActy.class));
        waitShows("山顶看日落");
        assertEquals(2, ((ListView) host.view(R.id.live_list_view)).getAdapter().getCount());
    }

    private void open(Intent intent) {
        host.launch(intent);
        host.settle();
    }

    private void waitShows(String text) {
        host.waitFor("\"" + text + "\" on screen", () -> shown().contains(text));
    }

    private String shown() {
        return texts(host.current().getWindow().getDecorView());
    }
}
