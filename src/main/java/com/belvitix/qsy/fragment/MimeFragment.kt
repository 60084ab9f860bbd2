package com.belvitix.qsy.fragment

/**
 * These keys are file-private, so each fragment file defines its own copies.
 */
private const val FragmentBg = "param1"
private const val FragmentBgTop = "param2"
