/*
 * Holds a user profile that is set through the constructor and has no setters. SpUser stores it as
 * Gson JSON, where the private field names become the keys, so renaming a field stops previously
 * saved values from loading into it.
 */
package com.sw.basiclib.cache.user;

// Java so Kotlin callers can use both user.wxId and user.getWxId().
public class UserInfoEntity {
    private String wxId;
    private String name;
    private String imgUrl;
    private String appId;
    private int type;
    private int wordCount;
    private int status;
    private String outDate;
    private int countLimit;
    private String userId;

    /**
     * Parameters are positional and mix strings and ints; the default in SpUser.getUserInfo passes
     * empty strings and zeros in exactly this order.
     */
    public UserInfoEntity(String wxId, String name, String imgUrl, String appId, int type, int wordCount,
                          int status, String outDate, int countLimit, String userId) {
        this.wxId = wxId;
        this.name = name;
        this.imgUrl = imgUrl;
        this.appId = appId;
        this.type = type;
        this.wordCount = wordCount;
        this.status = status;
        this.outDate = outDate;
        this.countLimit = countLimit;
        this.userId = userId;
    }

    public String getWxId() { return wxId; }
    public String getName() { return name; }
    public String getImgUrl() { return imgUrl; }
    public String getAppId() { return appId; }
    public int getType() { return type; }
    public int getWordCount() { return wordCount; }
    public int getStatus() { return status; }
    public String getOutDate() { return outDate; }
    public int getCountLimit() { return countLimit; }
    public String getUserId() { return userId; }
}
