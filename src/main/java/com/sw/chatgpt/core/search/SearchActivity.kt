/*
 * Lets the user search create items and open one in detail. initData builds the adapter and an
 * empty view whose button opens EditWishActivity, then loads everything with an empty query. The
 * Enter key and the search button both hide the keyboard and trim the text, and they call the view
 * model only when that text is non-empty. Results arrive through searchResult. An empty list
 * switches the grid to one column and shows the empty view, while a non-empty list uses three
 * columns.
 */
package com.sw.chatgpt.core.search

import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnKeyListener
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.silas.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.create.CreateDetailActivity
import com.sw.chatgpt.core.main.create.adapter.CreateAdapter
import com.sw.chatgpt.core.main.create.bean.CreateBean
import com.sw.chatgpt.core.wish.EditWishActivity
import com.sw.chatgpt.databinding.ActivitySearchBinding
import com.sw.chatgpt.listener.OnFastClickListener

class SearchActivity : BaseMvvmActivity<ActivitySearchBinding, SearchViewModel>() {

    private var adapter: CreateAdapter? = null

    var emptyView: View? = null

    override fun getLayout(): Int {
        return R.layout.activity_search
    }

    override fun initIntentData() {

    }

    override fun initData() {
        adapter = CreateAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        // Inflated with the recycler as parent but not attached, so the adapter can host it later
        // as its empty view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_create_empty_view, binding.recyclerView, false);
        emptyView?.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(EditWishActivity::class.java)
            }
        })
        // An empty title makes the view model leave out the title parameter, so the first load
        // asks for the unfiltered list.
        viewModel.search("")
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "内容搜索"
    }

    override fun initListener() {
        //  返回
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }

        })
        binding.etSearch.setOnKeyListener(object : OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Any action other than ACTION_UP counts, including a null event, so one press
                // searches once on key down; returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action != KeyEvent.ACTION_UP) {
                    // 隐藏软键盘
                    val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(currentFocus?.getWindowToken(), 0)
                    }
                    val key: String = binding.etSearch.text.toString().trim()
                    // initView only resets the toolbar title here; the search itself comes next.
                    initView()
                    if (!TextUtils.isEmpty(key)) viewModel.search(key)
                    else ToastUtil.show("请输入您要搜索的内容")
                    return true
                }
                return false
            }
        })
        binding.tvSearch.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // 隐藏软键盘
                val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(currentFocus?.getWindowToken(), 0)
                }
                val key: String = binding.etSearch.text.toString().trim()
                initView()
                if (!TextUtils.isEmpty(key)) viewModel.search(key)
                else ToastUtil.show("请输入您要搜索的内容")
            }
        })
        // The cast holds because the adapter data is only ever set from the searchResult item
        // list.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as CreateBean.Item
            CreateDetailActivity.start(this@SearchActivity, item)
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.searchResult.observe(this) {
            it?.let {
                if (it.list.size <= 0) {
                    // One column lets the empty view span the full width, and the else branch
                    // restores the three-column grid.
                    binding.recyclerView.layoutManager = GridLayoutManager(this, 1)
                    adapter?.setEmptyView(emptyView!!)
                } else {
                    binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
                }
                // A null result after a failed request is skipped by let, so the list keeps its
                // previous content.
                adapter?.setNewInstance(it.list)
            }
        }
    }

    override fun initResume() {

    }

}
