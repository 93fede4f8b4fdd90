/*
 * Retrofit endpoint that posts an encrypted parameter map with the user token as a header and
 * returns create items wrapped in BodyResult.
 */
package com.sw.chatgpt.core.search

import com.sw.basiclib.http.BodyResult
import com.sw.chatgpt.core.main.create.bean.CreateBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SearchService {

    @POST("chat/getAICreateListsByType")
    suspend fun getAICreateListsByType(
            @Header("token") token: String,
            @Body params: HashMap<String, Any>
    ): BodyResult<CreateBean>
}
