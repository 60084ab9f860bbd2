/*
 * Holds app-wide keys, flag values and storage paths. The string constants are names used as keys
 * or event tags, and the Int constants are fixed codes for account and membership states. The path
 * variables are worked out once, when the object is first touched.
 */
package com.belvitix.qsy.tools

import android.os.Environment

object Constants {
    /**
     * Read at object creation from the external storage root; the init block below builds the
     * other folders from it, so assigning a new value later does not move them.
     */
    var PATH_APP = Environment.getExternalStorageDirectory().toString() + "/formatconver"



    //access
    const val TAG_TOKEN = "TAG_TOKEN" //用户token

    const val TAG_VIP = 0
    const val TAG_GG = 1
    const val TAG_Free = 2

    const val KEY_WECHAT = "YOUR_WECHAT_APP_ID"//微信key

    const val WX_SHARE = "WX_SHARE" //微信分享接口
    const val WX_CODE = "WX_CODE" //微信分享接口

    const val FIRST_COME_APP = "FIRST_COME_APP" //第一次进入app


    const val BuyVip_Success = "BuyVip_Success"//开通vip成功
    const val LoginSatus = "LoginSatus"

    const val LOGIN_SUCCESS = "LOGIN_SUCCESS" //登录成功
    const val REFRESH_AUDIO_LIST = "REFRESH_AUDIO_LIST" //刷新本地音频
    const val LOGIN_OUT = "LOGIN_OUT" //退出登录

    const val USER_ID = "USER_ID"         //用户ID
    const val USER_AVATAR = "USER_AVATAR" //用户头像
    const val USER_NICKNAME = "USER_NICKNAME" //用户昵称
    const val USER_LEVELNAME = "USER_LEVELNAME" //用户级别
    const val USER_EXPIRE = "USER_EXPIRE" //用户过期时间
    const val VIP_LEVEL_SATUSL = "VIP_LEVEL_SATUSL" //用户过期状状

    const val VIP_LEVEL_NATURAL = 0 //非会员

    const val VIP_LEVEL_MONTH = 1 //月卡会员
    const val VIP_LEVEL_SEASON = 2 //季卡会员
    const val VIP_LEVEL_YEARS = 3 //年卡会员
    const val VIP_LEVEL_ETERNAL = 6 //永久会员
    const val UserIsVip = "UserIsVip"//是会员
    const val UserNotLogin = "UserNotLogin"//用户是否登录
    const val UserIsLogin = "UserIsLogin"//用户是否登录

    const val GDT_APPID = "YOUR_GDT_APP_ID"
    const val GDT_JLID = "YOUR_GDT_REWARD_VIDEO_AD_ID"//激励视频广告位id
    const val GDT_KPID = "YOUR_GDT_SPLASH_AD_ID"//开屏广告位id

    //广播
    const val BaseResp_Success = "BaseResp_Success"//提现成功刷新
    const val TAG_LOGIN_BEAN = "TAG_LOGIN_BEAN"//登录数据



    /**
     * Declared without initializers; the init block assigns each one before the object can be
     * used.
     */
    var PATH_VIDEO: String

    //音频保存路径
    var PATH_AUDIO: String

    //图片保存路径
    var PATH_IMAGE: String

    //文件保存路径
    var PATH_FILE: String

    //调用的文件保存路径
    var PATH_TEMPORARY: String

    //数据保存路径
    var PATH_APPDATA: String

    //通过此字段告诉视频要转换的格式/
    const val VIDEO_TAG_FORMAT = "VIDEO_TAG_FORMAT"


    /**提取音频 */
    const val VIDEO_TAG_EXTRACTAUDIO = "VIDEO_TAG_EXTRACTAUDIO"

    /**
     * Kotlin runs property initializers and init blocks in source order, so PATH_APP is already
     * set when these paths are built.
     */
    init {

        PATH_VIDEO = "$PATH_APP/saveVideoPath"

        PATH_AUDIO = "$PATH_APP/saveAudioPath"
        PATH_IMAGE = "$PATH_APP/saveImagePath"
        PATH_FILE = "$PATH_APP/saveFilePath"
        PATH_TEMPORARY = "$PATH_APP/saveVideoPathTemporary"
        // Unlike the others, this path sits directly under the storage root, not under PATH_APP.
        PATH_APPDATA = Environment.getExternalStorageDirectory().toString()+"/system0010_"

    }
}
