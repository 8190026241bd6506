/*
 * Sends the fans screen's network requests through Net and hands the results to the attached view.
 * The fans list is posted as JSON with userId and pageNo. Follow, unfollow and freedom are GET
 * requests with the user id appended to the URL and an empty parameter map. Bean replies have
 * their data written back to a JSON string with fastjson and parsed by Convert. Each callback uses
 * mRootView?, so nothing is delivered while mRootView is null.
 */
package com.velnenor.magicfootball.ui.main.mine.info.fans

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.mine.followed.FollowedBean

class FansPresenter(context: Context) : BaseKPresenter<FansContract.View>(context),
    FansContract.Presenter {
    override fun getFansData(userId: Int, page: Int) {
        val params: HashMap<String, Any> = HashMap()
        params.put("userId", userId)
        params.put("pageNo", page)
        // The body carries userId and pageNo, so page 2 of user 5's fans is sent as {userId: 5,
        // pageNo: 2}.
        Net.postJson(mContext, UrlUtils.followers, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFansSuccess(
                    Convert.fromJson<FollowedBean>(
                        JSON.toJSONString(data),
                        object : TypeToken<FollowedBean>() {}.type
                    )
                )

            }

            override fun onError(apiException: Throwable?) {
                // A null exception or message turns into the text "null" through the string
                // template.
                mRootView?.onFail("${apiException?.message}")
            }

        })
    }

    override fun unfollow(id: Int) {
        val map = HashMap<String, Any>()
        // The id is added straight onto the endpoint string, so id 42 requests follows_cancel
        // followed by 42.
        Net.getData(mContext, UrlUtils.follows_cancel + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The success message in info is required; a null info throws NullPointerException
                // here.
                mRootView?.unFollowSuccess(info!!)

            }

            override fun onError(apiException: Throwable?) {
            }

        })

    }

    override fun follow(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.follows + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // FollowResultBean's status decides in FansActivity whether to show the success
                // toast or the FreedomDialog.
                mRootView?.onFollowSuccess(
                    Convert.fromJson<FollowResultBean>(
                        JSON.toJSONString(data),
                        object : TypeToken<FollowResultBean>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }

    override fun freedomUser(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.freedom_user + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFreeDomUserSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                // The empty message reaches FansActivity.onFail, which shows it as a toast and
                // then only rolls back page if a list load is pending.
                mRootView?.onFail("")
            }

        })
    }


}
