/*
 * Shows two groups of tappable word labels in FlowLayouts: saved search history read from
 * SharedPreferences, and hot words fetched through AudioClipRepo. onViewCreated opens the
 * preferences and then calls loadData, which sets the inflater, builds the history labels and
 * requests the hot words. The hot-word labels are built once the request succeeds. Every label
 * click calls getSearchResult on the host SearchActivity, and the first hot word becomes that
 * activity's default word.
 */
package com.belvitix.qsy.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.belvitix.qsy.R
import com.belvitix.qsy.SearchActivity
import com.belvitix.qsy.base.BaseFragment
import com.belvitix.qsy.view.FlowLayout
import com.belvitix.video.base.App

private const val ARG_PARAM1 = "param1"

class SearchwordFragment : BaseFragment() {
    /**
     * Filled in onCreate from the argument that newInstance stores; it stays 0 when no arguments
     * are set.
     */
    private var id_2: Int? = 0
    private var mInflater: LayoutInflater? = null
    private var mSharePreference: SharedPreferences? = null
    private val SEARCH_HISTORY = "search_history"
    private val PRE_SEARCH_HISTORY = "pre_search_history"
    /**
     * Replaced by the stored split in setHistory before it is read.
     */
    private var searchHisStr = arrayOf("苹果", "香蕉")
    private var searchHotStr = arrayOf("苹果", "香蕉", "梨", "超级棒棒糖", "荔枝", "榴莲", "西瓜", "草莓", "火龙果", "樱桃")

    /**
     * Replaced by the server list on success, then read by setRecommend.
     */
    private var hotsearch: MutableList<String> = mutableListOf<String>()
    val EXTRA_KEY_TYPE = "extra_key_type"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            id_2 = it.getInt(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_searchword, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before loadData, because setHistory dereferences these preferences with !!.
        mSharePreference = App.instance?.getSharedPreferences(PRE_SEARCH_HISTORY, Context.MODE_PRIVATE)
        loadData()
    }

    private fun loadData() {
        // Set before either label builder runs, since both inflate their labels through it.
        mInflater = LayoutInflater.from(activity);
        setHistory()
        getHotSearch()
    }


    private fun setHistory() {
        // The search history is stored as one comma-separated string
        searchHisStr = mSharePreference!!.getString(SEARCH_HISTORY, "")!!.split(",").toTypedArray()

        if (searchHisStr.size > 0) {
            for (i in searchHisStr.indices) {
                val labelView = mInflater?.inflate(
                    R.layout.search_label_tv,
                    view?.findViewById<ViewGroup>(R.id.history),
                    false
                ) as TextView
                labelView.text = searchHisStr[i]
                // Each listener captures its own word, so a tap searches for that label's text and
                // not the last one built.
                val searchText = labelView.text.toString()
                labelView.setOnClickListener(View.OnClickListener {
                    val activity = (activity as SearchActivity)
                    activity.getSearchResult(searchText)
                })
                // Blank pieces are not shown, so "a,,b" yields only two labels.
                if (labelView.text.isNotBlank())
                    (view?.findViewById<View>(R.id.history) as FlowLayout).addView(labelView)
            }
        }
    }


    // Loads the hot search words and shows them as recommendations
    fun getHotSearch() {
        // Observing with viewLifecycleOwner stops the callbacks once the fragment's view is
        // destroyed.
        AudioClipRepo.getHotSearch().observe(viewLifecycleOwner, object : ApiObserver<List<String>>() {
            override fun onSuccess(response: Response<List<String>>) {
                hotsearch = response.data as MutableList<String>
                setRecommend()
            }

            // On failure no recommendation labels are built; only the thumbBtn image is changed.
            override fun onFailure(code: Int, msg: String?) {
                (view?.findViewById<View>(R.id.thumbBtn) as ImageView).setImageResource(R.drawable.g_ht)

            }
        })
    }

    private fun setRecommend() {
        val activity = activity as SearchActivity?

        if (hotsearch.size > 0) {
            for (i in hotsearch.indices) {
                // With hot words ["x","y"], "x" becomes the activity's default word and both words
                // get labels.
                if (i == 0) {
                    activity!!.setDefaultWord(hotsearch[0])
                }
                val labelView = mInflater?.inflate(
                    R.layout.search_label_tv,
                    view?.findViewById<ViewGroup>(R.id.recomend),
                    false
                ) as TextView
                labelView.text = hotsearch[i]
                val searchText = labelView.text.toString()
                labelView.setOnClickListener(View.OnClickListener {
                    activity!!.getSearchResult(searchText)
                })
                (view?.findViewById<View>(R.id.recomend) as FlowLayout).addView(labelView)
            }
        }
    }


    /**
     * newInstance puts param1 into the arguments Bundle under ARG_PARAM1, and onCreate reads it
     * back from there.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: Int) =
            SearchwordFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, param1)
                }
            }
    }

    /**
     * Nothing loads here; all loading starts from onViewCreated.
     */
    override fun lazyLoad() {
    }

}
