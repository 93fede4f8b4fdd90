/*
 * Installs its own long-click, click and touch listeners on the TextView in init. Its state is the
 * highlight span, the open popup, the press offset and whether the current gesture dragged. select
 * is the only place that moves the highlight and calls onTextSelected; reset clears the span and
 * popup and calls onReset.
 */
package com.sw.chatgpt.view.select

import android.text.Spannable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * 精简的文字选择：长按选中整段文字（背景色标出），按住拖动改为从按下处到手指处的一段，点一下取消。
 * 选中全部且 selectedAllNoPop 时交给 OnSelectListener 弹自己的菜单，否则（含拖出的一段）弹 Builder 里配的菜单。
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
    private var downOffset = 0
    private var dragged = false

    init {
        // Returning true consumes the long press, so the view does not also treat it as a click.
        textView.setOnLongClickListener {
            selectAll()
            true
        }
        textView.setOnClickListener { reset() }
        textView.setOnTouchListener { _, e ->
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> downOffset = textView.getOffsetForPosition(e.x, e.y).also { dragged = false }
                // Acts only once a long press has set a span; moving back to the press offset
                // selects nothing and sets dragged false, so no menu opens on release.
                MotionEvent.ACTION_MOVE -> if (span != null) dragged = select(downOffset, textView.getOffsetForPosition(e.x, e.y))
                MotionEvent.ACTION_UP -> if (dragged) showPop()
            }
            // False leaves the event to the TextView, whose own handling fires the click and
            // long-click listeners.
            false
        }
    }

    fun setSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    private fun selectAll() {
        reset()
        // With empty text, the reset above still runs and onReset fires, but nothing is selected.
        if (textView.text.isEmpty()) return
        // Setting the text again as SPANNABLE lets the cast in select succeed; with plain text,
        // select would return false and show no highlight.
        textView.setText(textView.text, TextView.BufferType.SPANNABLE)
        select(0, textView.text.length)
        if (builder.selectedAllNoPop) listener?.onSelectAllShowCustomPop() else showPop()
    }

    /** 标出 [from, to) 一段（两端可颠倒）并告诉 listener；空段不变 */
    private fun select(from: Int, to: Int): Boolean {
        val text = textView.text as? Spannable ?: return false
        val start = minOf(from, to)
        val end = maxOf(from, to)
        if (start == end) return false
        span?.let { text.removeSpan(it) }
        span = BackgroundColorSpan(builder.selectedColor).also {
            text.setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // E.g. from 7 and to 3 highlight offsets 3 to 6 and report those four characters.
        listener?.onTextSelected(text.subSequence(start, end))
        return true
    }

    private fun showPop() {
        pop?.dismiss()
        pop = CustomPop(textView.context, textView, builder.popBgRes, builder.arrowRes).apply {
            for ((icon, label, item) in builder.items) addItem(icon, label) {
                item.onClick()
                reset()
            }
            show()
        }
    }

    /** 取消选中并关闭菜单 */
    fun reset() {
        span?.let { (textView.text as? Spannable)?.removeSpan(it) }
        span = null
        pop?.dismiss()
        pop = null
        // Fires on every reset, including the one selectAll starts with, so a long press reports
        // onReset before onTextSelected.
        listener?.onReset()
    }
}
