/*
 * Sends the publish screen's three requests and parses each response for the attached view. Each
 * success path turns the callback's data back into JSON with fastjson, then parses it with Gson
 * through a TypeToken into the type the view expects. Upload and publish errors go to onFail with
 * the exception message. Combination-cost errors reach no view callback. If no view is attached,
 * results are dropped through mRootView?.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.righttwo.select

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import com.velnenor.magicfootball.ui.main.release.recommend.PlanBean
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.TopicSuccessBean
import java.io.File

class RightSelectPresenter(context: Context) : BaseKPresenter<RightSelectContract.View>(context),
    RightSelectContract.Presenter {
    override fun upLoadPic(filelist: List<File>) {
        // Files go to upload_user through postImageByJson; the reply is parsed as a list whose
        // entries may be null.
        Net.postImageByJson(
            mContext, UrlUtils.upload_user, filelist, object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    val json = JSON.toJSONString(data)
                    mRootView?.onUpLoadSuccess(
                        Convert.fromJson(
                            json,
                            object : TypeToken<List<ImageUploadBean?>?>() {}.type
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mRootView?.onFail("${apiException?.message}")
                }
            })
    }

    override fun releaseData(
        type: Int,
        status: Int,
        title: String,
        content: String,
        image: String,
        price: String,
        planBean: PlanBean
    ) {
        // Each argument goes in under its own key. The PlanBean is added whole under userPlan
        // rather than as separate fields.
        val params = HashMap<String, Any>()
        params["type"] = type
        params["status"] = status
        params["title"] = title
        params["content"] = content
        params["image"] = image
        params["price"] = price
        params["userPlan"] = planBean
        Net.postJson(mContext, UrlUtils.topics, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                val json = JSON.toJSONString(data)
                mRootView?.onReleaseSuccess(Convert.fromJson(json, object : TypeToken<TopicSuccessBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("${apiException?.message}")
            }
        })
    }

    override fun getMoney(ids: List<String>, oddsList: List<String>) {
        val params = HashMap<String, Any>()
        // The ids are sent under guesses and the odds strings under odds, each as one list.
        params["guesses"] = ids
        params["odds"] = oddsList
        Net.postJson(mContext, UrlUtils.groupCnt, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                val json = JSON.toJSONString(data)
                mRootView?.onMoneySuccess(Convert.fromJson(json, object : TypeToken<MoneyBean>() {}.type))

            }

            override fun onError(apiException: Throwable?) {
                //失败时不处理
            }
        })
    }
}
