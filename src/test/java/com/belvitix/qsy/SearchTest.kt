/*
 * Drives SearchActivity from keyword to goods. A search saves the word to a SharedPreferences
 * history and shows a SearchResultFragment for it. That fragment splits the results into category
 * tabs, each page listing goods. The helpers wait for each layer in turn, because each is filled
 * only after its data loads: first the result fragment for the word, then the pager adapter, then
 * the page fragment, then the adapter's data.
 */
package com.belvitix.qsy

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belvitix.qsy.adapter.GoodsResultListQuickAdapter
import com.belvitix.qsy.fragment.SearchResultFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Search with history, hot words and results per category. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * The history is one comma-separated string, newest first. After searching 夜景 and then 转场 it
     * reads 转场,夜景; it is empty when nothing is saved.
     */
    private fun history(activity: SearchActivity) =
        activity.getSharedPreferences("pre_search_history", Context.MODE_PRIVATE).getString("search_history", "")

    private fun resultFragment(activity: SearchActivity, word: String): SearchResultFragment {
        // Matching param1 against the word keeps a result page from an earlier search from being
        // taken for the new one.
        TestKit.waitUntil { activity.supportFragmentManager.findFragmentById(R.id.mainBody)?.arguments?.getString("param1") == word }
        return activity.supportFragmentManager.findFragmentById(R.id.mainBody) as SearchResultFragment
    }

    /** Names of the goods that the result page of top category [page] lists for [word]. */
    private fun results(activity: SearchActivity, word: String, page: Int): List<String> {
        val result = resultFragment(activity, word)
        val pager = result.requireView().findViewById<ViewPager>(R.id.searchViewPager)!!
        TestKit.waitUntil { pager.adapter != null }
        // instantiateItem makes the pager create or return the page at that index without swiping
        // to it.
        val fragment = pager.adapter!!.instantiateItem(pager, page) as Fragment
        TestKit.waitUntil { fragment.view != null }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.viewRecyclerView)!!
        val adapter = list.adapter as GoodsResultListQuickAdapter
        TestKit.waitUntil { adapter.data.isNotEmpty() }
        return adapter.data.map { it.name }
    }

    @Test
    fun searchKeepsHistoryShowsResultsPerCategoryAndEmptyBoxSearchesDefaultWord() {
        // The return value is not kept, but the activity loads its hot words and results from this
        // server.
        TestKit.server()
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val box = activity.findViewById<EditText>(R.id.keyword)!!
        // the first hot word is the default word, shown as the hint
        TestKit.waitUntil { box.hint == "转场" }

        // IME_ACTION_SEARCH plays the keyboard's search key, which saves the word and opens its
        // results.
        box.setText("夜景")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("夜景", history(activity))
        val tabs = resultFragment(activity, "夜景").requireView().findViewById<TabLayout>(R.id.searchTabLayout)!!
        // The tabs fill in after the result fragment appears, so their count is waited for.
        TestKit.waitUntil { tabs.tabCount == 3 }
        assertEquals("视频素材", tabs.getTabAt(1)!!.text)
        assertEquals(listOf("城市夜景航拍", "霓虹街道夜景", "车流延时夜景"), results(activity, "夜景", 1))

        // clearBtn empties the box. A search with an empty box then uses the hint word, which goes
        // to the front of the history.
        activity.findViewById<android.view.View>(R.id.clearBtn)!!.performClick()
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("转场,夜景", history(activity))
        assertTrue(results(activity, "转场", 0).all { it.contains("转场") })
    }
}
