/*
 * Room entity for one chat bubble in chat_ai_info. It has public fields for Room and callers, one
 * constructor that takes every column, and boolean accessors for three flags.
 */
package com.sw.chatgpt.data.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 一条聊天记录（用户气泡或AI回答）。
 * thinking/check/showCheck 另有 isXxx()/setXxx()，Kotlin 里两种写法读写同一个字段。
 */
@Entity(tableName = "chat_ai_info")
public class ChatAIInfoBean {
    /**
     * With autoGenerate, an id of 0 on insert makes Room assign the next id, which
     * getAllChatInfo's ORDER BY id then uses as message order.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public boolean isSensitive;
    public int type; // -1 为首页聊天
    public boolean isAi;
    public String content;
    public boolean canSpeaking;
    public boolean speaking;
    /**
     * Together with type, this selects which rows getAllChatInfo returns.
     */
    public String wxId;
    public boolean thinking;
    public String question;
    public boolean check;
    public boolean showCheck;

    /**
     * This is the only constructor and it takes all twelve columns, so Room builds each row it
     * reads through it.
     */
    public ChatAIInfoBean(long id, boolean isSensitive, int type, boolean isAi, String content, boolean canSpeaking,
                          boolean speaking, String wxId, boolean thinking, String question, boolean check, boolean showCheck) {
        this.id = id;
        this.isSensitive = isSensitive;
        this.type = type;
        this.isAi = isAi;
        this.content = content;
        this.canSpeaking = canSpeaking;
        this.speaking = speaking;
        this.wxId = wxId;
        this.thinking = thinking;
        this.question = question;
        this.check = check;
        this.showCheck = showCheck;
    }

    public boolean isThinking() {
        return thinking;
    }

    public void setThinking(boolean thinking) {
        this.thinking = thinking;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}
