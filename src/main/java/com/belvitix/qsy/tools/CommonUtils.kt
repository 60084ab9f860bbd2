package com.belvitix.qsy.tools

object CommonUtils {

    /** The splash ad is shown at most once in this many milliseconds. */
    private const val AD_INTERVAL = 30 * 60 * 1000L

    fun isLogin(): Boolean {
        // A missing state reads as UserNotLogin. A VIP also counts as logged in.
        val status = SpUtils[Constants.LoginSatus, Constants.UserNotLogin]
        return status == Constants.UserIsLogin || status == Constants.UserIsVip
    }

    fun isVip(): Boolean = SpUtils[Constants.LoginSatus, Constants.UserNotLogin] == Constants.UserIsVip

    /**
     * Whether the splash ad is due: true when the last one was shown more than [AD_INTERVAL] ago, and
     * that time is then taken as the last show.
     */
    fun IsShow_ByTime(): Boolean {
        val now = System.currentTimeMillis()
        // On the first call the stored time is 0, so the ad is due at once.
        if (now - SpUtils["AD_SHOW_TIME", 0L] < AD_INTERVAL) {
            return false
        }
        // The check itself records the show, so a second call within 30 minutes returns false.
        SpUtils.put("AD_SHOW_TIME", now)
        return true
    }
}
