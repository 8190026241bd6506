/*
 * Sends the screen's requests through Net and passes each answer to the attached view. List pages
 * go out as JSON posts with pageNo. The two push switches post a type and a content of 0 or 1.
 * Subscribing to or cancelling one user is a GET request with the userId appended to the URL.
 * Every error here goes to the view's onFail.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.article

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.followed.FollowedBean

class ArticleSetPresenter(context: Context) : BaseKPresenter<ArticleSetContract.View>(context), ArticleSetContract.Presenter {
    override fun getData(page: Int) {
        var map = HashMap<String, Any>()
        map["pageNo"] = page
        Net.postJson(mContext, UrlUtils.sub_list, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // The data is serialized back to JSON text and parsed with a Gson type token into
                // a FollowedBean.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data),object : TypeToken<FollowedBean>(){}.type))
            }

            override fun onError(apiException: Throwable?) {
                // A missing message becomes the text "null", because toString is called on a
                // nullable value.
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

    override fun setMessagePush(type: String, content: Int) {
        var map = HashMap<String, Any>()
        // type is "push" or "newPush" from the activity's two switches; content is 1 for on and 0
        // for off.
        map["type"] = type
        map["content"] = content
        Net.postJson(mContext, UrlUtils.message_config, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onSetMessageSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

    override fun openMessageStatus(userId: Int) {
        var map = HashMap<String,Any>()
        // The user id is appended to the path, so id 42 is added to the end of users_subscribes;
        // the map stays empty.
        Net.getData(mContext, UrlUtils.users_subscribes + userId,map,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onOpenMessageSuccess(info!!)
            }

            // A failure goes to the view's onFail, which redraws the rows from their saved state.
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

    override fun closeMessageStatus(userId: Int) {
        var map = HashMap<String,Any>()
        Net.getData(mContext, UrlUtils.users_subscribes_cancel + userId,map,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onCloseMessageSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

}
