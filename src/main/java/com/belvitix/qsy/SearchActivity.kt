/*
 * Runs a search screen whose body starts as SearchwordFragment and is replaced by
 * SearchResultFragment each time getSearchResult picks a word. Every search also rewrites a
 * comma-joined history in private SharedPreferences, newest first with no repeats. A blank query
 * falls back to defaultWord, so setDefaultWord has to be called before a blank search for it to
 * find a real word.
 */
package com.belvitix.qsy

import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import com.belvitix.qsy.fragment.SearchResultFragment
import com.belvitix.qsy.fragment.SearchwordFragment
import com.belvitix.video.base.BaseActivity
import kotlinx.android.synthetic.main.activity_search.*

private const val ARG_PARAM1 = "param1"

/**
 * 搜索：搜索历史和热门搜索（SearchwordFragment），搜索后换成分类结果（SearchResultFragment）
 */
class SearchActivity : BaseActivity() {
    private val SEARCH_HISTORY = "search_history"
    private val PRE_SEARCH_HISTORY = "pre_search_history"

    // 热门搜索的第一个词，输入框为空时搜索它
    private var defaultWord: String = ""

    override fun initLayout() = R.layout.activity_search

    override fun initView() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainBody, SearchwordFragment.newInstance(0)).commit()
    }

    override fun initData() {
    }

    override fun initClickListener() {
        clearBtn.setOnClickListener {
            keyword.setText("")
        }
        searchCancelBtn.setOnClickListener {
            finish()
        }
        // Returning true only for the search action consumes that key; any other IME action keeps
        // its default handling.
        keyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getSearchResult(keyword.text.toString())
            }
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    fun setDefaultWord(word: String) {
        defaultWord = word
        keyword.hint = word
    }

    fun getSearchResult(text: String) {
        // For example "  cat " becomes "cat", while "   " becomes defaultWord.
        val word = if (text.isBlank()) defaultWord else text.trim()
        // 搜索历史以逗号分隔保存，最新的在前
        val sp = getSharedPreferences(PRE_SEARCH_HISTORY, Context.MODE_PRIVATE)
        // Removes blanks and any earlier copy of word, so the word moves to the front instead of
        // repeating: stored "cat,dog" with word "dog" gives [cat], and "dog,cat" is written back.
        val history = sp.getString(SEARCH_HISTORY, "")!!.split(",").filter { it.isNotBlank() && it != word }
        sp.edit().putString(SEARCH_HISTORY, (listOf(word) + history).joinToString(",")).apply()

        keyword.setText(word)
        // Puts the cursor after the word so further typing continues from its end.
        keyword.setSelection(word.length)
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainBody, SearchResultFragment.newInstance(word)).commit()
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }
}
