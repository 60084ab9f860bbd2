/*
 * Throttles clicks on any View. Both singleClick overloads install a listener that runs the
 * callback only when more than `time` ms have passed since the last accepted click. That time is
 * kept in the view's tag through lastClickTime, and Checkable views are never throttled.
 */
package com.belvitix.qsy.view

import android.view.View
import android.widget.Checkable

// View tag key under which the last click time is stored
private const val CLICK_VIEW_ID = 1766613352

private const val DEFAULT_CLICK_TIME = 800


/**
 * 给[this]View添加点击事件[block]

 */
fun <T : View> T.singleClick(time: Long = DEFAULT_CLICK_TIME.toLong(), block: (T) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            // With the default 800 ms, a click at 1000 ms after one accepted at 500 ms is dropped,
            // since 500 is not greater than 800. The stored time changes only when a click is
            // accepted.
            if (currentTimeMillis - this@singleClick.lastClickTime > time || this@singleClick is Checkable) {
                this@singleClick.lastClickTime = currentTimeMillis
                block(this@singleClick)
            }
        }
    })
}


fun <T : View> T.singleClick(onClickListener: View.OnClickListener, time: Long = DEFAULT_CLICK_TIME.toLong()) {
  this.setOnClickListener {
      val currentTimeMillis = System.currentTimeMillis()
      if (currentTimeMillis - this@singleClick.lastClickTime > time || this@singleClick is Checkable) {
          this@singleClick.lastClickTime = currentTimeMillis
          onClickListener.onClick(this@singleClick)
      }
  }
}

var <T : View> T.lastClickTime: Long
    set(value) = setTag(CLICK_VIEW_ID, value)
    get() = getTag(CLICK_VIEW_ID) as? Long ?: 0
