/*
 * Every public method is a thin wrapper that passes an endpoint name, the type of its data and its
 * name/value pairs to call. call sends the form in the background on one shared OkHttp client and
 * returns a fresh LiveData at once, and one Response later arrives on it through postValue.
 * Network failures become code -1 and unreadable replies code -2. data is parsed with Gson only
 * when the server's code is 1, the same test ApiObserver uses for success.
 */
package com.lingcreate.net;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lingcreate.net.Bean.*;
import com.lingcreate.net.net.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's server calls. Each call name(p1, p2, ...) POSTs the form fields p1, p2, ... to
 * {ApiConfig.baseUrl}api/name and answers with the reply's {code, msg, data}.
 */
public class AudioClipRepo {
    /**
     * Shared by all calls so connections are reused; a connect timeout lands in onFailure as code
     * -1.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private static final Gson gson = new Gson();

    public static LiveData<Response<UserBeanItem>> getUser(String token) {
        return call("getUser", UserBeanItem.class, "token", token);
    }

    public static LiveData<Response<LoginBean>> login(String account, String password) {
        return call("login", LoginBean.class, "account", account, "password", password);
    }

    public static LiveData<Response<LoginBean>> wx_login(String code) {
        return call("wx_login", LoginBean.class, "code", code);
    }

    public static LiveData<Response<HomeBgBean>> appIndex() {
        return call("appIndex", HomeBgBean.class);
    }

    public static LiveData<Response<AppConfigBean>> getAppConfig() {
        return call("getAppConfig", AppConfigBean.class);
    }

    public static LiveData<Response<UpDataBean>> getVersion() {
        return call("getVersion", UpDataBean.class);
    }

    public static LiveData<Response<shareBean>> share() {
        return call("share", shareBean.class);
    }

    /** type "see" reads the free times, "inc" adds num (a share), "dec" spends num. */
    public static LiveData<Response<TimesBean>> freeTimes(String token, String type, int num) {
        return call("freeTimes", TimesBean.class, "token", token, "type", type, "num", num);
    }

    public static LiveData<Response<UserBeanItem>> setFeedback(String token, String content) {
        return call("setFeedback", UserBeanItem.class, "token", token, "content", content);
    }

    public static LiveData<Response<List<GoodsBean>>> getGoodsTopCategoryList() {
        // The anonymous TypeToken subclass keeps the List<GoodsBean> element type at run time,
        // which a class literal cannot carry, so Gson builds GoodsBean items rather than maps.
        return call("getGoodsTopCategoryList", new TypeToken<List<GoodsBean>>() {}.getType());
    }

    public static LiveData<Response<List<GoodsBean>>> getGoodsSecondCategoryList(int cid) {
        return call("getGoodsSecondCategoryList", new TypeToken<List<GoodsBean>>() {}.getType(), "cid", cid);
    }

    public static LiveData<Response<GoodBean>> getGoodsList(int category_id, int page, int pagesize) {
        return call("getGoodsList", GoodBean.class, "category_id", category_id, "page", page, "pagesize", pagesize);
    }

    public static LiveData<Response<GoodBean>> getSearchList(String token, int category_id, int page, int pagesize, String keyword) {
        return call("getSearchList", GoodBean.class, "token", token, "category_id", category_id, "page", page, "pagesize", pagesize, "keyword", keyword);
    }

    public static LiveData<Response<List<String>>> getHotSearch() {
        return call("getHotSearch", new TypeToken<List<String>>() {}.getType());
    }

    /** The data is a List of GoodBeanItem; its callers read it as Object. */
    public static LiveData<Response<Object>> getRecommendList(String token) {
        return call("getRecommendList", new TypeToken<List<GoodBeanItem>>() {}.getType(), "token", token);
    }

    public static LiveData<Response<GoodsDetailBean>> getGoodsDetail(String token, int goods_id) {
        return call("getGoodsDetail", GoodsDetailBean.class, "token", token, "goods_id", goods_id);
    }

    public static LiveData<Response<ThumbRecordBean>> isThumb(String token, int goods_id) {
        return call("isThumb", ThumbRecordBean.class, "token", token, "goods_id", goods_id);
    }

    public static LiveData<Response<GoodsDetailBean>> payThumb(String token, int goods_id) {
        return call("payThumb", GoodsDetailBean.class, "token", token, "goods_id", goods_id);
    }

    public static LiveData<Response<GoodsDetailBean>> rmThumb(String token, int goods_id) {
        return call("rmThumb", GoodsDetailBean.class, "token", token, "goods_id", goods_id);
    }

