// Stand-in for RongCloud IMKit's ConversationListFragment: shows nothing, keeps its uri.
package io.rong.imkit.fragment;

import android.net.Uri;

import androidx.fragment.app.Fragment;

public class ConversationListFragment extends Fragment {
    private Uri uri;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
