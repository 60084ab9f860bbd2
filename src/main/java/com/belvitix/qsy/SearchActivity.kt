package com.belvitix.qsy

/**
 * Private to this file, so nothing outside it can read this key.
 */
private const val ARG_PARAM1 = "param1"
