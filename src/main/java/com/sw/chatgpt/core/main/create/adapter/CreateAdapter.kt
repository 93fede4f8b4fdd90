/*
 * Binds each AI creation template to an item_create row.
 */
package com.sw.chatgpt.core.main.create.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sw.chatgpt.R
import com.sw.chatgpt.core.main.create.bean.CreateBean

/** AI 创作模板列表（标题 + 副标题） */
class CreateAdapter : BaseQuickAdapter<CreateBean.Item, BaseViewHolder>(R.layout.item_create) {
    /**
     * Runs for every bound row and fills the title and subtitle; each setText returns the same
     * holder, which allows the chain.
     */
    override fun convert(holder: BaseViewHolder, item: CreateBean.Item) {
        holder.setText(R.id.tv_create_title, item.title)
            .setText(R.id.tv_create_sub_title, item.subTitle)
    }
}
