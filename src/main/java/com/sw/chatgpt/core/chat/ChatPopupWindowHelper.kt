/*
 * Shows a small menu above a user's chat bubble with delete and multi-select actions for the
 * message at the given position. The popup is anchored to that row's tv_user_content view and
 * lifted by the view's height plus 70dp so it sits over the bubble. Delete asks the view model to
 * remove that item and then dismisses the popup, while multi-select hands the adapter and this
 * helper to MultiSelectClickListener.
 */
package com.sw.chatgpt.core.chat

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sw.basiclib.base.BaseActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.adapter.ChatAdapter
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.DpAndPx

class ChatPopupWindowHelper(var context: BaseActivity, var viewModel: ChatViewModel, var clMultipleSelect: ConstraintLayout) {
    private var popupWindowTop: PopupWindow? = null

    fun initPopupWindow(adapter: ChatAdapter, position: Int, type: Int) {
        // 创建LayoutInflater
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_chat_top, null)
        // 创建PopupWindow
        popupWindowTop = PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        // 设置PopupWindow背景颜色是透明
        popupWindowTop?.setBackgroundDrawable(BitmapDrawable())
        popupWindowTop?.isFocusable = true
        popupWindowTop?.isOutsideTouchable = true
        // 二级菜单绑定id
        val tvDelete = view.findViewById<TextView>(R.id.tv_delete)
        val tvMultipleSelect = view.findViewById<TextView>(R.id.tv_multiple_select)
        val ivArrowRight = view.findViewById<View>(R.id.iv_arrow_right)

        ivArrowRight.visibility = View.VISIBLE

        // position indexes adapter.data, but getViewByPosition counts header rows too, so the
        // header count is added. For example, one header and position 3 looks up row 4.
        val viewByPosition = adapter.getViewByPosition(adapter.headerLayoutCount + position, R.id.tv_user_content)

        // A negative y offset moves the popup up from its default spot below the anchor. A 120px
        // view at 3x density gives 120 + 210 = 330, so yoff is -330.
        popupWindowTop?.showAsDropDown(
            viewByPosition, 0, -(viewByPosition?.height!! + DpAndPx.dp2px(70f))
        )

        tvDelete.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The position captured when the popup was built is read from adapter.data at
                // click time.
                viewModel.deleteChatInfo(context, adapter.data[position])
                popupWindowTop?.dismiss()
            }
        })

        tvMultipleSelect.setOnClickListener(MultiSelectClickListener(adapter, this))
    }
}
