// Stand-in for the in-house native ad layout (com.widget.views.NativeAdLayout): a frame holding the views a native ad
// is bound to, built in code (media, icon, texts, AdChoices parent) and a layout helper for the media height.
package com.widget.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

import unnamed.AdLayoutController;

public class NativeAdLayout extends FrameLayout {
    public MediaView fbIconView;
    public View iconView;
    public MediaView mediaView;
    public View bannerImage;
    public ViewGroup choiceParent;
    public boolean enabled = true;
    public com.facebook.ads.NativeAdLayout fbNativeAdLayout;
    public TextView summaryView;
    public TextView bodyView;
    public TextView enterTextView;
    public AdLayoutController layoutHelper;

    public NativeAdLayout(Context context) {
        super(context);
        fbNativeAdLayout = new com.facebook.ads.NativeAdLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        choiceParent = new FrameLayout(context);
        fbIconView = new MediaView(context);
        iconView = new ImageView(context);
        mediaView = new MediaView(context);
        bannerImage = new ImageView(context);
        summaryView = new TextView(context);
        bodyView = new TextView(context);
        enterTextView = new TextView(context);
        column.addView(choiceParent);
        column.addView(fbIconView);
        column.addView(iconView);
        column.addView(summaryView);
        column.addView(bodyView);
        column.addView(mediaView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(bannerImage);
        column.addView(enterTextView);
        fbNativeAdLayout.addView(column);
        addView(fbNativeAdLayout);
        layoutHelper = new AdLayoutController(this);
        layoutHelper.computeMaxHeight();
    }

    public void postRefresh() {
        post(this::requestLayout);
    }

    public void showPlaceholder() {
        layoutHelper.showPlaceholder();
    }
}
