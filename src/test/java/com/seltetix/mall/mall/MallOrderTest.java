/*
 * Drives the mall's shopping flows end to end under Robolectric. Each test seeds or edits JSON
 * rows in the in-process server's store, taps through the app's screens via AppHost and MallSteps,
 * then checks what the screens and toasts show and what the store holds. setUp builds a fresh
 * AppHost per test and keeps its store in st, which the tests and helpers read and write directly.
 * Helpers either go through the UI (fillAddress, openHotGoods, oneOrderListed) or post form
 * requests straight to the server (api, addAddress, order). order needs addAddress to have run
 * first, because it sends the address id that addAddress saves.
 */
package com.seltetix.mall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.payservice.PayStandIn;
import com.seltetix.base.SVApp;
import com.seltetix.base.dialog.DialogRedPackage;
import com.seltetix.base.galleryfinal.PhotoSelectActivity;
import com.seltetix.base.place.wheel.WheelView;
import com.seltetix.mall.AppHost;
import com.seltetix.mall.MainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.publish.PoiKeywordSearchActivity;
import com.seltetix.mall.ui.activity.AddAddressActy;
import com.seltetix.mall.ui.activity.CartActy;
import com.seltetix.mall.ui.activity.CommodityCommentActy;
import com.seltetix.mall.ui.activity.CommodityDetailActy;
import com.seltetix.mall.ui.activity.CommodityListActy;
import com.seltetix.mall.ui.activity.ConfirmOrderActy;
import com.seltetix.mall.ui.activity.MyAddressActy;
import com.seltetix.mall.ui.activity.MyOrderActy;
import com.seltetix.mall.ui.activity.OrderDetailActy;
import com.seltetix.mall.ui.activity.OrderPayActy;
import com.seltetix.mall.ui.activity.ShareCommodityPublishActy;
import com.seltetix.mall.ui.fragment.AdvertisementFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;
import apiserver.Store;

