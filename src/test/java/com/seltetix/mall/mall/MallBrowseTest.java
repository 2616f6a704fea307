/*
 * Robolectric tests that drive the mall app end to end through an AppHost, which runs the app
 * against a fake server whose store each test can seed or edit before opening the mall. Every test
 * gets a fresh host in setUp, which is stopped in tearDown, so store edits never carry over. The
 * tests use MallSteps to open screens, wait for text and tap rows, and then check screen text,
 * intent extras, shared preferences and store rows. The private helpers find the home's lists by
 * reading fields of the AdvertisementFragment on MainActy, which is why they only work while the
 * main screen is on top.
 */
package com.seltetix.mall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.seltetix.base.dialog.MyDialog;
import com.seltetix.mall.AppHost;
import com.seltetix.mall.MainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.login.LoginActy;
import com.seltetix.mall.my.setting.AgreementActy;
import com.seltetix.mall.my.zuanshi.HongBaoDetailActy;
import com.seltetix.mall.my.zuanshi.QianBaoActy;
import com.seltetix.mall.nearby.publish.SpecificChannelActivity;
import com.seltetix.mall.ui.activity.BrandDetailActy;
import com.seltetix.mall.ui.activity.BuyerShowActivity;
import com.seltetix.mall.ui.activity.CategoryActivity;
import com.seltetix.mall.ui.activity.CollectionActy;
import com.seltetix.mall.ui.activity.CommodityDetailActy;
import com.seltetix.mall.ui.activity.CommoditySearchActivity;
import com.seltetix.mall.ui.activity.CommodityShareListActy;
import com.seltetix.mall.ui.activity.CommodityVisitorAcivity;
import com.seltetix.mall.ui.activity.LatestCommentActy;
import com.seltetix.mall.ui.activity.ReadActivity;
import com.seltetix.mall.ui.activity.SubclassCategoryActivity;
import com.seltetix.mall.ui.fragment.AdvertisementFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The mall home and the goods a user browses from it (on a tall screen, so that lists show all rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MallBrowseTest {
    /**
     * Rebuilt before each test, so it owns that test's app, its server and the server's store.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A new host per test keeps store edits such as trimmed tiles, extra pictures or added
        // reviews out of other tests.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // Stops the host after every test, whether the test passed or failed.
        host.stop();
    }

    @Test
    public void homeShowsBlocksHotGoodsAndCartBadge() {
        // Seeded before the mall opens so the home reads it on its first load; the row's quantity
        // is 2 while the badge below is expected to read 1.
        host.server.store().insert("cartItems", "shopcartId", MallSteps.json("{userId:1,goodsId:1,goodsQuantity:2}"));
        MainActy main = MallSteps.openMall(host);
        RecyclerView hot = homeList("item_recycle4");
        // The adapter is attached and filled only after the home's data arrives, so the wait
        // checks both that it exists and that it holds all 8 items.
        host.waitFor("the hot goods", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 8);
        assertEquals("1", ((TextView) host.view(R.id.shoppingCar_number1)).getText().toString());
        assertEquals(View.VISIBLE, host.view(R.id.shoppingCar_number1).getVisibility());
        assertEquals(7, tiles("item_recycle").getChildCount()); // 4 tiles and 3 spacers
        assertEquals(4, ((ViewGroup) row(homeList("item_recycle3"), 0).findViewById(R.id.ll_item1)).getChildCount()); // 2 sections
        // The best seller comes first.
        row(hot, 0).findViewById(R.id.images).performClick();
        host.settle();
        MallSteps.shows(host, "坚果礼盒");
        // The best seller at row 0 is expected to be goods 3, passed to the detail screen as the
        // goodsId extra.
        assertEquals(3, host.current(CommodityDetailActy.class).getIntent().getIntExtra("goodsId", 0));
    }

    @Test
    public void soldOutGoodsSaySoOnTheirButtons() {
        MallSteps.openMall(host);
        openHotGoods(3); // 运动短裤, none in store
        // The buttons only take their sold-out text once the detail data has loaded, so the test
        // waits on one and then reads the other directly.
        host.waitFor("the sold-out buttons", () -> "下次再来".equals(((TextView) host.view(R.id.tv_buy_immediately)).getText().toString()));
        assertEquals("已抢光", ((TextView) host.view(R.id.tv_update)).getText().toString());
    }

    @Test
    public void promoTileOpensItsPage() {
        MallSteps.openMall(host);
        // tiles() returns an empty stand-alone layout until the first row exists, so this wait
        // ends once real tiles are on screen.
        host.waitFor("the home blocks", () -> tiles("item_recycle").getChildCount() > 0);
        tiles("item_recycle").getChildAt(0).performClick();
        host.settle();
        AgreementActy page = host.current(AgreementActy.class);
        assertEquals("春季上新", page.getIntent().getStringExtra("title"));
        // The page is searched by walking its view tree, so the test does not depend on the
        // WebView's id in that layout.
        WebView web = findWebView(page.getWindow().getDecorView());
        // The URL is passed as the failure message, and only its end is compared, so the check
        // holds whatever base the host serves from.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/clientapi/ad/page?adId=11"));
    }

    @Test
    public void aHomeBlockWithOneTileShowsItAndItOpensItsGoods() {
        // Done before openMall so the home loads block 2 with a single tile; the loop removes
        // index 1 until one tile is left and does nothing if there is one or none.
        JsonArray tiles = host.server.store().find("homeBlocks", "blockId", 2).getAsJsonArray("tiles");
        while (tiles.size() > 1) tiles.remove(1);
        MallSteps.openMall(host);
        RecyclerView block = homeList("item_recycle2");
        host.waitFor("the one-tile block", () -> block.getChildCount() > 0);
        // With one tile, the second image slot must have no click handler at all.
        assertTrue(!row(block, 0).findViewById(R.id.item2_image2).hasOnClickListeners());
        row(block, 0).findViewById(R.id.item2_image1).performClick();
        host.settle();
        assertEquals(3, host.current(CommodityDetailActy.class).getIntent().getIntExtra("goodsId", 0));
    }

    @Test
    public void channelTileOpensTheChannel() {
        MallSteps.openMall(host);
        host.waitFor("the home blocks", () -> tiles("item_recycle").getChildCount() > 0);
        // getChildAt counts every child of ll_item1, spacers included, so index 4 is not the fifth
        // tile.
        tiles("item_recycle").getChildAt(4).performClick();
        host.settle();
        host.current(SpecificChannelActivity.class);
        MallSteps.shows(host, "穿搭");
        MallSteps.shows(host, "周末的穿搭分享");
    }

    @Test
    public void searchGoodsAndReuseTheHistory() {
        MallSteps.openMall(host);
        host.click(R.id.aps_et_keyWord1);
        host.current(CommoditySearchActivity.class);
        // An empty keyword must be refused with a toast before any search runs.
        host.click(R.id.aps_tv_search);
        assertEquals("搜索的商品不能为空", ShadowToast.getTextOfLatestToast());
        host.type(R.id.aps_et_keyWord, "T恤");
        host.click(R.id.aps_tv_search);
        MallSteps.shows(host, "纯棉T恤");
        MallSteps.shows(host, "条纹T恤");
        // A successful search records its keyword under commodity_record in the baseData
        // preferences.
        assertEquals("T恤", host.app().getSharedPreferences("baseData", 0).getString("commodity_record", ""));
        // Clearing the box brings the history back; a tap on it searches again.
        host.click(R.id.aps_iv_clean);
        RecyclerView record = (RecyclerView) host.view(R.id.rv_record);
        assertEquals(View.VISIBLE, record.getVisibility());
        MallSteps.tap(host, record, 1);
        assertEquals("T恤", ((TextView) host.view(R.id.aps_et_keyWord)).getText().toString());
        MallSteps.shows(host, "纯棉T恤");
        // This row opens a confirm dialog, and its positive button clears the stored history.
        MallSteps.row(record, 2).findViewById(R.id.tv_record).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        // The default "x" is what a missing key would give, so this only passes if the key is
        // still there and its value is empty.
        assertEquals("", host.app().getSharedPreferences("baseData", 0).getString("commodity_record", "x"));
        // A keyword that matches nothing says so.
        host.type(R.id.aps_et_keyWord, "没有的东西");
        host.click(R.id.aps_tv_search);
        assertEquals("未搜索到结果，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browseCategoriesToTheGoodsOfOne() {
        MallSteps.openMall(host);
        host.click(R.id.ll_xing);
        host.current(CategoryActivity.class);
        MallSteps.shows(host, "上衣");
        MallSteps.clickText(host, "食品");
        MallSteps.shows(host, "零食");
        MallSteps.clickText(host, "零食");
        SubclassCategoryActivity sub = host.current(SubclassCategoryActivity.class);
        MallSteps.shows(host, "坚果礼盒");
        MallSteps.shows(host, "水果硬糖");
        // The last of the drop-down's rows, after its fixed "全部", names its tab and lists its
        // goods alone.
        MallSteps.clickText(host, "全部");
        // popupViews is a private field of the activity; its first entry is the drop-down list,
        // and position 2 is clicked with id 2.
        List<View> menus = ReflectionHelpers.getField(sub, "popupViews");
        ((ListView) menus.get(0)).performItemClick(null, 2, 2);
        host.settle();
        MallSteps.shows(host, "糖果");
        // The list reloads after the pick, so the test waits until the nut box has left the screen
        // before checking the sweets.
        host.waitFor("the sweets alone", () -> !MallSteps.screen(host).contains("坚果礼盒"));
        MallSteps.shows(host, "水果硬糖");
    }

    @Test
    public void saleSectionListsItsGoods() {
        MallSteps.openMall(host);
        RecyclerView sections = homeList("item_recycle3");
        host.waitFor("the sections", () -> sections.getChildCount() > 0);
        ((ViewGroup) row(sections, 0).findViewById(R.id.ll_item1)).getChildAt(0).performClick();
        host.settle();
        host.current(BrandDetailActy.class);
        MallSteps.shows(host, "限时特卖");
        MallSteps.shows(host, "蓝牙耳机");
        MallSteps.clickText(host, "条纹T恤");
        // Goods picked from the sale list pass their id through the goodsId extra, 4 here.
        assertEquals(4, host.current(CommodityDetailActy.class).getIntent().getIntExtra("goodsId", 0));
    }

    @Test
    public void goodsDetailShowsPicturesTextVisitorsShowsAndReviews() {
        MallSteps.openMall(host);
        openHotGoods(2);
        MallSteps.shows(host, "舒适透气");
        MallSteps.shows(host, "最新晒图 (1)");
        MallSteps.shows(host, "T恤很舒服，尺码标准");
        MallSteps.shows(host, "最新评论 (1)");
        MallSteps.shows(host, "面料很舒服");
        MallSteps.shows(host, "休闲衬衫"); // guess-you-like: the same category first
        // The seeded goods give a single picture page; the twelve-picture test below checks the
        // count after more pictures are added.
        assertEquals(1, ((ViewPager) host.view(R.id.vp_commodity)).getAdapter().getCount());
        WebView web = (WebView) host.view(R.id.wv_txtandpic);
        // The rich text is loaded with loadDataWithBaseURL after the detail arrives, so the test
        // waits for the shadow to record a load before reading its data.
        host.waitFor("the rich text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("纯棉面料"));
        // Opening the goods counts the user as a visitor.
        assertEquals(1, host.server.store().where("goodsViews", "userId", 1).size());
        RecyclerView visitors = (RecyclerView) host.view(R.id.lv_visitor);
        // At least two visitors must be listed before the visitor page is opened.
        host.waitFor("the visitors", () -> visitors.getAdapter().getItemCount() >= 2);
        host.click(R.id.rl_visitor);
        host.current(CommodityVisitorAcivity.class);
        MallSteps.shows(host, "小明");
        MallSteps.shows(host, "小红");
        MallSteps.shows(host, "阿强");
        // Returns to the detail screen so the next click finds its views.
        back();
        host.click(R.id.ll_share_container);
        host.current(CommodityShareListActy.class);
        MallSteps.shows(host, "T恤很舒服，尺码标准");
        back();
        host.click(R.id.fl_comments);
        host.current(LatestCommentActy.class);
        MallSteps.shows(host, "面料很舒服");
    }

    @Test
    public void goodsWithTwelvePicturesShowAllTwelve() {
        JsonArray pictures = new JsonArray();
        for (int i = 0; i < 12; i++) pictures.add(MallSteps.json("{goodsImg:'{base}/mall/img/goods1.png'}"));
        // Gson's JsonObject.add replaces any existing goodsImgList on goods 1 with the twelve
        // entries.
        host.server.store().find("goods", "goodsId", 1).add("goodsImgList", pictures);
        MallSteps.openMall(host);
        // Hot row 2 is goods 1, the same goods whose favourite is checked as goodsId 1 further
        // down.
        openHotGoods(2);
        MallSteps.shows(host, "舒适透气");
        assertEquals(12, ((ViewPager) host.view(R.id.vp_commodity)).getAdapter().getCount());
    }

    @Test
    public void aThreeStarReviewShowsThreeStarsOnTheGoodsAndTheLatestComments() {
        // A 3-star review for goods 1 is added to the store before the mall opens, so the detail
        // screen loads it along with the seeded reviews.
        host.server.store().insert("goodsComments", "goodsCommentsId",
                MallSteps.json("{goodsId:1,userId:3,comments:'一般',star:3,submitTime:1700220000}"));
        MallSteps.openMall(host);
        openHotGoods(2);
        MallSteps.shows(host, "一般");
        // stars() counts the visible star images in the row whose text matches, so 3 of 5 must be
        // shown on both screens.
        assertEquals(3, stars((ViewGroup) host.view(R.id.ll_container), "一般"));
        host.click(R.id.fl_comments);
        host.current(LatestCommentActy.class);
        MallSteps.shows(host, "一般");
        assertEquals(3, stars((ViewGroup) host.view(R.id.rv_latest_comment), "一般"));
    }

    @Test
    public void favouriteGoodsAndListThem() {
        MallSteps.openMall(host);
        openHotGoods(2);
        MallSteps.shows(host, "舒适透气");
        host.click(R.id.tv_collect);
        // The favourite is written to the server after the tap, so the test waits for the stored
        // row before checking its goodsId.
        host.waitFor("the favourite stored", () -> host.server.store().where("favorites", "userId", 1).size() == 1);
        assertEquals(1, host.server.store().find("favorites", "userId", 1).get("goodsId").getAsInt());
        back();
        host.click(R.id.rb_mine);
        host.click(R.id.rl_collect);
        host.current(CollectionActy.class);
        MallSteps.shows(host, "纯棉T恤");
    }

    @Test
    public void browseBuyerShows() {
        MallSteps.openMall(host);
        host.click(R.id.ll_shan);
        host.current(BuyerShowActivity.class);
        MallSteps.shows(host, "T恤很舒服，尺码标准");
        MallSteps.shows(host, "坚果很新鲜，跑步后来一把");
    }

    @Test
    public void readArticlesFromTheHomeShortcut() {
        MallSteps.openMall(host);
        host.click(R.id.ll_xiang);
        host.current(ReadActivity.class);
        MallSteps.shows(host, "跑步入门指南");
    }

    @Test
    public void walletBalanceAndMoneyLog() {
        MallSteps.openMall(host);
        host.click(R.id.ll_jie);
        host.current(QianBaoActy.class);
        MallSteps.shows(host, "￥10");
        host.click(R.id.aqb_tv_tixian);
        host.current(HongBaoDetailActy.class);
        MallSteps.shows(host, "签到");
        MallSteps.shows(host, "红包领取");
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        // With the guide marked as skipped and no user logged in, launch goes straight to the
        // login screen instead of through openMall.
        host.app().getSharedPreferences("baseData", 0).edit().putString("skipGuider", "true").commit();
        host.launch();
        host.waitFor("the login screen", () -> host.current() instanceof LoginActy);
        host.click(R.id.al_ib_back);
        host.waitFor("the main screen", () -> host.current() instanceof MainActy);
        host.settle();
        // The cart, ll_gou and ll_jie each show a MyDialog for a guest; after it is dismissed the
        // app must still be on the main screen.
        for (int id : new int[]{R.id.iv_cart1, R.id.ll_gou, R.id.ll_jie}) {
            host.click(id);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof MyDialog && d.isShowing());
            d.dismiss();
            assertTrue(host.current() instanceof MainActy);
        }
        // A guest may look at goods, but favourites ask for a login first.
        openHotGoods(2);
        MallSteps.shows(host, "舒适透气");
        host.click(R.id.tv_collect);
        // Accepting the dialog must lead to the login screen and leave the favorites table empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        host.settle();
        host.current(LoginActy.class);
        assertEquals(0, host.server.store().list("favorites").size());
    }

    // ---- helpers ----

    /** Opens a goods item from the home's hot list (best sellers first). */
    private void openHotGoods(int index) {
        RecyclerView hot = homeList("item_recycle4");
        // Waits until the hot list has more items than index, so that row exists before it is
        // clicked.
        host.waitFor("the hot goods", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > index);
        row(hot, index).findViewById(R.id.images).performClick();
        host.settle();
        host.current(CommodityDetailActy.class);
    }

    private void back() {
        // Sends Back to the activity on top; settle then lets the previous activity come back to
        // the front.
        host.current().onBackPressed();
        host.settle();
    }

    private AdvertisementFragment home() {
        // The cast means this only works while MainActy is on top; the first AdvertisementFragment
        // found is taken as the home.
        for (Fragment f : ((MainActy) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof AdvertisementFragment) return (AdvertisementFragment) f;
        }
        // Fails the test clearly instead of returning null to the caller.
        throw new AssertionError("no mall home");
    }

    /** One of the home's lists, named by its field. */
    private RecyclerView homeList(String field) {
        // ReflectionHelpers reads the private field by name, so renaming a field in the fragment
        // breaks these lookups.
        return ReflectionHelpers.getField(home(), field);
    }

    /** The tiles of the first home block. */
    private LinearLayout tiles(String list) {
        RecyclerView rv = homeList(list);
        // With no rows yet, a fresh empty layout is returned so wait conditions see 0 children
        // instead of failing on a missing row.
        return rv.getChildCount() == 0 ? new LinearLayout(host.app()) : (LinearLayout) rv.getChildAt(0).findViewById(R.id.ll_item1);
    }

    private static View row(RecyclerView rv, int i) {
        // Uses MallSteps.row so every test reads rows in the same way.
        return MallSteps.row(rv, i);
    }

    /** How many stars the review row with this text shows. */
    private static int stars(ViewGroup rows, String comment) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View r = rows.getChildAt(i);
            TextView text = (TextView) r.findViewById(R.id.tv_comment);
            // Rows without a tv_comment view, or with other text, are skipped; the first row that
            // matches decides the result.
            if (text == null || !comment.equals(text.getText().toString())) continue;
            int n = 0;
            for (int id : new int[]{R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5}) {
                // Every matching row must hold all five star views, or findViewById returns null
                // here.
                if (r.findViewById(id).getVisibility() == View.VISIBLE) n++;
            }
            return n;
        }
        // Reached only when no row carries the comment, and names the missing text.
        throw new AssertionError("no review \"" + comment + "\"");
    }

    private static WebView findWebView(View v) {
        // A depth-first search in child order that returns the first WebView found, or null if the
        // tree has none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
