package com.belvitix.qsy.fragment

/**
 * Key for the background path argument, the string "param1".
 */
private const val FragmentBg = "param1"