/** The cart, orders, addresses, reviews and buyer shows of the mall (on a tall screen, so lists show all rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MallOrderTest {
    /**
     * Built anew in setUp for each test; gives access to the server, the current screen and the
     * clicking and waiting steps.
     */
    private AppHost host;
    /**
     * The server's store, taken from the host; tests edit its rows in place and expect the app to
     * show those edits on its next load, as the order-status tests do.
     */
    private Store st;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Taken after the host is built, so it is the store of this test's server.
        st = host.server.store();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void cartAddChangeRemoveAndClearExpired() {
        // Goods 8 is expected to show as expired in the cart's third row and to be cleared at
        // checkout.
        st.insert("cartItems", "shopcartId", MallSteps.json("{userId:1,goodsId:8,goodsQuantity:1}")); // sold out since
        st.insert("cartItems", "shopcartId", MallSteps.json("{userId:1,goodsId:6,goodsQuantity:1}"));
        MallSteps.openMall(host);
        // Index 2 of the hot list is expected to open the T-shirt, which is goods 1.
        openHotGoods(2);
        MallSteps.shows(host, "纯棉T恤");
        // Raises the detail page's count from 1 to 2 before adding, so the cart line for goods 1
        // holds 2.
        host.click(R.id.iv_inc);
        host.click(R.id.tv_update);
        assertEquals("更新成功，在购物车等亲~", ShadowToast.getTextOfLatestToast());
        assertEquals(2, quantity(1));
        host.click(R.id.fl_cart);
        host.current(CartActy.class);
        RecyclerView rv = (RecyclerView) host.view(R.id.rv_cart);
        // Three rows: the new T-shirt line plus the two seeded lines for goods 6 and 8.
        host.waitFor("the cart", () -> rv.getAdapter().getItemCount() == 3);
        MallSteps.shows(host, "纯棉T恤");
        // Row 0 is the T-shirt; plus makes it 3 in both the store and the row's count, then minus
        // takes it back to 2.
        MallSteps.row(rv, 0).findViewById(R.id.tv_cart_plus).performClick();
        host.waitFor("3 stored", () -> quantity(1) == 3);
        host.waitFor("3 shown", () -> "3".equals(((TextView) MallSteps.row(rv, 0).findViewById(R.id.tv_cart_count)).getText().toString()));
        MallSteps.row(rv, 0).findViewById(R.id.tv_cart_minus).performClick();
        host.waitFor("2 stored", () -> quantity(1) == 2);
        assertEquals(View.VISIBLE, MallSteps.row(rv, 2).findViewById(R.id.tv_cart_expired).getVisibility());
        // Row 1 is goods 6; deleting it leaves two rows, and quantity returns -1 once the goods is
        // gone from the store.
        MallSteps.row(rv, 1).findViewById(R.id.tv_cart_delete).performClick();
        host.waitFor("the row removed", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals(-1, quantity(6));
        // Checking out first clears the expired goods.
        host.click(R.id.tv_pay);
        // Confirming the dialog clears goods 8; with no address stored yet, checkout then opens
        // the address form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor("the address form", () -> host.current() instanceof AddAddressActy);
        assertEquals(-1, quantity(8));
        assertEquals(2, quantity(1));
    }

    @Test
    public void orderFromTheCartWithANewAddressStaysUnpaid() {
        // Two T-shirts in user 1's cart, and no address for that user yet, so checkout must ask
        // for one.
        st.insert("cartItems", "shopcartId", MallSteps.json("{userId:1,goodsId:1,goodsQuantity:2}"));
        MallSteps.openMall(host);
        host.click(R.id.iv_cart1);
        host.current(CartActy.class);
        MallSteps.shows(host, "纯棉T恤");
        host.click(R.id.tv_pay);
        host.current(AddAddressActy.class);
        // Wheel position 0 is the province that later shows as 北京市东城区.
        fillAddress("小明", "13800000001", "中山路1号", 0);
        host.waitFor("the order form", () -> host.current() instanceof ConfirmOrderActy);
        assertEquals(1, st.list("addresses").size());
        MallSteps.shows(host, "小明");
        // Two T-shirts total ￥118.0 here; the payment screen then asks 118.0 − 10 = ¥108.00 after
        // the wallet's share.
        MallSteps.shows(host, "￥118.0");
        // Opens the order's goods list and comes back, checking the form still places the order
        // afterwards.
        host.click(R.id.ll_list);
        host.current(CommodityListActy.class);
        MallSteps.shows(host, "纯棉T恤");
        back();
        host.click(R.id.tv_confirm_order);
        host.waitFor("the payment screen", () -> host.current() instanceof OrderPayActy);
        JsonObject order = st.list("orders").get(0);
        // Status 10 is unpaid; the status tests below also use 30 (awaiting receipt), 60 (done)
        // and 90 (cancelled).
        assertEquals(10, order.get("orderStatus").getAsInt());
        assertEquals(1000, order.get("walletMoney").getAsInt()); // the wallet pays its 10 yuan
        // Placing the order empties user 1's cart.
        assertEquals(0, st.where("cartItems", "userId", 1).size());
        MallSteps.shows(host, "应付金额：¥108.00");
        // Paying without the test marking the payment done gives the unfinished-payment toast and
        // leaves the order unpaid.
        host.click(R.id.apc_bn_pay);
        assertEquals("支付未完成，订单未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(10, order.get("orderStatus").getAsInt());
    }

    @Test
    public void aFailedOrderConfirmationLetsNoOrderBePlaced() {
        st.insert("cartItems", "shopcartId", MallSteps.json("{userId:1,goodsId:1,goodsQuantity:2}"));
        // Every confirmation request now fails with a server error, so the form must stay open and
        // no order may be stored.
        host.server.on("/user/shopcart/confirmOrder", r -> {
            throw new ApiServer.Fail("500", "服务器错误");
        });
        MallSteps.openMall(host);
        host.click(R.id.iv_cart1);
        MallSteps.shows(host, "纯棉T恤");
        host.click(R.id.tv_pay);
        fillAddress("小明", "13800000001", "中山路1号", 0);
        host.waitFor("the order form", () -> host.current() instanceof ConfirmOrderActy);
        host.click(R.id.tv_confirm_order);
        host.current(ConfirmOrderActy.class);
        assertEquals(0, st.list("orders").size());
    }

    @Test
    public void buyNowPlacesAnUnpaidOrder() {
        MallSteps.openMall(host);
        addAddress();
        // Index 5 of the hot list is expected to open 海魂条纹, stored as goods 4.
        openHotGoods(5);
        MallSteps.shows(host, "海魂条纹");
        host.click(R.id.tv_buy_immediately);
        host.waitFor("the order form", () -> host.current() instanceof ConfirmOrderActy);
        MallSteps.shows(host, "共1件");
        // Raises the form's count from 1 to 2, which the stored order line must then carry.
        host.click(R.id.iv_inc);
        MallSteps.shows(host, "共2件");
        host.click(R.id.tv_confirm_order);
        host.waitFor("the payment screen", () -> host.current() instanceof OrderPayActy);
        JsonObject order = st.list("orders").get(0);
        JsonObject line = order.getAsJsonArray("goodsList").get(0).getAsJsonObject();
        assertEquals(4, line.get("goodsId").getAsInt());
        assertEquals(2, line.get("goodsQuantity").getAsInt());
        // Nothing marks this payment done, so the order stays at status 10.
        host.click(R.id.apc_bn_pay);
        assertEquals(10, order.get("orderStatus").getAsInt());
    }

    @Test
    public void manageAddresses() {
        MallSteps.openMall(host);
        host.click(R.id.rb_mine);
        host.click(R.id.rl_address);
        host.waitFor("the address form", () -> host.current() instanceof AddAddressActy);
        fillAddress("小明", "13800000001", "中山路1号", 2); // 江苏
        host.waitFor("the address list", () -> host.current() instanceof MyAddressActy);
        // The first saved address becomes the default and is listed as province, city, district
        // and street.
        MallSteps.shows(host, "[默认] 江苏省南京市玄武区中山路1号");
        JsonObject first = st.list("addresses").get(0);
        assertEquals("江苏", first.get("provinceName").getAsString());
        host.click(R.id.tv_add_address);
        fillAddress("小红", "13800000002", "长安街1号", 0);
        host.waitFor("the address list", () -> host.current() instanceof MyAddressActy);
        MallSteps.shows(host, "北京市东城区长安街1号");
        // A long press makes an address the default.
        row(1).findViewById(R.id.rl_address).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor("the new default", () -> st.list("addresses").get(1).get("isDefault").getAsBoolean());
        MallSteps.shows(host, "[默认] 北京市东城区长安街1号");
        // The default one can't be removed; the other one can.
        row(0).findViewById(R.id.tv_delete).performClick();
        assertEquals("默认地址不能删除,长按更换默认地址", ShadowToast.getTextOfLatestToast());
        row(1).findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor("the address removed", () -> st.list("addresses").size() == 1);
        assertEquals("小红", st.list("addresses").get(0).get("userName").getAsString());
    }

    @Test
    public void followOrdersByStatusCancelConfirmDeleteAndDetail() {
        MallSteps.openMall(host);
        addAddress();
        // Three buy-now orders placed in this order, for goods 1, 3 and 6; their statuses are then
        // moved on in the store before the list is opened.
        int unpaid = order(1), shipped = order(3), received = order(6);
        status(shipped, 30);
        status(received, 60);
        host.click(R.id.ll_gou);
        host.current(MyOrderActy.class);
        RecyclerView rv = (RecyclerView) host.view(R.id.rv_order);
        host.waitFor("the orders", () -> rv.getAdapter().getItemCount() == 3);
        MallSteps.shows(host, "待付款");
        MallSteps.shows(host, "待收货");
        MallSteps.shows(host, "已完成");
        TabLayout tabs = (TabLayout) host.view(R.id.tab_layout);
        // Tab 1 holds only unpaid orders, so it lists one; tab 0 lists all three again.
        tabs.getTabAt(1).select();
        host.waitFor("the unpaid ones", () -> rv.getAdapter().getItemCount() == 1);
        tabs.getTabAt(0).select();
        host.waitFor("all orders", () -> rv.getAdapter().getItemCount() == 3);
        // Newest first: received, shipped, unpaid.
        MallSteps.row(rv, 2).findViewById(R.id.tv_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor("cancelled", () -> status(unpaid) == 90);
        // Row 1 is the shipped order; confirming receipt moves it from 30 to 60.
        MallSteps.row(rv, 1).findViewById(R.id.tv_confirm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor("received", () -> status(shipped) == 60);
        host.settle();
        // The cancelled order keeps its place in row 2, where it now offers removal; removing it
        // deletes the stored row.
        MallSteps.row(rv, 2).findViewById(R.id.tv_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor("deleted", () -> st.find("orders", "orderId", unpaid) == null);
        // Row 0 is the received order for goods 6, whose detail shows its order number and the
        // goods 水果硬糖.
        MallSteps.row(rv, 0).findViewById(R.id.ll_container).performClick();
        host.settle();
        host.current(OrderDetailActy.class);
        MallSteps.shows(host, "订单编号:" + st.find("orders", "orderId", received).get("orderNumber").getAsString());
        MallSteps.shows(host, "水果硬糖");
    }

    @Test
    public void anOrderWithoutGoodsListsAndOpens() {
        MallSteps.openMall(host);
        addAddress();
        int id = order(1);
        // Strips the goods list from the stored order, so the list and the detail must both cope
        // and show zero pieces.
        st.find("orders", "orderId", id).remove("goodsList");
        RecyclerView rv = oneOrderListed();
        MallSteps.shows(host, "共0件商品");
        MallSteps.row(rv, 0).findViewById(R.id.ll_container).performClick();
        host.settle();
        host.current(OrderDetailActy.class);
        MallSteps.shows(host, "订单编号:" + st.find("orders", "orderId", id).get("orderNumber").getAsString());
        MallSteps.shows(host, "共0件商品");
    }

    @Test
    public void aRefusedAddressChangeOnTheBuyNowFormLeavesTheListFree() {
        MallSteps.openMall(host);
        addAddress();
        // A second address for user 1, added after the default one, so it is listed in row 1.
        api("/user/address/add", "userId", "1", "userName", "小红", "phone", "13800000002", "provinceId", "320000",
                "cityId", "320100", "areaId", "320102", "address", "长安街1号");
        // Setting a default fails, so choosing an address for the buy-now form cannot go through.
        host.server.on("/user/address/setDefault", r -> {
            throw new ApiServer.Fail("500", "服务器错误");
        });
        openHotGoods(5);
        host.click(R.id.tv_buy_immediately);
        host.waitFor("the order form", () -> host.current() instanceof ConfirmOrderActy);
        host.click(R.id.rl_address);
        MyAddressActy list = host.current(MyAddressActy.class);
        MallSteps.shows(host, "长安街1号");
        // A plain tap picks the address for the form; the refusal must show a toast, leave no
        // progress dialog showing and stay on the list.
        row(1).findViewById(R.id.rl_address).performClick();
        host.settle();
        assertEquals("跳转失败，请稍候重试", ShadowToast.getTextOfLatestToast());
        assertTrue(list.progressDialog == null || !list.progressDialog.isShowing());
        host.current(MyAddressActy.class);
    }

    @Test
    public void aPaidOrderOffersTheRedPacketToShare() {
        MallSteps.openMall(host);
        addAddress();
        int id = order(1);
        RecyclerView rv = oneOrderListed();
        MallSteps.row(rv, 0).findViewById(R.id.tv_pay).performClick();
        host.settle();
        host.current(OrderPayActy.class);
        MallSteps.shows(host, "纯棉T恤");
        // The test's own call: the payment provider says paid, and the server has the payment.
        PayStandIn.markNextPaid();
        st.markOrderPaid(id);
        host.click(R.id.apc_bn_pay);
        // After the payment the app returns to the order list, where the order now shows as
        // awaiting shipment.
        host.waitFor("the order list", () -> host.current() instanceof MyOrderActy);
        MallSteps.shows(host, "待发货");
        host.waitFor("the red packet", () -> ShadowDialog.getLatestDialog() instanceof DialogRedPackage);
        // Tapping the red packet in its dialog shares it and gives the share toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.red_bag_layout).performClick();
        assertEquals(" 分享成功啦 ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewBoughtGoods() {
        MallSteps.openMall(host);
        addAddress();
        int id = order(1);
        // Status 60 makes the order done, which is when its row offers a review.
        status(id, 60);
        RecyclerView rv = oneOrderListed();
        MallSteps.row(rv, 0).findViewById(R.id.tv_comment).performClick();
        host.settle();
        host.current(CommodityCommentActy.class);
        // Three stars with an empty text is refused and nothing is stored; with text the review is
        // stored with star 3.
        host.click(R.id.iv_star3);
        host.click(R.id.tv_submit);
        assertEquals("请先填写评价！", ShadowToast.getTextOfLatestToast()); // 3 stars or fewer need words
        assertEquals(0, st.where("goodsComments", "userId", 1).size());
        host.type(R.id.et_comment, "尺码合适，洗后不变形");
        host.click(R.id.tv_submit);
        host.waitFor("the review stored", () -> st.where("goodsComments", "userId", 1).size() == 1);
        JsonObject c = st.find("goodsComments", "userId", 1);
        assertEquals("尺码合适，洗后不变形", c.get("comments").getAsString());
        assertEquals(3, c.get("star").getAsInt());
        assertEquals("评价完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedReviewKeepsTheScreenOpenAndSaysSo() {
        MallSteps.openMall(host);
        addAddress();
        status(order(1), 60);
        // Every review upload fails, so the screen must stay open with the partial-failure toast
        // and no review stored.
        host.server.on("/goods/comments/add", r -> {
            throw new ApiServer.Fail("500", "服务器错误");
        });
        RecyclerView rv = oneOrderListed();
        MallSteps.row(rv, 0).findViewById(R.id.tv_comment).performClick();
        host.settle();
        host.type(R.id.et_comment, "尺码合适，洗后不变形");
        host.click(R.id.tv_submit);
        host.settle();
        host.current(CommodityCommentActy.class);
        assertEquals("部分评价提交失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, st.where("goodsComments", "userId", 1).size());
    }

    @Test
    public void postABuyerShowWithAPhotoAndAPlace() throws Exception {
        // Grants location, gallery and camera permissions so neither the location step nor the
        // photo picker stops at a permission prompt.
        shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Puts a GPS fix at these coordinates, so the publish screen can replace its locating text
        // with a place name.
        LocationManager lm = (LocationManager) host.app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.06);
        here.setLongitude(118.79);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        // The photo picker will list one picture.
        galleryHolds(photo());
        MallSteps.openMall(host);
        addAddress();
        int id = order(1);
        status(id, 60);
        // The order is moved to status 60 first, so its row offers the share button.
        RecyclerView rv = oneOrderListed();
        MallSteps.row(rv, 0).findViewById(R.id.tv_share).performClick();
        host.settle();
        ShareCommodityPublishActy publish = host.current(ShareCommodityPublishActy.class);
        MallSteps.shows(host, "纯棉T恤");
        // A photo from the gallery.
        MallSteps.row((RecyclerView) host.view(R.id.photo_recyclerview), 0).findViewById(R.id.item_image).performClick();
        PopupWindow pop = ReflectionHelpers.getField(publish, "photopop");
        pop.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        host.settle();
        host.current(PhotoSelectActivity.class);
        GridView grid = (GridView) host.view(R.id.gf_gv_photos);
        // Position 0 of the picker grid is the camera tile, so position 1 is the first picture.
        shadowOf(grid).performItemClick(1); // after the camera tile
        host.click(R.id.gf_tv_confirm);
        host.waitFor("the photo uploaded", () -> st.list("media").size() == 4);
        host.current(ShareCommodityPublishActy.class);
        host.type(R.id.title, "T恤上身很合适");
        // A place near here.
        host.waitFor("the location", () -> !"定位中...".equals(((TextView) host.view(R.id.txt_middlesmall)).getText().toString()));
        host.click(R.id.ap_ll_weizhi);
        host.current(PoiKeywordSearchActivity.class);
        RecyclerView places = (RecyclerView) host.view(R.id.poi_recycler);
        host.waitFor("the places", () -> places.getAdapter().getItemCount() > 1);
        // The places list listens to touches, so the row gets a touch tap rather than a click.
        MallSteps.tap(host, places, 1);
        host.current(ShareCommodityPublishActy.class);
        // Keeps the chosen place's text to compare with what the post stores.
        String place = ((TextView) host.view(R.id.txt_middlesmall)).getText().toString();
        host.click(R.id.it_ibn_right);
        host.waitFor("the show posted", () -> st.find("posts", "comtyOrderId", id) != null);
        JsonObject post = st.find("posts", "comtyOrderId", id);
        assertEquals("T恤上身很合适", post.get("comtyContent").getAsString());
        assertEquals(place, post.get("comtyAddressName").getAsString());
        assertEquals(1, post.getAsJsonArray("comtyImgList").size());
        // Posting the show marks the order as shared, then the app returns to the main screen.
        assertTrue(st.find("orders", "orderId", id).get("isShared").getAsBoolean());
        host.waitFor("the main screen", () -> host.current() instanceof MainActy);
    }

    @Test
    public void aBuyerShowSendsOnlyThePhotosKeptAfterAFailedOne() throws Exception {
        shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Three pictures, picked one per round below.
        galleryHolds(photo("refused.jpg"), photo("kept.jpg"), photo("dropped.jpg"));
        MallSteps.openMall(host);
        addAddress();
        int id = order(1);
        status(id, 60);
        MallSteps.row(oneOrderListed(), 0).findViewById(R.id.tv_share).performClick();
        host.settle();
        ShareCommodityPublishActy publish = host.current(ShareCommodityPublishActy.class);
        RecyclerView photos = (RecyclerView) host.view(R.id.photo_recyclerview);
        String kept = null;
        // Each round picks the first picture the grid still offers and uploads it; round 1 runs as
        // user 99, rounds 2 and 3 as user 1.
        for (int pick = 1; pick <= 3; pick++) {
            // The server refuses the first upload: it comes from a user who isn't signed in there.
            SVApp.getInstance().getUserItem().setUserId(pick == 1 ? 99 : 1);
            photos.scrollToPosition(pick - 1); // the add tile, after the photos
            host.settle();
            MallSteps.row(photos, pick - 1).findViewById(R.id.item_image).performClick();
            ((PopupWindow) ReflectionHelpers.getField(publish, "photopop")).getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
            host.settle();
            shadowOf((GridView) host.view(R.id.gf_gv_photos)).performItemClick(1); // after the camera tile; chosen photos are left out
            host.click(R.id.gf_tv_confirm);
            // Gives the upload a second of run time before the store is read.
            host.run(1000);
            List<JsonObject> media = st.list("media");
            // The newest media row after round 2 is the kept picture's upload; its id is what the
            // post must refer to.
            if (pick == 2) kept = media.get(media.size() - 1).get("mediaId").getAsString();
        }
        host.waitFor("the photos uploaded", () -> st.list("media").size() == 5);
        photos.scrollToPosition(2);
        host.settle();
        // Position 2 is the third picked picture; its edit popup, held in the field editpop, drops
        // it, so only the kept upload should be sent.
        MallSteps.row(photos, 2).findViewById(R.id.edit_image).performClick(); // the last photo
        ((PopupWindow) ReflectionHelpers.getField(publish, "editpop")).getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        host.settle();
        host.type(R.id.title, "只留一张");
        host.click(R.id.it_ibn_right);
        host.waitFor("the show posted", () -> st.find("posts", "comtyOrderId", id) != null);
        JsonArray images = st.find("posts", "comtyOrderId", id).getAsJsonArray("comtyImgList");
        assertEquals(1, images.size());
        // The image string must hold the kept id after a non-digit and followed only by
        // non-digits; for id 12 a path ending in /12.jpg matches, but one ending in /112.jpg does
        // not.
        assertTrue(images.get(0).getAsJsonObject().get("comtyImg").getAsString().matches(".*\\D" + kept + "\\D*"));
    }

    @Test
    public void emptyAddressFieldsAndAnEmptyCartStoreNothing() {
        MallSteps.openMall(host);
        host.click(R.id.iv_cart1);
        host.current(CartActy.class);
        host.settle();
        // Checking out an empty cart gives a toast and stays on the cart.
        host.click(R.id.tv_pay);
        assertEquals("受不了了，宝贝不能再少了哦！", ShadowToast.getTextOfLatestToast());
        host.current(CartActy.class);
        back();
        host.click(R.id.rb_mine);
        host.click(R.id.rl_address);
        host.waitFor("the address form", () -> host.current() instanceof AddAddressActy);
        // Each step holds contact, phone, street and the toast expected; the fields are filled and
        // saved in turn, adding one more field each time.
        String[][] steps = {{"", "", "", "联系人不能为空"}, {"小明", "", "", "手机号码不能为空"}, {"小明", "13800000001", "", "选择地区不能为空"}};
        for (String[] s : steps) {
            host.type(R.id.tv_contacts, s[0]);
            host.type(R.id.tv_phone, s[1]);
            host.click(R.id.tv_save);
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        // Confirms the area picker at its starting position, so only the street is missing when
        // saving.
        host.click(R.id.tv_area);
        ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
        host.click(R.id.tv_save);
        assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());
        host.current(AddAddressActy.class);
        // None of the refused saves or the empty checkout stored an address or an order.
        assertEquals(0, st.list("addresses").size());
        assertEquals(0, st.list("orders").size());
    }

    // ---- helpers ----

    private void back() {
        // Goes back from whichever screen is on top, then lets the app settle before the next
        // step.
        host.current().onBackPressed();
        host.settle();
    }

    /** Opens a goods item from the home's hot list (best sellers first). */
    private void openHotGoods(int index) {
        // Takes the home fragment from the main screen's fragments; if more than one matches, the
        // last one wins.
        AdvertisementFragment home = null;
        for (android.support.v4.app.Fragment f : ((MainActy) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof AdvertisementFragment) home = (AdvertisementFragment) f;
        }
        // The hot list is a private field, read by reflection; the wait needs more rows than index
        // so that row exists.
        RecyclerView hot = ReflectionHelpers.getField(home, "item_recycle4");
        host.waitFor("the hot goods", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > index);
        MallSteps.row(hot, index).findViewById(R.id.images).performClick();
        host.settle();
        host.current(CommodityDetailActy.class);
    }

    /** Fills the address form, picks the province at that wheel position, and saves. */
    private void fillAddress(String name, String phone, String street, int province) {
        // The province wheel is set before the picker is confirmed, so the chosen position is the
        // one saved.
        host.type(R.id.tv_contacts, name);
        host.type(R.id.tv_phone, phone);
        host.click(R.id.tv_area);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.pro_wheel)).setCurrentItem(province);
        picker.findViewById(R.id.ensure).performClick();
        host.type(R.id.tv_address, street);
        host.click(R.id.tv_save);
    }

    /** Opens my orders and waits for the one order there. */
    private RecyclerView oneOrderListed() {
        // Taps the orders entry on the current screen and waits until exactly one order is listed.
        host.click(R.id.ll_gou);
        RecyclerView rv = (RecyclerView) host.view(R.id.rv_order);
        host.waitFor("the order", () -> rv.getAdapter().getItemCount() == 1);
        return rv;
    }

    /**
     * The child at index i of the current screen's ll_container; used on the address list, which
     * holds its rows there.
     */
    private View row(int i) {
        return ((android.view.ViewGroup) host.view(R.id.ll_container)).getChildAt(i);
    }

    /** The quantity of a goods item in user 1's cart, or -1. */
    private int quantity(int goodsId) {
        for (JsonObject l : st.where("cartItems", "userId", 1)) {
            if (l.get("goodsId").getAsInt() == goodsId) return l.get("goodsQuantity").getAsInt();
        }
        return -1;
    }

    /**
     * Reads the order's status from the store.
     */
    private int status(int orderId) {
        return st.find("orders", "orderId", orderId).get("orderStatus").getAsInt();
    }

    /** Moves an order on, as the shop does when it ships. */
    private void status(int orderId, int status) {
        // Overwrites the stored status in place, e.g. 30 to make an order awaiting receipt.
        st.find("orders", "orderId", orderId).addProperty("orderStatus", status);
    }

    /**
     * The id of the address from addAddress; order sends it, so addAddress must run before order.
     */
    private int address;

    /** Adds a default address for user 1 through the API. */
    private void addAddress() {
        // Adds the address through the server and keeps the id the server answers with.
        address = api("/user/address/add", "userId", "1", "userName", "小明", "phone", "13800000001", "provinceId", "320000",
                "cityId", "320100", "areaId", "320102", "address", "中山路1号").get("addressId").getAsInt();
    }

    /** Places an unpaid buy-now order of one piece for user 1 through the API; returns its id. */
    private int order(int goodsId) {
        // One piece of the goods, sent with orderMoney 0; returns the orderId from the answer.
        return api("/goods/submitOrder", "userId", "1", "addressId", "" + address, "goodsId", "" + goodsId,
                "goodsQuantity", "1", "orderMoney", "0").get("orderId").getAsInt();
    }

    /**
     * POSTs kv as a form to the server and returns the answer's data object; kv alternates keys
     * and values, so it must have even length.
     */
    private JsonObject api(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                // Joins pairs with '&' and URL-encodes each value, e.g. ("a", "1", "b", "x y")
                // gives a=1&b=x+y.
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + path).openConnection();
            // Enabling output makes the connection send the body as a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
                // The \A delimiter makes next() read the whole answer as one string.
                JsonObject answer = JsonParser.parseString(sc.useDelimiter("\\A").next()).getAsJsonObject();
                // Fails the test unless the answer's statusCode is "200", showing the whole answer
                // as the failure message.
                assertEquals(answer.toString(), "200", answer.getAsJsonObject("message").get("statusCode").getAsString());
                return answer.getAsJsonObject("data");
            }
        } catch (java.io.IOException e) {
            // Turns I/O failures, including an error status raised by getInputStream, into an
            // unchecked exception so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** A small JPEG on the device. */
    private File photo() throws Exception {
        // Uses the name show.jpg.
        return photo("show.jpg");
    }

    private File photo(String name) throws Exception {
        // Written to the app's files directory; an existing file of that name is overwritten.
        File f = new File(host.app().getFilesDir(), name);
        // A 40 by 30 bitmap saved as a JPEG at quality 90.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The device's gallery (MediaStore) lists these pictures. */
    private static void galleryHolds(final File... pictures) {
        // A provider whose query lists the given files as image paths; the other calls change
        // nothing.
        ContentProvider gallery = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                // Ignores the uri, projection, selection and sort, and returns one DATA column
                // with each path in the order given.
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                for (File picture : pictures) c.addRow(new Object[]{picture.getPath()});
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        // Registers the provider under the MediaStore authority, so the app's gallery queries
        // reach it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
    }
}
