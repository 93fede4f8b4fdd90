package com.sw.chatgpt.view.select

import android.text.Spannable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.widget.TextView

/**
 * 精简的文字选择：长按选中整段文字（背景色标出），点一下取消。
 * 选中全部且 selectedAllNoPop 时交给 OnSelectListener 弹自己的菜单，否则弹 Builder 里配的菜单。
 */
class SelectTextHelper private constructor(private val builder: Builder) {

    fun interface OnPopItemClickListener {
        fun onClick()
    }

    interface OnSelectListener {
        fun onTextSelected(content: CharSequence)
        fun onSelectAllShowCustomPop()
        fun onReset()
    }

    class Builder(val textView: TextView) {
        // 游标相关的值只保存（本实现不画游标）
        internal var cursorHandleColor = 0
        internal var cursorHandleSizeInDp = 0f
        internal var scrollShow = true
        internal var selectedColor = 0
        internal var selectedAllNoPop = false
        internal var popBgRes = 0
        internal var arrowRes = 0
        internal val items = ArrayList<Triple<Int, String, OnPopItemClickListener>>()

        fun setCursorHandleColor(color: Int) = apply { cursorHandleColor = color }
        fun setCursorHandleSizeInDp(size: Float) = apply { cursorHandleSizeInDp = size }
        fun setSelectedColor(color: Int) = apply { selectedColor = color }
        fun setScrollShow(show: Boolean) = apply { scrollShow = show }
        fun setSelectedAllNoPop(noPop: Boolean) = apply { selectedAllNoPop = noPop }
        fun setPopStyle(popBgRes: Int, arrowRes: Int) = apply { this.popBgRes = popBgRes; this.arrowRes = arrowRes }
        fun addItem(drawableRes: Int, text: String, listener: OnPopItemClickListener) =
            apply { items.add(Triple(drawableRes, text, listener)) }

        fun build() = SelectTextHelper(this)
    }

    private val textView = builder.textView
    private var listener: OnSelectListener? = null
    private var span: BackgroundColorSpan? = null
    private var pop: CustomPop? = null

    init {
        textView.setOnLongClickListener {
            selectAll()
            true
        }
        textView.setOnClickListener { reset() }
    }

    fun setSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    private fun selectAll() {
        reset()
        if (textView.text.isEmpty()) return
        textView.setText(textView.text, TextView.BufferType.SPANNABLE)
        val text = textView.text as Spannable
        span = BackgroundColorSpan(builder.selectedColor).also {
            text.setSpan(it, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        listener?.onTextSelected(text)
        if (builder.selectedAllNoPop) {
            listener?.onSelectAllShowCustomPop()
        } else {
            pop = CustomPop(textView.context, textView, builder.popBgRes, builder.arrowRes).apply {
                for ((icon, label, item) in builder.items) addItem(icon, label) {
                    item.onClick()
                    reset()
                }
                show()
            }
        }
    }

    /** 取消选中并关闭菜单 */
    fun reset() {
        span?.let { (textView.text as? Spannable)?.removeSpan(it) }
        span = null
        pop?.dismiss()
        pop = null
        listener?.onReset()
    }
}
