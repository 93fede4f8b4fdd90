/*
 * Room access to stored chat records: a list filtered by chat type and wxId, plus insert, update
 * and delete of single rows.
 */
package com.sw.chatgpt.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;
import com.sw.chatgpt.data.bean.ChatAIInfoBean;
import java.util.List;

@Dao
public interface ChatAiInfoDao {
    // 按插入顺序（id 升序）
    @Query("SELECT * FROM chat_ai_info WHERE type = :type AND wxId = :wxId ORDER BY id")
    List<ChatAIInfoBean> getAllChatInfo(int type, String wxId);

    @Insert
    long insert(ChatAIInfoBean bean);

    @Update
    int update(ChatAIInfoBean bean);

    @Delete
    int delete(ChatAIInfoBean bean);
}
