// Stand-in for RongCloud IMKit's ConversationFragment: an empty pane (message list + hidden voice button under the kit's ids) that keeps its uri; releasing the voice button sends an empty voice message to the conversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Locale;

import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;

public class ConversationFragment extends Fragment {
    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout pane = new LinearLayout(context);
        AutoRefreshListView list = new AutoRefreshListView(context, null);
        list.setId(kitId(context, "rc_list"));
        Button voiceToggle = new Button(context);
        voiceToggle.setId(kitId(context, "rc_audio_input_toggle"));
        voiceToggle.setVisibility(View.INVISIBLE);
        pane.addView(list);
        pane.addView(voiceToggle);
        return pane;
    }

    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || uri == null) {
            return;
        }
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        Uri voice = Uri.fromFile(new File(requireContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac"));
        RongIMClient.getInstance().sendMessage(Message.obtain(uri.getQueryParameter("targetId"), type, new HQVoiceMessage(voice)), null, null, null);
    }

    private static int kitId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
