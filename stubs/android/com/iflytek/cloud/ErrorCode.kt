// Stand-in for the iFlytek MSC speech SDK: result codes.
package com.iflytek.cloud

object ErrorCode {
    const val SUCCESS = 0
    const val ERROR_NOT_LISTENING = 1
}
