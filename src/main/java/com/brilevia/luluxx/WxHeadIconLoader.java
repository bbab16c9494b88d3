/*
 * Singleton that fetches an account's head icon with Glide, saves it as a PNG at a given path and
 * skips the download when the stored URL matches and the file exists. fetchHeadIcon is the entry
 * point: initPrefs opens the BitmapDownloader preferences once and loads the last saved URL, then
 * a match gives onResult(true) and anything else goes to downloadHeadIcon. That method waits for
 * the bitmap on a new thread, writes it with savePngToFile and only after a successful write
 * stores the URL and calls back. isSameHeadIconUrl, setWxHeadIconUrl and saveWxHeadIconUrl rely on
 * initPrefs having run.
 */
package com.brilevia.luluxx;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.SocialAccount;
import unnamed.FutureBitmap;
import unnamed.Logger;

public class WxHeadIconLoader {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    /**
     * Holds the Base64 (NO_WRAP) encoding of the last saved URL as stored in prefs, not the URL
     * itself, and is empty when nothing was saved.
     */
    private String wxHeadIconUrl;
    /**
     * Set before prefs are opened, so initPrefs does its work only once for the singleton's
     * lifetime, even across different activities.
     */
    private boolean prefsInitialized;
    public interface DownloadCallback {
        public void onResult(boolean result) ;
    }

    static final WxHeadIconLoader instance = new WxHeadIconLoader();

    public static WxHeadIconLoader getInstance() {
        return instance;
    }

    boolean isSameHeadIconUrl(String url) {
        if(url == null || url.isEmpty())
            return false;
        // The URL is encoded the same way setWxHeadIconUrl stores it, so two encodings are
        // compared; null or empty URLs never match.
        String strBase64 = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);

        boolean isWxHeadIconUrlEqual = this.wxHeadIconUrl.equals(strBase64);
        if (Logger.isDebug()) {
            Logger.log("BitmapDownloader", "m_wxHeadIconUrl:" + this.wxHeadIconUrl);
            Logger.log("BitmapDownloader", "strBase64:" + strBase64);
            Logger.log("BitmapDownloader", "isWxHeadIconUrlEqual:" + isWxHeadIconUrlEqual);
        }

        return isWxHeadIconUrlEqual;
    }

    void initPrefs(Activity context) {
        if(this.prefsInitialized)
            return;
        this.prefsInitialized = true;

        this.prefs = context.getSharedPreferences("BitmapDownloader", Context.MODE_PRIVATE);
        this.editor = prefs.edit();

        loadWxHeadIconUrl();
    }

    void setWxHeadIconUrl(String url) {
        if(url == null || url.isEmpty())
            return;

        String strBase64 = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
        // Writes only when the encoding changes, which avoids a commit when the same URL is
        // downloaded again.
        if (!this.wxHeadIconUrl.equals(strBase64)){
            this.wxHeadIconUrl = strBase64;
            saveWxHeadIconUrl();
        }
    }

    void loadWxHeadIconUrl() {
        this.wxHeadIconUrl = prefs.getString("WXHeadIconUrl", "");
    }

    boolean isFileExist(String filePath) {
        boolean isExist = false;
        try {
            File file = new File(filePath);
            isExist = file.exists();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (Logger.isDebug()) {
            Logger.log("BitmapDownloader", "isFileExist:" + isExist);
        }

        return isExist;
    }

    void saveWxHeadIconUrl() {
        this.editor.putString("WXHeadIconUrl", wxHeadIconUrl);
        this.editor.commit();
    }

    void downloadHeadIcon(final Activity context, SocialAccount account, final String savePath, final DownloadCallback callBack) {
        String url = account.getHeadIconUrl();
        if(url == null) {
            Logger.log("BitmapDownloader", "userUrl:" + url);
            return;
        }

        FutureBitmap futureTarget = null;
        try {
            if (Logger.isDebug()) {
                Logger.log("BitmapDownloader", "get url:" + url);
            }
            if (url == null || url.isEmpty()) {
                return;
            }
            // Glide.with(Activity) ties the request to that activity; submit returns a future, so
            // the blocking get can run on the separate thread below.
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
            builder.load(url);
            futureTarget = new FutureBitmap(builder.submit());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Any exception while building the request leaves futureTarget null and ends the call with
        // no callback.
        if (futureTarget == null) {
            if (Logger.isDebug()) {
                Logger.log("BitmapDownloader", "futureTarget is null");
            }
            return;
        }

        final FutureBitmap future = futureTarget;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread until the load ends; any exception from get is
                    // printed and ends the thread without a callback.
                    Bitmap bitmap = future.get();
                    if(bitmap != null){
                        if (Logger.isDebug()) {
                            Logger.log("BitmapDownloader", "load bitmap ok:" + url);
                        }
                        // The URL is recorded only after the file is written, so a failed save
                        // leaves the stored URL unchanged.
                        boolean isSaveOk = savePngToFile(bitmap, savePath);
                        if(isSaveOk){
                            setWxHeadIconUrl(url);
                            if(callBack != null){
                                callBack.onResult(false);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The callback comes on the calling thread for a cached file, or from the download thread
     * otherwise. A null account, a null or empty URL and any failure give no callback at all.
     */
    public void fetchHeadIcon(final Activity context, SocialAccount account, final String savePath, final DownloadCallback callBack) {
        initPrefs(context);
        if(account == null) {
            Logger.log("BitmapDownloader", "faceBookSdk == null" );
            return;
        }

        String url = account.getHeadIconUrl();
        if(url == null) {
            Logger.log("BitmapDownloader", "userUrl:" + url);
            return;
        }

        try {
            if (Logger.isDebug()) {
                Logger.log("BitmapDownloader", "get url:" + url);
            }
            if (url == null || url.isEmpty()) {
                return;
            }

            // Both checks are needed: a matching URL whose file was deleted is still downloaded
            // again.
            if(isSameHeadIconUrl(url) && isFileExist(savePath)) {
                if (Logger.isDebug()) {
                    Logger.log("BitmapDownloader", "already download file:" + url);
                }
                if (callBack != null) {
                    callBack.onResult(true);
                }
            } else {
                downloadHeadIcon(context, account, savePath, callBack);
            }

        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    boolean savePngToFile(Bitmap bitmap, String pathStr) {
        FileOutputStream fileOutputStream = null;
        try {
            if (Logger.isDebug()) {
                Logger.log("BitmapDownloader", "savePngToFile start:" + pathStr);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is ignored for PNG, which is lossless; the whole image is encoded in
            // memory before the path is checked.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            // A null or empty path returns false after encoding, so no file is written and the
            // caller does not store the URL.
            if(pathStr == null || pathStr.isEmpty())
                return false;

            File file = new File(pathStr);
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            fileOutputStream.close();

            if (Logger.isDebug()) {
                Logger.log("BitmapDownloader", "savePngToFile ok:" + pathStr);
            }

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
