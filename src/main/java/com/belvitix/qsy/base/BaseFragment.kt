/*
 * Fragment base that turns setUserVisibleHint into calls to lazyLoad: lazyLoad runs again on every
 * change to visible, and a change to hidden calls an empty hook.
 */
package com.belvitix.qsy.base

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    private var isVisibles = false

    open override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (getUserVisibleHint()) {
            isVisibles = true
            onVisible()
        } else {
            isVisibles = false
            onInvisible()
        }
    }

    protected abstract fun lazyLoad()

    private fun onVisible() {
        lazyLoad()
    }

    private fun onInvisible() {}
}
