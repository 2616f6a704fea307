/*
 * Lists the conversations from the IM client that have a last message, newest first, and opens
 * ChatActivity for a tapped row. refresh rebuilds the list, asks the server for the names of
 * numeric peer ids that have no nick yet, sorts and redraws. The server's answer reaches
 * namesHandler, which only redraws, because getView reads the user info afresh for each row.
 * refresh notifies the adapter, so onCreateView must have run before it is called.
 */
package com.seltetix.mall.message.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.api.HttpApi;
import com.seltetix.base.info.ConversationListInfo;
import com.seltetix.mall.R;
import com.seltetix.mall.message.chat.tools.db.DemoHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The IM conversations that hold messages, newest first: the peer, the last message and the
 * unread count. A row opens the chat with that peer. The list is read again on every resume and
 * when the message tab is chosen (BaseMainActy.conversionList).
 */
public class ConversationListFragment extends Fragment {
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    /**
     * Rebuilt by refresh and read by the adapter and the click listener. It holds only
     * conversations that have a last message, which getView and the sort rely on.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    private BaseAdapter adapter;
    /** Shows the names once ConversationListInfo has saved them as contacts. */
    private final Handler namesHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any message redraws the list. The names come from DemoHelper inside getView, not
            // from the message itself.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.conversation_list_fragment, container, false);
        ListView listView = (ListView) root.findViewById(R.id.conversation_list);
        listView.setEmptyView(root.findViewById(R.id.conversation_empty));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return conversations.size();
            }

            @Override
            public Object getItem(int position) {
                return conversations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_list_item, parent, false);
                }
                EMConversation conversation = conversations.get(position);
                EMMessage last = conversation.getLastMessage();
                EaseUser user = DemoHelper.getInstance().getUserInfo(conversation.conversationId());
                TextView nameTV = (TextView) convertView.findViewById(R.id.conversation_name);
                // Shows the nick when one is stored, else the raw conversation id, which is also
                // the peer's user id.
                nameTV.setText(user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : conversation.conversationId());
                ImageView avatarIV = (ImageView) convertView.findViewById(R.id.conversation_avatar);
                // The else branch resets the avatar of a reused row that showed another peer's
                // picture.
                if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
                    Glide.with(parent.getContext()).load(user.getAvatar()).placeholder(R.drawable.default_avatar).into(avatarIV);
                } else {
                    avatarIV.setImageResource(R.drawable.default_avatar);
                }
                TextView messageTV = (TextView) convertView.findViewById(R.id.conversation_message);
                messageTV.setText(EmojiParser.getInstance(parent.getContext()).convertToEmoji(last.getBody().getMessage(), 14));
                TextView timeTV = (TextView) convertView.findViewById(R.id.conversation_time);
                timeTV.setText(timeFormat.format(new Date(last.getMsgTime())));
                TextView unreadTV = (TextView) convertView.findViewById(R.id.conversation_unread);
                int unread = conversation.getUnreadMsgCount();
                unreadTV.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                // The badge is capped for display: 5 shows 5, 150 shows 99+, and 0 hides the
                // badge. Visibility is set on every bind because rows are reused.
                unreadTV.setText(unread > 99 ? "99+" : String.valueOf(unread));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The conversation id is passed as the user id that ChatActivity opens its chat
                // with.
                intent.putExtra(EaseConstant.EXTRA_USER_ID, conversations.get(position).conversationId());
                startActivity(intent);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading again on each resume picks up messages and read marks that changed while another
        // screen, such as ChatActivity, was in front.
        refresh();
    }

    /** Reads the conversations again; the nick and avatar of peers the app has no name for are fetched. */
    public void refresh() {
        conversations.clear();
        List<Integer> unknown = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Empty conversations are left out, so getLastMessage is never null in the sort below
            // or in getView.
            if (conversation.getLastMessage() == null) continue;
            conversations.add(conversation);
            String id = conversation.conversationId();
            EaseUser user = DemoHelper.getInstance().getUserInfo(id);
            // Only peers with no stored nick and an all-digit id are asked for, because the
            // request takes integer ids. Other ids keep showing as themselves.
            if ((user == null || TextUtils.isEmpty(user.getNick())) && TextUtils.isDigitsOnly(id)) unknown.add(Integer.valueOf(id));
        }
        if (!unknown.isEmpty()) {
            ConversationListInfo info = new ConversationListInfo();
            int[] ids = new int[unknown.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = unknown.get(i);
            info.setUserIdList(ids);
            // The answer goes to namesHandler with what 0. Meanwhile the list below is shown at
            // once with whatever names are known now.
            HttpApi.getInstance().doActionWithMsg(info, namesHandler, 0);
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // Puts the later time first and returns only the sign, so a large gap never has to
                // fit an int. For example, a at 2000 ms and b at 5000 ms give a diff of 3000, so a
                // goes after b.
                long diff = b.getLastMessage().getMsgTime() - a.getLastMessage().getMsgTime();
                return diff > 0 ? 1 : diff < 0 ? -1 : 0;
            }
        });
        adapter.notifyDataSetChanged();
    }
}
