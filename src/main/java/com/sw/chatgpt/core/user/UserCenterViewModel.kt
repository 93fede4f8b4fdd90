/*
 * Holds only the login state as LiveData, which has no value until it is first set.
 */
package com.sw.chatgpt.core.user

import androidx.lifecycle.MutableLiveData
import com.sw.basiclib.base.mvvm.BaseViewModel

class UserCenterViewModel : BaseViewModel() {

    // LoginSuccessHandler 登录完成后置 true
    val isLogin = MutableLiveData<Boolean>()
}