    /** pay_way 1 WeChat, 2 Alipay. */
    public static LiveData<Response<orderNumBean>> buy(String token, int goods_id, int pay_way) {
        return call("buy", orderNumBean.class, "token", token, "goods_id", goods_id, "pay_way", pay_way);
    }

    public static LiveData<Response<wxPayBean>> prepay(String token, int pay_way, int order_id) {
        return call("prepay", wxPayBean.class, "token", token, "pay_way", pay_way, "order_id", order_id);
    }

    public static LiveData<Response<List<payVipBeanItem>>> lists(String token) {
        return call("lists", new TypeToken<List<payVipBeanItem>>() {}.getType(), "token", token);
    }

    public static LiveData<Response<orderNumBean>> vip(String token, int vip_id, int pay_way) {
        return call("vip", orderNumBean.class, "token", token, "vip_id", vip_id, "pay_way", pay_way);
    }

    public static LiveData<Response<wxPayBean>> prepay2(String token, int pay_way, int order_id) {
        return call("prepay2", wxPayBean.class, "token", token, "pay_way", pay_way, "order_id", order_id);
    }

    public static LiveData<Response<OrderBean>> getOrderList(String token) {
        return call("getOrderList", OrderBean.class, "token", token);
    }

    public static LiveData<Response<OrderDetail>> getOrderDetail(String token, int order_id) {
        return call("getOrderDetail", OrderDetail.class, "token", token, "order_id", order_id);
    }

    public static LiveData<Response<getVideoLink>> getMoreLinkVideos(String url, int client_id, String client_secret_key, int user_id) {
        return call("getMoreLinkVideos", getVideoLink.class, "url", url, "client_id", client_id,
                "client_secret_key", client_secret_key, "user_id", user_id);
    }

    public static LiveData<Response<getVideoLink>> getMoreLinkVideosMore(String next_cursor, String uid, String platform,
                                                                         int client_id, String client_secret_key, int user_id) {
        return call("getMoreLinkVideosMore", getVideoLink.class, "next_cursor", next_cursor, "uid", uid, "platform", platform,
                "client_id", client_id, "client_secret_key", client_secret_key, "user_id", user_id);
    }

    /** fields: name, value, name, value, ... (a null value is sent empty) */
    private static <T> LiveData<Response<T>> call(String api, Type type, Object... fields) {
        // Created empty and returned before the request finishes; observers see no value until a
        // callback posts its one Response.
        MutableLiveData<Response<T>> result = new MutableLiveData<>();
        FormBody.Builder form = new FormBody.Builder();
        // Reads fields in pairs; an odd count makes fields[i + 1] throw, and a name that is not a
        // String fails the cast. buy(t, 7, 1) sends token=t, goods_id=7, pay_way=1.
        for (int i = 0; i < fields.length; i += 2) {
            // String.valueOf turns ints into their decimal text, and null is replaced by an empty
            // field rather than the text null.
            form.add((String) fields[i], fields[i + 1] == null ? "" : String.valueOf(fields[i + 1]));
        }
        // Only api/ and the name are appended, so baseUrl must end in a slash.
        Request request = new Request.Builder().url(ApiConfig.baseUrl + "api/" + api).post(form.build()).build();
        // The callbacks run on OkHttp's threads, hence postValue rather than setValue.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure gives code -1 with a fixed message and no data.
                result.postValue(new Response<>(-1, "网络连接失败，请检查网络后重试", null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response reply) {
                // Closing the reply here frees the connection whichever way the parse goes.
                try (okhttp3.Response r = reply) {
                    // The HTTP status is not checked: the body must be a JSON object with a
                    // numeric code, or the catch below turns it into -2.
                    JsonObject json = JsonParser.parseString(r.body().string()).getAsJsonObject();
                    int code = json.get("code").getAsInt();
                    // msg is optional; a missing key or JSON null becomes an empty string.
                    String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                    // data is parsed only on code 1, so a failure reply never carries data; a data
                    // shape that does not fit type throws and becomes -2.
                    T data = code == 1 ? gson.fromJson(json.get("data"), type) : null;
                    result.postValue(new Response<>(code, msg, data));
                } catch (Exception e) {
                    // Catches every exception from reading or parsing, so the LiveData still gets
                    // a value.
                    result.postValue(new Response<>(-2, "服务器返回数据异常，请稍后重试", null));
                }
            }
        });
        return result;
    }
}
