/*
 * Shows the input form for one create item, which arrives as a serialized CreateBean.Item. It asks
 * the view model for the marquee and the item's field list. The list result is kept in detailBean
 * and passed to a CreateDetailContentHelper built over binding.llCreateDetailEdit. Confirm checks
 * the required fields and, if they all pass, opens CreateDetailShowActivity. Violation results
 * open a dialog, and any SwitchPageEvent closes the screen.
 */
package com.sw.chatgpt.core.create

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.silas.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.bean.ChatMarqueeBean
import com.sw.chatgpt.core.chat.bean.ViolationInfoBean
import com.sw.chatgpt.core.chat.dialog.BannedAlertDialog
import com.sw.chatgpt.core.chat.dialog.MarqueeShowDialog
import com.sw.chatgpt.core.chat.dialog.SensitiveAlertDialog
import com.sw.chatgpt.core.create.bean.CreateDetailBean
import com.sw.chatgpt.core.main.create.bean.CreateBean
import com.sw.chatgpt.databinding.ActivityCreateDetailBinding
import com.sw.chatgpt.event.SwitchPageEvent
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.DialogHelper
import com.sw.chatgpt.util.MarqueeHelper

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateDetailActivity :BaseMvvmActivity<ActivityCreateDetailBinding, CreateViewModel>() {

    private var bean: CreateBean.Item? = null
    private var detailBean: CreateDetailBean? = null
    private var helper: CreateDetailContentHelper? = null

    /**
     * onSwitchPage is an EventBus subscriber and depends on this returning true.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayout(): Int {
        return R.layout.activity_create_detail
    }

    /**
     * The label is rebuilt from SpUser. With status 1 and a limit of 3 it shows 3 remaining free
     * uses; with a limit of 0 or another status it shows the plain generate label.
     */
    override fun initResume() {
        if (SpUser.getStatus() == 1 && SpUser.getAiLimit() > 0) {
            binding.tvConfirm.text = "免费次数剩余" + SpUser.getAiLimit() + "次"
        } else {
            binding.tvConfirm.text = "AI生成"
        }
    }

    override fun initIntentData() {
        // The cast throws if the extra is missing, so open this screen through start.
        bean = intent.getSerializableExtra(KEY_CREATE_ITEM_BEAN) as CreateBean.Item
    }

    override fun initData() {
        viewModel.getChatMarquee()
        // Throws through !! if bean or its id is null.
        viewModel.getAICreateItems(bean?.id!!)
    }

    override fun initView() {
        initTitle(bean?.title.toString())
        helper = CreateDetailContentHelper(this,binding.llCreateDetailEdit)
    }

    override fun initListener() {
        binding.clChatMarquee.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                DialogHelper.show(this@CreateDetailActivity,MarqueeShowDialog())
            }
        })

        binding.tvCreateGuide.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                if (helper != null){
                    // This code makes the guide visible only in the items observer, after
                    // detailBean is assigned.
                    helper?.initDefaultView(detailBean!!)
                }
            }
        })

        binding.tvConfirm.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                // Stops at the first required field that fails. Fields that are not required are
                // never checked, including their word count.
                for (item in detailBean?.list!!){
                    if (item.requiredField){
                        if (TextUtils.isEmpty(item.result)) {
                            ToastUtil.show(item.title.toString()+ "不能为空")
                            return
                        }else{
                            // For type 3 the result is parsed as an integer and compared with
                            // wordCount; text that is not a number in Int range counts as over it.
                            if (item.type == 3 && (item.result.toIntOrNull() ?: Int.MAX_VALUE) > item.wordCount){
                                // With wordCount 200, a result of "250" or "abc" ends here, while
                                // "200" passes.
                                ToastUtil.show(item.title.toString()+ "字数超过了限制")
                                return
                            }
                        }
                    }
                }
                CreateDetailShowActivity.start(this@CreateDetailActivity,bean?.id!!,detailBean!!,bean?.title!!)
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // An empty defaultList or an empty list leaves the guide or the confirm button unshown by
        // this code.
        viewModel.getAICreateItemsResult.observe(this){
            if (it != null){
                detailBean = it
                if (it.defaultList.size > 0) {
                    binding.tvCreateGuide.text = it.defaultList[0]
                    binding.tvCreateGuideTip.visibility = View.VISIBLE
                    binding.tvCreateGuide.visibility = View.VISIBLE
                }

                if (it.list.size > 0) {
                    if (helper != null) {
                        helper?.initView(detailBean!!)
                    }
                    binding.tvConfirm.visibility = View.VISIBLE
                }
            }
        }

        viewModel.sendViolationInfoResult.observe(this){
            if (it != null){
                // A non-empty violationEndTime selects the banned dialog; otherwise the sensitive
                // dialog is shown.
                if (!TextUtils.isEmpty(it.violationEndTime)) {
                    DialogHelper.show(this,BannedAlertDialog())
                } else {
                    DialogHelper.show(this,SensitiveAlertDialog())
                }
            }
        }

        viewModel.getChatMarqueeResult.observe(this){
            if (it != null){
                MarqueeHelper.initMarquee(it,binding.clChatMarquee,binding.tvMarquee)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchPage(event: SwitchPageEvent) {
        // Finishes on any SwitchPageEvent, whatever it contains.
        finish()
    }

    companion object{
        private const val KEY_CREATE_ITEM_BEAN = "key_create_item_bean"

        @JvmStatic
        fun start(context: Context, item: CreateBean.Item) {
            context.startActivity(Intent(context,CreateDetailActivity::class.java)
                .putExtra(KEY_CREATE_ITEM_BEAN,item))
        }
    }
}
