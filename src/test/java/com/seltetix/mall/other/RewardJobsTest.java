/*
 * Robolectric tests for the sign-in, diamond, earnings, withdrawal, red-envelope and gift screens,
 * each against a freshly logged-in AppHost. A test drives a screen with taps, typed text, list
 * item clicks and dialog buttons. It then checks the screen (visible text, toasts, the top
 * activity) and the server's rows through one and num. The class also holds texts, the
 * visible-text walker that FeedJobsTest and OlderScreensTest import statically, so a change to it
 * changes what their waitShows calls match.
 */
package com.seltetix.mall.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltetix.base.dialog.DialogRedPackage;
import com.seltetix.mall.AppHost;
import com.seltetix.mall.R;
import com.seltetix.mall.message.PresentsActy;
import com.seltetix.mall.my.HongBaoSignActy;
import com.seltetix.mall.my.MySignActy;
import com.seltetix.mall.my.zuanshi.BenifitActy;
import com.seltetix.mall.my.zuanshi.HongbaosActy;
import com.seltetix.mall.my.zuanshi.MyDuiHuanActy;
import com.seltetix.mall.my.zuanshi.MyZuanShisActy;
import com.seltetix.mall.my.zuanshi.PayActy;
import com.seltetix.mall.my.zuanshi.TiXianActy;
import com.seltetix.mall.nearby.WorkDetailActy;
import com.seltetix.mall.ui.activity.SignInActy;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in red packets, diamonds, earnings, withdrawal, red envelopes and gifts: screens started by intent. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {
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
    public void dailySignInOpensARedPacket() {
        open(new Intent(host.app(), MySignActy.class));
        // The sign-in count reads 0人 before the tap and must read 1人 after the return from the
        // packet page.
        waitShows("0人");
        host.click(R.id.asm_tv_sign);
        // The sign tap must open a DialogRedPackage, seen as Robolectric's latest dialog.
        host.waitFor("the red packet", () -> ShadowDialog.getLatestDialog() instanceof DialogRedPackage);
        ShadowDialog.getLatestDialog().findViewById(R.id.red_bag_layout).performClick();
        host.waitFor("the packet page", () -> host.current() instanceof HongBaoSignActy);
        waitShows("一共5个红包，剩余4个红包");
        JsonObject mine = one("signEnvelopeLogs", "userId", 1);
        // relMoney is in cents: a stored 123 is formatted as 1.23元, and that text must appear on
        // the packet page.
        assertTrue(shown().contains(String.format("%.2f元", num(mine, "relMoney") / 100.0)));
        // The left button must return to MySignActy.
        host.click(R.id.ashl_ibn_left);
        host.waitFor("the sign-in page", () -> host.current() instanceof MySignActy);
        waitShows("1人");
    }

    @Test
    public void buyingDiamondsStaysUnpaid() {
        open(new Intent(host.app(), MyZuanShisActy.class));
        waitShows("980");
        assertTrue(shown().contains("120"));
        // Taps the second diamond package, position 1, which the pay screen must name as 300
        // diamonds.
        shadowOf((ListView) host.view(R.id.azl_lv_listview)).performItemClick(1);
        host.settle();
        host.current(PayActy.class);
        assertTrue(shown().contains("充值300钻石"));
        host.click(R.id.apc_bn_pay);
        // Waits for any virtualOrders row, then reads the last one for user 1.
        host.waitFor("the order", () -> !host.server.store().list("virtualOrders").isEmpty());
        JsonObject order = one("virtualOrders", "userId", 1);
        // price is stored as the string 30 for the 300 diamonds, which virtualMoney records.
        assertEquals("30", order.get("price").getAsString());
        assertEquals(300, num(order, "virtualMoney"));
        assertEquals(10, num(order, "orderStatus"));
        // The toast must say the payment did not finish and the top-up has not arrived.
        host.waitFor("the unpaid note", () -> "支付未完成，充值未到账".equals(ShadowToast.getTextOfLatestToast()));
        host.current(PayActy.class).finish();
        host.settle();
        host.current(MyZuanShisActy.class);
        // Back on the diamond list, the wallet must still hold 120, the count shown before buying.
        assertEquals(120, num(one("virtualWallets", "userId", 1), "userZuan"));
    }

    @Test
    public void earningsAreExchangedForDiamonds() {
        open(new Intent(host.app(), BenifitActy.class));
        waitShows("300");
        host.click(R.id.ab_tv_duihuan);
        host.current(MyDuiHuanActy.class);
        waitShows("100星值");
        // Exchanges the first option, 100星值: benefit must go from 300 to 200, the exchange row
        // must record 100, and userZuan must read 130.
        shadowOf((ListView) host.view(R.id.adl_lv_listview)).performItemClick(0);
        waitShows("200");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, num(one("exchanges", "userId", 1), "benefit"));
        JsonObject wallet = one("virtualWallets", "userId", 1);
        assertEquals(200, num(wallet, "userBenefit"));
        assertEquals(130, num(wallet, "userZuan"));
    }

    @Test
    public void withdrawalIsSubmittedAfterTheFeeIsConfirmed() {
        // The balance comes in as the yue extra, and the screen shows it as 钱包余额：￥10.
        open(new Intent(host.app(), TiXianActy.class).putExtra("yue", "10.00"));
        waitShows("钱包余额：￥10");
        host.type(R.id.atx_et_name, "王小明");
        host.type(R.id.atx_et_number, "xiaoming@example.com");
        host.type(R.id.atx_et_money, "10");
        host.click(R.id.arc_bn_recharge);
        Dialog fee = ShadowDialog.getLatestDialog();
        // The fee dialog must show 0.30 on 10, which is 3%, leaving 9.70 to arrive.
        assertTrue(texts(fee.getWindow().getDecorView()).contains("手续费¥0.30,实际到账¥9.70"));
        fee.findViewById(R.id.ok).performClick();
        host.waitFor("the screen to close", () -> !(host.current() instanceof TiXianActy));
        JsonObject w = one("withdrawals", "userId", 1);
        // price is the full 10 yuan in cents, 10 × 100 = 1000, not the 9.70 left after the fee.
        assertEquals(1000, num(w, "price"));
        assertEquals("xiaoming@example.com", w.get("account").getAsString());
        // The whole balance is taken from the wallet, leaving userMoney at 0.
        assertEquals(0, num(one("wallets", "userId", 1), "userMoney"));
    }

    @Test
    public void redEnvelopeIsClaimedIntoDiamonds() {
        open(new Intent(host.app(), HongbaosActy.class));
        waitShows("限13800000001的手机使用");
        ListView list = (ListView) host.view(R.id.ahl_lv_listview);
        // Before the claim the first row's claimed mark is INVISIBLE; after the tap it must turn
        // VISIBLE.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.ihb_iv_outtime).getVisibility());
        shadowOf(list).performItemClick(0);
        host.waitFor("the claimed mark", () -> list.getChildAt(0).findViewById(R.id.ihb_iv_outtime).getVisibility() == View.VISIBLE);
        // Envelope relId 1 must be marked used, and the wallet must end at 140 diamonds.
        assertTrue(host.server.store().find("redEnvelopes", "relId", 1).get("isUsed").getAsBoolean());
        assertEquals(140, num(one("virtualWallets", "userId", 1), "userZuan"));
    }

    @Test
    public void signInRedEnvelopePageShowsTheUser() {
        open(new Intent(host.app(), SignInActy.class));
        // Checked right after open with no wait, so the name and the share text must already be
        // there once open has settled.
        assertTrue(shown().contains("小明"));
        assertTrue(shown().contains("炫耀一下"));
    }

    @Test
    public void receivedGiftsOpenTheirPost() {
        open(new Intent(host.app(), PresentsActy.class));
        waitShows("阿强给你送了一个棒棒糖");
        assertTrue(shown().contains("小红给你送了一个鲜花"));
        // The first gift must open the post it was given on.
        shadowOf((ListView) host.view(R.id.apt_lv_listview)).performItemClick(0);
        host.settle();
        host.current(WorkDetailActy.class);
        waitShows("楼下新开的面馆不错");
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

    static String texts(View v) {
        // An invisible or gone view adds nothing, and its children are skipped with it, even ones
        // marked VISIBLE.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        // TextView subclasses such as Button and EditText count too; the '|' after each text keeps
        // neighbours apart, so views holding 5人 and 在看 give 5人|在看| and a search for 5人在看 misses.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            // Children are walked depth first in index order, so the text follows the order of the
            // view tree.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private JsonObject one(String table, String key, Object value) {
        List<JsonObject> rows = host.server.store().where(table, key, value);
        // Fails with a message naming the table, key and value when nothing matches.
        assertFalse(table + " has no " + key + "=" + value, rows.isEmpty());
        // Returns the last match in the order that where gives them.
        return rows.get(rows.size() - 1);
    }

    private static int num(JsonObject o, String key) {
        // Gson's get gives null for an absent key, so a missing field fails here with a
        // NullPointerException.
        return o.get(key).getAsInt();
    }
}
