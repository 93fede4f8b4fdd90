/*
 * Builds the input form of an AI creation detail inside the given LinearLayout. For each entry of
 * bean.list it adds a caption TextView and an EditText whose keyboard depends on item.type, and
 * each edit is written straight back to that entry's result. inputs holds the EditTexts in the
 * same order as bean.list, and initDefaultView relies on that order to fill examples by index, so
 * initView must run first.
 */
package com.sw.chatgpt.core.create

import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.sw.chatgpt.core.create.bean.CreateDetailBean

/**
 * AI 创作详情的输入区：每个条目一个标题 + 输入框，输入内容写回 item.result。
 */
class CreateDetailContentHelper(private val activity: CreateDetailActivity, private val container: LinearLayout) {
    private val inputs = ArrayList<EditText>()

    fun initView(bean: CreateDetailBean) {
        // Clearing both the views and inputs lets initView run again without duplicate fields or
        // stale indices.
        container.removeAllViews()
        inputs.clear()
        // Padding is given in dp: at a density of 3.0, 12 dp becomes 36 px and 6 dp becomes 18 px.
        val dp = activity.resources.displayMetrics.density
        for (item in bean.list) {
            container.addView(TextView(activity).apply {
                text = item.title
                textSize = 14f
                setPadding(0, (12 * dp).toInt(), 0, (6 * dp).toInt())
            })
            val edit = EditText(activity).apply {
                hint = item.hint
                textSize = 14f
                // Type 3 gets a number keyboard, type 2 a top-aligned box of at least three lines,
                // and any other value a single-line field.
                when (item.type) {
                    3 -> inputType = InputType.TYPE_CLASS_NUMBER
                    2 -> {
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        minLines = 3
                        gravity = Gravity.TOP or Gravity.START
                    }
                    else -> {
                        inputType = InputType.TYPE_CLASS_TEXT
                        isSingleLine = true
                    }
                }
                // The saved result is set before the watcher is attached, so restoring it does not
                // write back.
                setText(item.result)
                doAfterTextChanged { item.result = it?.toString() ?: "" }
            }
            container.addView(edit, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            inputs.add(edit)
        }
    }

    /** 用示例填满各输入框（经 TextWatcher 同时写回 result） */
    fun initDefaultView(bean: CreateDetailBean) {
        bean.list.forEachIndexed { i, item -> inputs.getOrNull(i)?.setText(item.example) }
    }
}
