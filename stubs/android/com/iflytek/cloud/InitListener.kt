// Stand-in for the iFlytek MSC speech SDK: engine-ready callback (SAM, used as a lambda).
package com.iflytek.cloud

fun interface InitListener {
    fun onInit(code: Int)
}
