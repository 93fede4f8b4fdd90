package com.sw.basiclib.http

/** Backend answer with a body: {"resultCode":200,"resultMsg":"ok","resultBody":{...}}; 200 = success. */
class BodyResult<T> {
    var resultCode = 0
    var resultMsg: String? = null
    var resultBody: T? = null
}
