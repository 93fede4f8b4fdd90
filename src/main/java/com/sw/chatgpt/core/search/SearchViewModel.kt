/*
 * Sends the search request and publishes the outcome through searchResult, which SearchActivity
 * observes.
 */
package com.sw.chatgpt.core.search

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.core.main.create.bean.CreateBean
import com.sw.chatgpt.http.RetrofitUtils

class SearchViewModel : BaseViewModel() {

    val searchResult = MutableLiveData<CreateBean?>()

    fun search(title: String) {
        launchOnlyResultBody({
            val params = hashMapOf<String, Any>()
            // The id is always -1, and a title is added only when it is non-empty.
            params["id"] = -1
            if (!TextUtils.isEmpty(title)) params["title"] = title
            // The parameters are turned into JSON and then passed through encryptMap before they
            // are sent.
            RetrofitUtils.getService(SearchService::class.java).getAICreateListsByType(
                    SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
        }, {
            searchResult.value = it
        }, {
            // A failure posts null, which the observing activity ignores.
            searchResult.value = null
        }, {}, false)
    }

}
