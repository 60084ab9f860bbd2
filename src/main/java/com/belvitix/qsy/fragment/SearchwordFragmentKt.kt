package com.belvitix.qsy.fragment
