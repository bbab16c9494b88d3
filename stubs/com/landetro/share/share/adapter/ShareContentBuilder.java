// Stand-in for com.landetro.share.share.adapter.ShareContentBuilder (in-house share module): builds
// the share sheet's choices for a text: one per target app, a send to any app and a copy of the link.
package com.landetro.share.share.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.landetro.android.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.ShareItem;

public class ShareContentBuilder {
    public interface OnLinkListener {
        void onLink(String link);
    }

    private final Activity activity;
    private final String platformLabel;
    private String content = "";
    private OnLinkListener linkListener;
    private List<String> targets = new ArrayList<>();

    public ShareContentBuilder(Activity activity, String platformLabel) {
        this.activity = activity;
        this.platformLabel = platformLabel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOnLinkListener(OnLinkListener listener) {
        this.linkListener = listener;
    }

    public void setTargets(List<String> targets) {
        this.targets = targets;
    }

    public List<ShareItem> build() {
        List<ShareItem> items = new ArrayList<>();
        for (String target : new LinkedHashSet<>(targets)) {
            if (!TextUtils.isEmpty(target)) {
                items.add(new ShareItem(View.generateViewId(), platformLabel + target, target, content, null));
            }
        }
        items.add(new ShareItem(R.id.share_sheet_send, activity.getString(R.string.share_sheet_send), "", content, null));
        items.add(new ShareItem(R.id.share_sheet_link, activity.getString(R.string.share_sheet_link), "", lastLine(), link -> {
            if (linkListener != null) {
                linkListener.onLink(link);
            }
        }));
        return items;
    }

    private String lastLine() {
        int i = content.lastIndexOf('\n');
        return i < 0 ? content : content.substring(i + 1);
    }
}
