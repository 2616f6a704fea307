/*
 * Robolectric tests that drive the message tab through an AppHost and check three things: what the
 * screens show, what the Hyphenate chat manager has stored, and what records the fake server
 * holds. The tests rely on the seeded logged-in user, who starts with 2 unread system notices and
 * 1 unread comment, so the tab badge reads 3 before any chat arrives. Each test builds a fresh
 * host. tearDown stops the host and then deletes every conversation the chat SDK still holds, so a
 * message saved in one test cannot raise the unread counts of the next.
 */
package com.seltetix.mall.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.AppHost;
import com.seltetix.mall.MainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.message.chat.ui.ChatActivity;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.my.login.LoginActy;
import com.seltetix.mall.nearby.WorkDetailActy2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * A new host is built before each test and stopped after it. No state is carried between tests
     * through this field.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
        // The loop walks a snapshot of the current conversation keys. Passing true to
        // deleteConversation also removes the stored messages, not just the list entry.
        for (String peer : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
            EMClient.getInstance().chatManager().deleteConversation(peer, true);
        }
    }

    /** A badge's number, or "" while it is hidden. */
    private String badge(int id) {
        View tip = host.view(id);
        // A hidden badge yields "" whatever text it still carries. So asserting "" checks
        // visibility, and leftover text in a hidden view cannot make a test pass or fail.
        return tip.getVisibility() == View.VISIBLE ? ((TextView) tip).getText().toString() : "";
    }

    private void back() {
        // Back is pressed on whichever activity is in front, and the host then settles so the
        // previous screen is showing before the next lookup.
        host.current().onBackPressed();
        host.settle();
    }

    private String tabBadge() {
        return badge(R.id.rb_message_tip);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View row(int listId, int position) {
        ListView list = (ListView) host.view(listId);
        // The wait ensures getChildAt returns a laid-out row rather than null. For example,
        // row(list, 1) waits until the list has at least 2 children.
        host.waitFor("row " + position, () -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    @Test
    public void chatOneToOne() {
        host.login();
        // 小红 (user 2) writes first, as the IM server would deliver it.
        EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        in.setFrom("2");
        in.addBody(new EMTextMessageBody("你好\uD83D\uDE04"));
        EMClient.getInstance().chatManager().saveMessage(in);
        host.click(R.id.rb_message);
        // The row can appear before the peer's display name is filled in, so the wait polls the
        // name rather than the row's existence.
        host.waitFor("the peer's name", () -> text(row(R.id.conversation_list, 0), R.id.conversation_name).equals("小红"));
        View conversation = row(R.id.conversation_list, 0);
        assertEquals("1", text(conversation, R.id.conversation_unread));
        assertEquals("4", tabBadge()); // 1 chat message, 2 system notices and 1 comment unread

        ((ListView) host.view(R.id.conversation_list)).performItemClick(conversation, 0, 0);
        host.settle();
        assertEquals("小红", ((TextView) host.view(R.id.chat_title)).getText().toString());
        // The second click, on whitespace only, must not send either. That is why the stored
        // conversation still holds just the one incoming message.
        host.click(R.id.chat_send); // nothing typed: nothing sent
        host.type(R.id.chat_input, "   ");
        host.click(R.id.chat_send);
        EMConversation stored = EMClient.getInstance().chatManager().getConversation("2", EMConversation.EMConversationType.Chat, false);
        assertEquals(1, stored.getAllMessages().size());
        host.type(R.id.chat_input, "在的\uD83D\uDC4D");
        host.click(R.id.chat_send);
        // Row 0 is the incoming message and row 1 the one just sent. The text keeps the raw emoji
        // characters while the emoji is drawn by exactly one ImageSpan.
        CharSequence shown = ((TextView) row(R.id.chat_list, 1).findViewById(R.id.chat_item_text)).getText();
        assertEquals("在的\uD83D\uDC4D", shown.toString());
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
        List<EMMessage> messages = stored.getAllMessages();
        assertEquals(2, messages.size());
        assertEquals("在的\uD83D\uDC4D", messages.get(1).getBody().getMessage());
        // Opening the chat marks the incoming message read, so the SDK's unread count is 0.
        assertEquals(0, stored.getUnreadMsgCount());

        host.click(R.id.chat_back);
        conversation = row(R.id.conversation_list, 0);
        // The list row now previews the last message sent and hides its unread counter. The tab
        // badge falls from 4 to 3, leaving only the notices and the comment.
        assertEquals("在的\uD83D\uDC4D", text(conversation, R.id.conversation_message));
        assertEquals(View.GONE, conversation.findViewById(R.id.conversation_unread).getVisibility());
        assertEquals("3", tabBadge());
    }

    @Test
    public void readSystemNoticesAndComments() {
        host.login();
        host.click(R.id.rb_message);
        host.click(R.id.am_rl_system);
        assertEquals("系统通知", ((TitleBar) host.view(R.id.asl_tb_titlebar)).titleTV.getText().toString());
        ListView notices = (ListView) host.view(R.id.ast_lv_listview);
        // getCount counts adapter items, so all three notices are loaded even if fewer rows are
        // laid out.
        host.waitFor("three notices", () -> notices.getCount() == 3); // newest first
        View newest = row(R.id.ast_lv_listview, 0);
        assertEquals("活动通知", text(newest, R.id.ist_tv_workl));
        assertEquals("签到领红包活动开始啦。", text(newest, R.id.ist_tv_work));
        // Notices hide the content line that comment rows use.
        assertEquals(View.GONE, newest.findViewById(R.id.ist_tv_content).getVisibility());
        // Opening the notice list must have marked every notice of user 1 as read on the server.
        for (JsonObject n : host.server.store().where("notices", "userId", 1)) {
            assertTrue(n.get("noticeStatus").getAsBoolean());
        }
        back();

        host.click(R.id.am_rl_comment);
        assertEquals("评论", ((TitleBar) host.view(R.id.asl_tb_titlebar)).titleTV.getText().toString());
        View comment = row(R.id.ast_lv_listview, 0);
        assertEquals("小红", text(comment, R.id.ist_tv_name));
        assertEquals("看着就好吃", text(comment, R.id.ist_tv_content));
        assertEquals("楼下新开的面馆不错", text(comment, R.id.ist_tv_work));
        // Opening the comment list writes exactly one read record for user 1.
        assertEquals(1, host.server.store().where("noticeReads", "userId", 1).size());
        // The commenter's avatar opens their homepage, where 私信 starts a chat (seed gifts link 1 and 2).
        comment.findViewById(R.id.ist_iv_head).performClick();
        host.settle();
        host.current(MyHomePageActivity.class);
        host.settle();
        host.click(R.id.tv_letter);
        assertEquals("2", host.current(ChatActivity.class).getIntent().getStringExtra("userId"));
        // Two backs leave the chat and then the homepage, returning to the comment list so its
        // first row can be clicked.
        back();
        back();
        ListView list = (ListView) host.view(R.id.ast_lv_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.settle();
        // A comment row opens the detail of the post it was left on, which is post 3 here.
        assertEquals(3, host.current(WorkDetailActy2.class).getIntent().getIntExtra("comptyId", 0));
    }

    @Test
    public void unreadBadgesClearOnceRead() {
        host.login();
        // Unread counts load after login, so the test waits for the tab badge before opening the
        // tab.
        host.waitFor("the tab badge", () -> tabBadge().equals("3")); // 2 system notices and 1 comment
        host.click(R.id.rb_message);
        assertEquals("2", badge(R.id.am_tv_systemnumber));
        assertEquals("1", badge(R.id.am_tv_commentumber));
        host.click(R.id.am_rl_system);
        // Waiting for the first row means the list has loaded, and so marked its items read,
        // before going back.
        row(R.id.ast_lv_listview, 0);
        back();
        // Reading the notices clears their badge and drops the tab badge from 3 to 1, the comment
        // alone.
        host.waitFor("the system badge cleared", () -> badge(R.id.am_tv_systemnumber).isEmpty() && tabBadge().equals("1"));
        assertEquals("1", badge(R.id.am_tv_commentumber));
        host.click(R.id.am_rl_comment);
        row(R.id.ast_lv_listview, 0);
        back();
        host.waitFor("all badges cleared", () -> badge(R.id.am_tv_commentumber).isEmpty() && tabBadge().isEmpty());
        assertEquals("", badge(R.id.am_tv_systemnumber));
        // Reading both lists still leaves a single read record for user 1 on the server.
        assertEquals(1, host.server.store().where("noticeReads", "userId", 1).size());
    }

    @Test
    public void guestSeesNoBadgesAndIsAskedToLogIn() {
        // The flag is preset so launching skips the guide pages and goes straight to the login
        // screen.
        host.app().getSharedPreferences("baseData", 0).edit().putString("skipGuider", "true").commit();
        host.launch();
        host.waitFor("the login screen", () -> host.current() instanceof LoginActy);
        host.click(R.id.al_ib_back); // look around without logging in
        host.current(MainActy.class);
        host.click(R.id.rb_message);
        // Joining the three values checks that all three badges are hidden in a single assertion.
        assertEquals("", tabBadge() + badge(R.id.am_tv_systemnumber) + badge(R.id.am_tv_commentumber));
        host.click(R.id.am_rl_system);
        // A guest stays on the main screen and is shown a dialog instead of the notice list.
        host.current(MainActy.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
