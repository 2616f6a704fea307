/*
 * Shows and sends text in one IM conversation. onCreate opens the conversation for the id from the
 * intent, marks it read, sets the title, builds an inline adapter over the messages list and calls
 * refresh. refresh is the only place that changes messages: it copies the conversation's messages
 * and scrolls to the last one, and sendText calls it after each send. The adapter must therefore
 * exist before the first refresh.
 */
package com.seltetix.mall.message.chat.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.message.chat.tools.db.DemoHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One-to-one chat with the IM user whose id comes in the "userId" extra: the conversation's
 * messages, oldest first, and an input to send a text. Opening it marks the conversation read.
 */
public class ChatActivity extends BaseActy {
    /**
     * Shared by every row; it shows month, day, hour and minute with no year, so messages from
     * different years can look alike.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    /**
     * A copy of the conversation's messages, replaced whole on each refresh; the adapter reads
     * only this list.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private String toChatUsername;
    private EMConversation conversation;
    private ListView listView;
    private EditText inputET;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        toChatUsername = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        // The final true creates the conversation when none exists yet, so a first chat with this
        // user still gets a conversation to read and send on.
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
        // Opening the screen clears this conversation's unread count, which the conversation list
        // shows as a badge.
        conversation.markAllMessagesAsRead();

        EaseUser user = DemoHelper.getInstance().getUserInfo(toChatUsername);
        TextView titleTV = (TextView) findViewById(R.id.chat_title);
        // Falls back to the raw user id when no user is stored or its nick is empty.
        titleTV.setText(user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : toChatUsername);
        listView = (ListView) findViewById(R.id.chat_list);
        inputET = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_back).setOnClickListener(this);
        findViewById(R.id.chat_send).setOnClickListener(this);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.chat_item_message, parent, false);
                }
                EMMessage message = messages.get(position);
                // Direction decides both the side (end for own messages, start for received ones)
                // and the bubble color. Both are set on every bind because rows are reused.
                boolean sent = message.direct() == EMMessage.Direct.SEND;
                ((LinearLayout) convertView).setGravity(sent ? Gravity.END : Gravity.START);
                TextView timeTV = (TextView) convertView.findViewById(R.id.chat_item_time);
                timeTV.setText(timeFormat.format(new Date(message.getMsgTime())));
                TextView textTV = (TextView) convertView.findViewById(R.id.chat_item_text);
                textTV.setBackgroundColor(sent ? Color.parseColor("#A0E75A") : Color.WHITE);
                textTV.setText(EmojiParser.getInstance(mContext).convertToEmoji(message.getBody().getMessage(), 15));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_back:
                finish();
                break;
            case R.id.chat_send:
                sendText();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /** Sends the typed text; nothing is sent while the input is blank. */
    private void sendText() {
        String content = inputET.getText().toString();
        // The trim only decides whether anything was typed; the text that is sent keeps its
        // spaces.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
        inputET.setText("");
        refresh();
    }

    private void refresh() {
        messages.clear();
        // Reads the conversation again after a send, so the list shows what the conversation now
        // holds.
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        // Jumps to the newest message, which is the last row because the list runs oldest first.
        listView.setSelection(messages.size() - 1);
    }
}
