/*
 * Gson fills these holders from the data part of AudioClipRepo's replies, matching JSON keys to
 * field names, so a renamed field silently stays empty. Public fields are read directly; private
 * ones are still set by Gson through reflection and read through getters. PriceList is shared by
 * goods items and details, and CardRes by goods details and order details.
 */
package com.lingcreate.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The data of the server's replies. */
public class Bean {

    /**
     * Extends UserBeanItem, so a login or wx_login reply carries the user fields as well as the
     * token.
     */
    public static class LoginBean extends UserBeanItem {
        public String token;
    }

    public static class UserBeanItem {
        public int id;
        public String nickname;
        public String avatar;
        public String expire;
        public String levelname;
        public int isvip;
        public int level;
    }

    public static class HomeBgBean {
        public String index_bg;
        public String water_bg;
        public String md5_bg;
        public String ucenter_bg;
        public String ucenter_header_bg;
        public String tab_selected_color;
        public String tab_normal_color;
    }

    public static class AppConfigBean {
        /**
         * client_id and client_secret_key bear the same names as fields sent by getMoreLinkVideos
         * and getMoreLinkVideosMore.
         */
        public int client_id;
        public String client_secret_key;
    }

    public static class UpDataBean {
        public int an_version;
        public String an_desc;
        public String an_download_link;
    }

    public static class shareBean {
        public String app_share_link;
        public String app_share_title;
        public String app_share_intro;
        public String app_share_image;
    }

    public static class TimesBean {
        public int times;
        public int state;
    }

    public static class GoodsBean {
        public int id;
        public String name;
    }

    /**
     * Reply of getGoodsList and getSearchList: one page of items in list plus the more flag.
     */
    public static class GoodBean {
        public List<GoodBeanItem> list;
        public int more;
    }

    /**
     * Private fields still fill, since Gson sets them by reflection rather than through setters;
     * width and height arrive as strings.
     */
    public static class GoodBeanItem {
        private int id;
        private String name;
        private String image;
        private int thumb;
        private int card_type;
        private String width;
        private String height;
        private PriceList price_list;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getImage() { return image; }
        public int getThumb() { return thumb; }
        public int getCard_type() { return card_type; }
        public String getWidth() { return width; }
        public String getHeight() { return height; }
        public PriceList getPrice_list() { return price_list; }
    }

    /**
     * Prices stay strings exactly as sent; nothing here parses them as numbers.
     */
    public static class PriceList {
        private String an_old_price;
        private String an_1_price;
        private String an_2_price;

        public String getAn_old_price() { return an_old_price; }
        public String getAn_1_price() { return an_1_price; }
        public String getAn_2_price() { return an_2_price; }
    }

    public static class CardRes {
        public List<String> vrs_image;
        public String video_url;
        public String disk_name;
        public String disk_key;
        public String bdcode;
        public String download_tutorial;
    }

    public static class GoodsDetailBean {
        public int id;
        public String name;
        public String subname;
        public String slogan;
        public int sales_sum;
        public String praise;
        public String price;
        public String market_price;
        public PriceList price_list;
        /**
         * Private, so callers read it through is_buy(); Gson still fills it by name.
         */
        private int is_buy;
        public int order_id;
        public String image;
        public String content;
        public String video;
        public int thumb;
        public int zj;
        public int zjid;
        public CardRes card_res;

        public int is_buy() { return is_buy; }
    }

    /**
     * With no fields, Gson ignores every key in data, so isThumb callers can use only code and
     * msg.
     */
    public static class ThumbRecordBean {
    }

    /**
     * order_id arrives as a String, while prepay, prepay2 and getOrderDetail take an int order_id,
     * so a caller passing it on must convert.
     */
    public static class orderNumBean {
        public String order_id;
    }

    public static class wxPayBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * package is a Java keyword, so the JSON key is mapped onto packageValue and read back
         * through getPackage().
         */
        @SerializedName("package")
        private String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
        public String info;

        public String getPackage() { return packageValue; }
    }

    public static class payVipBeanItem {
        public int id;
        public String name;
        public String price;
        public String old_price;
    }

    public static class OrderBean {
        public List<OrderItemBean> list;
    }

    /**
     * One row of OrderBean.list from getOrderList, exposed only through getters.
     */
    public static class OrderItemBean {
        private int id;
        private int goods_id;
        private String name;
        private String subname;
        private String image;
        private String create_time;
        private int order_status;

        public int getId() { return id; }
        public int getGoods_id() { return goods_id; }
        public String getName() { return name; }
        public String getSubname() { return subname; }
        public String getImage() { return image; }
        public String getCreate_time() { return create_time; }
        public int getOrder_status() { return order_status; }
    }

    public static class OrderDetail {
        public String name;
        public String subname;
        public String tips;
        public String image;
        public CardRes card_res;
    }

    /**
     * Reply of both video-link calls; platform, uid and page.next_cursor carry the names of
     * getMoreLinkVideosMore's fields, and has_more says whether another page exists.
     */
    public static class getVideoLink {
        public String platform;
        public String uid;
        public List<VideoLink> list;
        public Page page;

        public static class Page {
            public boolean has_more;
            public String next_cursor;
        }
    }

    public static class VideoLink {
        private String desc;
        private String video_url;
        private String img_url;
        /**
         * transient keeps Gson from reading or writing it, so it starts false on each parsed item
         * and holds only selection state set through setSelect.
         */
        private transient boolean isSelect;

        public String getDesc() { return desc; }
        public String getVideo_url() { return video_url; }
        public String getImg_url() { return img_url; }
        public boolean isSelect() { return isSelect; }
        public void setSelect(boolean select) { isSelect = select; }
    }
}
