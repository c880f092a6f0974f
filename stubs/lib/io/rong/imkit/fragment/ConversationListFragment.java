// Stand-in for RongCloud IMKit's ConversationListFragment: keeps its uri; lists the conversations that had a message in this process (latest first, by target id); a click opens the conversation, a long click goes to the behaviour listener.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ConversationListFragment extends Fragment {
    private Uri uri;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        List<UIConversation> rows = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (Message message : RongIMClient.getInstance().conversations()) {
            rows.add(new UIConversation(message.getConversationType(), message.getTargetId(), message.getSentTime()));
            titles.add(message.getTargetId());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation row = rows.get(position);
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(context, view, row)) {
                RongIM.getInstance().startConversation(context, row.getConversationType(), row.getConversationTargetId(), row.getConversationTargetId());
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            return listener != null && listener.onConversationLongClick(context, view, rows.get(position));
        });
        return list;
    }
}
