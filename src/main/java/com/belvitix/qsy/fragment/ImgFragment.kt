/*
 * Single image page: newInstance stores the url in the arguments under ARG_PARAM1, onCreate reads
 * it back, and onCreateView has Glide load it into the bound image view.
 */
package com.belvitix.qsy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belvitix.qsy.databinding.FragmentImgBinding
import com.bumptech.glide.Glide

private const val ARG_PARAM1 = "param1"

/**
 * One page of CheckImgActivity: shows the image at the url it was made with.
 */
class ImgFragment : Fragment() {
    private var mUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mUrl stays null when the fragment was created without arguments.
        mUrl = arguments?.getString(ARG_PARAM1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is used only while the view is built and is not kept as a field.
        val binding = FragmentImgBinding.inflate(inflater, container, false)
        Glide.with(this).load(mUrl).into(binding.viewIm)
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String) =
            ImgFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, url)
                }
            }
    }
}
