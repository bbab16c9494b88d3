/*
 * Shows a cross-promotion info dialog for a CrossInfo passed in setParams, with a title, a cover
 * image, an optional looping video and a countdown ring that gates closing. Back press, and the
 * ring's close tap once closable, report completion and call complete. Tapping the video area or
 * the OK button reports a cancel and calls cancel. Each path then finishes. initViews also asks
 * FissionCacheManager to refresh and reports the show.
 */
package com.landetro.android.page;

import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landetro.android.R;
import com.landetro.android.dialog.BaseDialog;
import com.landetro.android.video.ScaleVideoView;
import com.landetro.android.views.CircleBarView;

import unnamed.CrossInfo;
import unnamed.FissionCacheManager;
import unnamed.ImageLoader;
import unnamed.ShareStatistics;

public class ShareCrossInfoDialog extends BaseDialog {
  private CircleBarView barView;
  private ScaleVideoView videoView;
  private CrossInfo videoInfo;
  /**
   * Countdown length in seconds. startCountdown gets this count and maxNum * 1000 ms, so the
   * default is 5 seconds.
   */
  private int maxNum = 5;

  private void onVideoParentClick(View view) {
    closeAndReport();
  }

  /**
   * Ignored until the countdown has finished and made the dialog closable, unless the ring view
   * was absent.
   */
  private void onBarCloseClick(View view) {
    if (isClosable()) {
      claimAndClose();
    }
  }

  private void closeAndReport() {
    ShareStatistics.reportCancel(videoInfo.getId());
    FissionCacheManager.getInstance().cancel(videoInfo.getId());
    finish();
  }

  private void claimAndClose() {
    ShareStatistics.reportCrossComplete(videoInfo.getId());
    FissionCacheManager.getInstance().complete(videoInfo.getId());
    finish();
  }

  private void onOkClick(View view) {
    closeAndReport();
  }

  /**
   * Completes and closes after the parent's back handling, whether or not the countdown has
   * finished.
   */
  @Override
  public void onBack() {
    super.onBack();
    claimAndClose();
  }

  @Override
  public void onInit(Bundle savedInstanceState) {
    setContentView(R.layout.share_cro_page_info);
    initViews();
  }

  @Override
  public void setParams(Object[] initData) {
    this.videoInfo = (CrossInfo) initData[0];
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    return super.onKeyDown(keyCode, event);
  }

  public void initViews() {
    barView = (CircleBarView) bindClick(R.id.share_bar_close, this::onBarCloseClick);
    View videoParentView = bindClick(R.id.share_video_parent, this::onVideoParentClick);
    ImageView videoHoldView = videoParentView.findViewById(R.id.share_video_hold);
    TextView okBtnView = (TextView) bindClick(R.id.share_okBtn, this::onOkClick);
    okBtnView.setText(getString(R.string.share_cro_info_btn_play));
    TextView titleView = findViewById(R.id.share_pro_title);
    if (titleView != null) {
      titleView.setText(videoInfo.getTitle());
    }
    // Without the ring view the dialog is closable at once. With it, closing stays blocked until
    // getProgressText sees percent reach exactly 1.
    if (barView != null) {
      setClosable(false);
      barView.setBackground(null);
      barView.setMaxNum(maxNum);
      barView.setOnAnimationListener(new CircleBarView.OnAnimationListener() {
        @Override
        public void changePaint(Paint mPaint, float radius, float startAngle, float sweepAngle) {

        }

        @Override
        public String getProgressText(float percent, float startAngle, float sweepAngle) {
          // At 1 the ring stops, turns into the close icon and shows no text. Before that the
          // number counts down: with maxNum 5, a percent of 0.5 gives (int) 3.5 = 3, and 0.9 gives
          // (int) 1.5 = 1.
          if (percent == 1) {
            try {
              setClosable(true);
              if (barView != null) {
                barView.finishAnimation();
                barView.setBackground(getResources().getDrawable(R.drawable.share_cro_ico_close));
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            return "";
          } else {
            return "" + (int) ((1 - percent) * maxNum + 1);// 这里处理了倒计时的文字显示
          }
        }
      });
      barView.setTextView(barView);
      barView.startCountdown(maxNum, maxNum * 1000);
    } else {
      setClosable(true);
    }
    // The cover stays visible until the video is prepared. With an empty video URL or a failed
    // setup, only the cover is shown.
    ImageLoader.loadImage(this, videoHoldView, videoInfo.getCoverUrl());
    videoView = findViewById(R.id.share_video_view);
    videoHoldView.setVisibility(View.VISIBLE);
    if (!TextUtils.isEmpty(videoInfo.getVideoUrl())) {
      try {
        videoView.setDataSource(videoInfo.getVideoUrl());
        videoView.setPlayerVolume(0.8f, 0.8f);
        videoView.setLooping(true);
        videoView.setPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(MediaPlayer mp) {
            // Skips hiding the cover and starting playback if the dialog is already closing by the
            // time the player is ready.
            if (!isFinishing()) {
              videoHoldView.setVisibility(View.GONE);
              videoView.startPlay();
            }
          }
        });
      } catch (Throwable e) {

      }
    }
    FissionCacheManager.getInstance().refresh();
    ShareStatistics.reportShowInfo(videoInfo.getId());
  }

}
