/*
 * Runs the follow screen's network calls and hands their results to the attached view. The two
 * paged lists post a JSON body holding pageNo, while follow, unfollow and freedomUser append the
 * user id to the URL and send a GET with an empty map. Returned data is written to a JSON string
 * with fastjson and read back into the target bean through Convert and a Gson TypeToken, while
 * message-only actions pass the info string on. Every callback goes through mRootView?, so a
 * result is dropped if no view is attached.
 */
package com.velnenor.magicfootball.ui.main.mine.followed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean

class FollowPresenter(context: Context) : BaseKPresenter<FollowContract.View>(context),FollowContract.Presenter{

    override fun getFollowData(page : Int) {
        val map = hashMapOf<String,Any>()
            map.put("pageNo",page)
        // Following and fans use different endpoints but parse into the same FollowedBean type.
        Net.postJson(mContext,UrlUtils.following,map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // data arrives as Any?, so it is written back to JSON and read as FollowedBean;
                // the anonymous TypeToken subclass keeps the generic type for the parser.
                mRootView?.onFollowlistSuccess(Convert.fromJson(JSON.toJSONString(data),object : TypeToken<FollowedBean>(){}.type))

            }

            override fun onError(apiException: Throwable?) {
                // A null exception or message reaches the view as the text null, because the
                // string template prints null that way.
                mRootView?.onFail("${apiException?.message}")
            }
        })
    }

    override fun getFansData(page : Int) {
        val map = hashMapOf<String,Any>()
            map.put("pageNo",page)
        Net.postJson(mContext,UrlUtils.followers,map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFansSuccess(Convert.fromJson(JSON.toJSONString(data),object : TypeToken<FollowedBean>(){}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("${apiException?.message}")
            }
        })
    }

    override fun unfollow(id: Int) {
        val map = HashMap<String,Any>()
        // The id is concatenated straight onto the URL, so id 42 requests follows_cancel followed
        // directly by 42.
        Net.getData(mContext,UrlUtils.follows_cancel+id,map, object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.unFollowSuccess(info!!)

            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    override fun follow(id: Int) {
        val map = HashMap<String,Any>()
        Net.getData(mContext,UrlUtils.follows+id,map, object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFollowSuccess(Convert.fromJson(JSON.toJSONString(data),object : TypeToken<FollowResultBean>(){}.type))
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    override fun freedomUser(id: Int) {
        val map = HashMap<String,Any>()
        Net.getData(mContext,UrlUtils.freedom_user+id,map, object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFreeDomUserSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

}
