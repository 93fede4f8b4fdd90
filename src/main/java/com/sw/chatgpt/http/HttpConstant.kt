package com.sw.chatgpt.http

object  HttpConstant {

    /**
     * Private, and it only feeds the user agreement page and the two default head image URLs, so
     * those three use plain http.
     */
    private const val BASE_URL_STATIC = "http://www.static-assets.example/static/"
    /**
     * Written out in full, so it does not take BASE_URL_STATIC's scheme.
     */
    const val WORD_JSON = "https://www.static-assets.example/static/word/word.json"

    const val BASE_URL = "https://www.app-backend.example/miniapp/"
    /**
     * Holds the same value as BASE_URL. The streaming endpoints differ only by the stream/ segment
     * in their paths.
     */
    const val BASE_URL_STREAM = "https://www.app-backend.example/miniapp/"

    private const val URL_CHAT = "chat/"
    private const val URL_CUSTOMER = "customer/"
    private const val URL_APP = "app/"
    private const val URL_CONFIG = "config/"

    const val LOGIN = URL_CHAT + "login"
    const val SEND_CHAT_MSG = URL_CHAT + "stream/sendMsg"
    const val VERIFY_WORD = URL_CHAT + "verifyWord"


    // 反馈接口
    private const val HOST_PROMISUS = "https://www.app-backend.example/promisus/"
    /**
     * Unlike the group paths, this is a complete URL under the promisus path, so it is not joined
     * to BASE_URL.
     */
    const val FEEDBACK = HOST_PROMISUS + "feedback/feedback"

    /**
     * Ends with "uid=" so that a user id can be appended as the value. The page route sits after
     * the "#".
     */
    const val URL_FEEDBACK_RECORD = "http://www.static-pages.example/static/html/app/index.html#/pages/reply/list?uid="


    // 获取商品列表信息
    const val GET_MEMBER_MONEY_LIST = URL_CHAT + "getMemberMoneyList"
    const val GET_UN_PAY_ORDER = URL_CHAT + "getUnpayOrder"
    const val CREATE_WX_ORDER = URL_CHAT + "createWxOrder"
    const val QUERY_WX_ORDER = URL_CHAT + "queryWxOrder"

    const val URL_USER_AGREEMENT = BASE_URL_STATIC + "html/ai_mzsm.html"

    // 默认头像地址
    const val URL_DEFAULT_HEAD = BASE_URL_STATIC + "head/ai_head.png"
    const val URL_ALL_DEFAULT_HEAD = BASE_URL_STATIC + "head/head.png"

    // 发送违规信息
    const val SEND_VIOLATION_INFO = URL_CHAT + "sendViolationInfo"

    // AI助手
    const val GET_AI_ASSIST_TYPES = URL_CHAT + "getAIAssistTypes"
    const val GET_ASSISTANTS_BY_TYPE = URL_CHAT + "getAIAssistByType"

    // 客服回复信息
    const val CUSTOMER_SERVICE_REPLY_INFO = URL_CUSTOMER + "replyList"

    // 客服回复
    const val CUSTOMER_SERVICE_REPLY = URL_CUSTOMER + "reply"

    // 客服上传信息
    const val CUSTOMER_SERVICE = URL_CUSTOMER + "commitInfoNew"

    // 心愿单
    const val URL_GET_WISHES_LIST = URL_APP + "getWishesList"
    const val URL_ADD_WISHES = URL_APP + "addWishes"

    // 精彩评论
    const val URL_GET_COMMENT = URL_CHAT + "getAppraiseList"

    // 精彩评论随机图片
    const val URL_GET_RANDOM_IMG = URL_CONFIG + "randomImg"

    // ad_msg
    const val SHOW_AD = URL_CONFIG + "showNewAd3"

    // AI创作分类
    const val GET_AI_CREATE_TYPES = URL_CHAT + "getAICreateTypes"
    const val GET_AI_CREATE_ITEMS = URL_CHAT + "getAICreateItems"
    const val GET_AI_CREATE_LISTS_BY_TYPE = URL_CHAT + "getAICreateListsByType"

    // 注销账户
    const val GET_LOGOUT_ACCOUNT = URL_APP + "getLogoutAccount"
    const val LOGOUT_ACCOUNT = URL_APP + "logoutAccount"

    // AI创作
    const val AI_CREATE = URL_CHAT + "stream/aiCreateNew"

    // 公告
    const val GET_CHAT_MARQUEE = URL_CHAT + "getChatMarquee"


    const val GET_USER_AI_CREATE_LISTS = URL_CHAT + "getUserAICreateLists"

    const val DELETE_AI_CREATE = URL_CHAT + "deleteAICreate"

    // 热词
    const val GET_HOT_WORDS = URL_CHAT + "getHotWords"

    const val SEND_AI_ASSISTANT_MSG = URL_CHAT + "stream/aiAssistant"

    // 获取版本信息
    const val GET_VERSION_INFO = URL_APP + "getVersionInfo"
    const val GET_LIMIT_COUNT = URL_CHAT + "getLimitCount"


}
