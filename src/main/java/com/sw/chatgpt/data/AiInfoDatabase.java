/*
 * Room database for chat records in table chat_ai_info, handed out by a synchronized singleton
 * that is built on the application context.
 */
package com.sw.chatgpt.data;

import android.content.Context;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import com.sw.chatgpt.data.bean.ChatAIInfoBean;

@Database(entities = {ChatAIInfoBean.class}, version = 1, exportSchema = false)
public abstract class AiInfoDatabase extends RoomDatabase {
    private static AiInfoDatabase instance;
    private static Context appContext;

    public abstract ChatAiInfoDao chatAiInfoDao();

    // 聊天记录在主线程协程里读取，所以允许主线程查询
    public static synchronized AiInfoDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Rebuilds the instance whenever the application context differs from the cached one, so
        // the database stays tied to that context.
        if (instance == null || appContext != app) {
            appContext = app;
            instance = Room.databaseBuilder(app, AiInfoDatabase.class, "ai_info.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
