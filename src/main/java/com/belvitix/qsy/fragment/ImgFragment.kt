package com.belvitix.qsy.fragment

/**
 * Argument key for this file, the string "param1".
 */
private const val ARG_PARAM1 = "param1"
