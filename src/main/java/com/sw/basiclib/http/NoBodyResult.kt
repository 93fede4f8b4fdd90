package com.sw.basiclib.http

/** Backend answer without a body; resultCode 200 = success. */
class NoBodyResult {
    var resultCode = 0
    var resultMsg: String? = null
}
