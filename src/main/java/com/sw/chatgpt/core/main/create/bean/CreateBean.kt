/*
 * Holds the list of create items returned by the search request; each Item is Serializable so a
 * single item can be put into an Android intent extra.
 */
package com.sw.chatgpt.core.main.create.bean

import java.io.Serializable

class CreateBean {
    var list = arrayListOf<Item>()

    class Item : Serializable {
        var id = 0
        var type = 0
        var img = ""
        var title = ""
        var useCount = "" //使用次数
        var subTitle = ""
        var hotType = false //是否显示热门
        // Nullable, unlike the other fields, and defaults to 1000 when the response does not set
        // it.
        var countMax: Int? = 1000
        var childTitle = "" //二级
        var childSubTitle = "" //二级
        var orderNum = ""
    }
}
