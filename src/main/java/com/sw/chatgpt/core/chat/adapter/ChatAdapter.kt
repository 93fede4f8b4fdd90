/*
 * Binds chat messages to rows of one layout, switching each row between a thinking animation, an
 * AI answer and a user message by changing the visibility of views in that layout. The full
 * convert sets every view from the bean's flags. The payload overload updates one part of a row,
 * chosen by the view id passed as the payload. AI rows hand their text view, row position and
 * listener to ChatTextHelper, so a listener must be set before any AI row is bound.
 */
package com.sw.chatgpt.core.chat.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.ChatTextHelper
import com.sw.chatgpt.data.bean.ChatAIInfoBean

/**
 * mContext goes to ChatTextHelper, while the SVGA parsers use the adapter's own context property.
 */
class ChatAdapter(var mContext: Context) :
    BaseQuickAdapter<ChatAIInfoBean, BaseViewHolder>(R.layout.item_chat_ai_info), LoadMoreModule {

    /**
     * Read with !! whenever an AI row is bound, so it must be set before the list shows AI
     * content.
     */
    var listener: PopItemClickListener? = null

    /**
     * Rows are recycled, so each branch sets the visibility of every view it controls; skipping
     * one would leave state from the previous message on screen.
     */
    override fun convert(holder: BaseViewHolder, item: ChatAIInfoBean) {
        val clUserContent = holder.getView<ConstraintLayout>(R.id.cl_user_content)
        val clAiContent = holder.getView<ConstraintLayout>(R.id.cl_ai_content)
        val tvAiContent = holder.getView<TextView>(R.id.tv_ai_content)
        val tvUserContent = holder.getView<TextView>(R.id.tv_user_content)
        val svgaSpeech = holder.getView<SVGAImageView>(R.id.svga_speech)
        val svgaChatThinking = holder.getView<SVGAImageView>(R.id.svga_chat_thinking)
        val tvSensitive = holder.getView<TextView>(R.id.tv_sensitive)
        val ivCheck = holder.getView<ImageView>(R.id.iv_check)
        val ivCopy = holder.getView<ImageView>(R.id.iv_copy)

        // The check icon follows showCheck and its selected state mirrors isCheck in every branch
        // below.
        if (item.showCheck){
            ivCheck.visibility = View.VISIBLE
        }else{
            ivCheck.visibility = View.GONE
        }
        ivCheck.isSelected = item.isCheck

        if (item.isThinking){
            clUserContent.visibility = View.GONE
            clAiContent.visibility = View.GONE
            svgaSpeech.visibility = View.GONE
            svgaChatThinking.visibility = View.VISIBLE
            tvSensitive.visibility = View.GONE
            ivCopy.visibility = View.GONE
            // When decoding finishes, onComplete reads item.isThinking again: if it is still true
            // the animation plays from frame 0, otherwise it jumps to frame 10.
            SVGAParser(context).decodeFromAssets("ai_thinking.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    svgaChatThinking.loops = 0
                    svgaChatThinking.setImageDrawable(drawable)
                    if (item.isThinking){
                        svgaChatThinking.stepToFrame(0,true)
                    }else{
                        svgaChatThinking.stepToFrame(10,true)
                    }
                }

                override fun onError() {}
            })
        }else{
            svgaChatThinking.visibility = View.GONE

            if (item.isAi){
                clUserContent.visibility = View.GONE
                clAiContent.visibility = View.VISIBLE
                tvAiContent.text = item.content
                ChatTextHelper(mContext,tvAiContent,getItemPosition(item), listener!!)
                // The copy icon follows canSpeaking rather than a separate flag.
                if (item.canSpeaking){
                    ivCopy.visibility = View.VISIBLE
                }else{
                    ivCopy.visibility = View.GONE
                }

                tvSensitive.visibility = View.GONE

                // While speaking, the speech animation is decoded and started. Otherwise it is
                // made INVISIBLE, which keeps its space in the layout.
                if (item.speaking) {
                    svgaSpeech.visibility = View.VISIBLE
                    SVGAParser(context).decodeFromAssets("ai_speak.svga", object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            val drawable = SVGADrawable(videoItem)
                            svgaSpeech.loops = 0
                            svgaSpeech.setImageDrawable(drawable)
                            svgaSpeech.startAnimation()
                        }

                        override fun onError() {}
                    })
                } else {
                    svgaSpeech.visibility = View.INVISIBLE
                }
            }else{
                // For a user message the sensitive notice follows isSensitive, and the speech and
                // copy views stay off.
                if (item.isSensitive){
                    tvSensitive.visibility = View.VISIBLE
                }else{
                    tvSensitive.visibility = View.GONE
                }
                clUserContent.visibility = View.VISIBLE
                clAiContent.visibility = View.GONE
                tvUserContent.text = item.content
                svgaSpeech.visibility = View.INVISIBLE
                ivCopy.visibility = View.GONE
            }
        }
    }

    /**
     * Only payloads[0] is read, and it must be an Int. An Int matching one of the four view ids
     * below updates that part of the row, any other Int changes nothing, and a non-Int payload
     * throws ClassCastException.
     */
    override fun convert(holder: BaseViewHolder, item: ChatAIInfoBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (!payloads.isNullOrEmpty()){
            val clUserContent = holder.getView<ConstraintLayout>(R.id.cl_user_content)
            val clAiContent = holder.getView<ConstraintLayout>(R.id.cl_ai_content)
            val tvAiContent = holder.getView<TextView>(R.id.tv_ai_content)
            val tvUserContent = holder.getView<TextView>(R.id.tv_user_content)
            val svgaSpeech = holder.getView<SVGAImageView>(R.id.svga_speech)
            val svgaChatThinking = holder.getView<SVGAImageView>(R.id.svga_chat_thinking)
            val tvSensitive = holder.getView<TextView>(R.id.tv_sensitive)
            val ivCheck = holder.getView<ImageView>(R.id.iv_check)
            val ivCopy = holder.getView<ImageView>(R.id.iv_copy)

            when(payloads[0] as Int){
                R.id.iv_check->{
                    ivCheck.isSelected = item.isCheck
                }
                // Acts only on AI rows; a user row's copy icon is left as it is.
                R.id.iv_copy->{
                    if (item.isAi){
                        if (item.canSpeaking){
                            ivCopy.visibility = View.VISIBLE
                        }else{
                            ivCopy.visibility = View.GONE
                        }
                    }
                }
                // Unlike the full bind, this path sets the video item directly and steps to frame
                // 10 before playing, instead of starting from the beginning.
                R.id.svga_speech->{
                    if (item.speaking) {
                        svgaSpeech.visibility = View.VISIBLE
                        SVGAParser(context).decodeFromAssets("ai_speak.svga", object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                svgaSpeech.setVideoItem(videoItem)
                                svgaSpeech.loops = 0
                                svgaSpeech.stepToFrame(10,true)
                            }

                            override fun onError() {}
                        })
                    } else {
                        svgaSpeech.visibility = View.INVISIBLE
                    }
                }
                // Turns a row into a shown AI answer without a full rebind; ChatTextHelper is
                // attached here too, since a thinking row's full bind leaves the text unattached.
                R.id.tv_ai_content->{
                    svgaChatThinking.visibility = View.GONE
                    clUserContent.visibility = View.GONE
                    clAiContent.visibility = View.VISIBLE
                    tvAiContent.text = item.content
                    ChatTextHelper(mContext,tvAiContent,getItemPosition(item), listener!!)
                    svgaSpeech.visibility = View.INVISIBLE
                    if (item.canSpeaking){
                        ivCopy.visibility = View.VISIBLE
                    }else{
                        ivCopy.visibility = View.GONE
                    }
                    tvSensitive.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Callbacks handed to ChatTextHelper. copy and speak carry text, delete and askAgain carry a
     * row position, and multipleChoice takes nothing.
     */
    interface PopItemClickListener {
        fun copy(data: String)
        fun speak(position: Int, texts: String)

        fun delete(position: Int)
        fun askAgain(position: Int)
        fun multipleChoice()
    }

    fun setOnPopItemClickListener(listener: PopItemClickListener) {
        this.listener = listener
    }

    init {
        // These ids route clicks on the speech animation, check icon and copy icon to the
        // adapter's child click listener.
        addChildClickViewIds(R.id.svga_speech, R.id.iv_check, R.id.iv_copy)
    }

}
