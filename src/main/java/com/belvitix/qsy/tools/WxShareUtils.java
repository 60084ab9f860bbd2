/*
 * Builds a WeChat web-page message with a title, a description and an optional thumbnail, and
 * sends it through the IWXAPI that App holds. If WeChat is not installed, or there is no API, it
 * only shows a toast. The thumbnail comes from a blocking network read. A failed download only
 * drops the thumbnail, and the share still goes ahead.
 */
package com.belvitix.qsy.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.belvitix.video.base.App;
import com.longgame.core.tools.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Shares a web page to WeChat. Runs off the main thread: the thumbnail is downloaded here.
 */
public class WxShareUtils {

    public static void shareWeb(Context context, String url, String title, String description, String imageUrl, int scene) {
        if (context == null) {
            return;
        }
        IWXAPI api = App.Companion.getInstance().getMWxApi();
        if (api == null || !api.isWXAppInstalled()) {
            // Posted to the main looper because this method runs on a worker thread, where the
            // toast cannot be shown directly.
            new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showLongToastCenter(context, "您还未安装微信客户端！"));
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        // Any failure here is caught and logged, including a null or malformed imageUrl or a
        // network error. thumbData then stays unset.
        try (InputStream in = new URL(imageUrl).openStream()) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image != null) {
                // Scaled to a fixed 120 by 120 regardless of aspect ratio and saved as JPEG at
                // quality 80, which keeps thumbData small.
                Bitmap thumb = Bitmap.createScaledBitmap(image, 120, 120, true);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
                msg.thumbData = out.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time-based transaction string lets WeChat's reply be matched to this request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
