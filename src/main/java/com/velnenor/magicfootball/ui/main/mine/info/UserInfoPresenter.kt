/*
 * Fetches and changes another user's public profile data for the user-info screen, each method
 * sending one request through Net and handing the parsed result to the attached view. GET requests
 * put the id into the URL path and send an empty parameter map; the two ROI queries use
 * Net.postJson with a map body instead. Every success handler turns the loosely typed response
 * data back into JSON with fastjson and parses it into a typed bean through Convert.fromJson with
 * a Gson TypeToken. Results go through mRootView, which is null-checked on each callback, so
 * replies that arrive with no view attached are dropped. The methods share no state, so they can
 * be called in any order.
 */
package com.velnenor.magicfootball.ui.main.mine.info

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean

/**
 * The presenter holds no fields of its own; it uses only the context and view reference provided
 * by BaseKPresenter.
 */
class UserInfoPresenter(context: Context) :
    BaseKPresenter<UserInfoContract.View>(context),
    UserInfoContract.Presenter {

    /**
     * The id only forms the path: for id 42 the request goes to UrlUtils.users_info followed by
     * "42/profile".
     */
    override fun getInfoData(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(
            mContext,
            UrlUtils.users_info + id + "/profile",
            map,
            object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.apply {
                        // Re-serialising data is needed because the callback hands over an untyped
                        // object, not the raw body, so it must become JSON text before it can be
                        // parsed into UserInfoBean.
                        val jsonStr = JSON.toJSONString(data)
                        val type = object : TypeToken<UserInfoBean>() {}.type
                        onInfoDataSuccess(Convert.fromJson(jsonStr, type))
                    }
                }

                // Failures are ignored, so the view gets neither data nor an onFail call for this
                // request.
                override fun onError(apiException: Throwable?) {
                }

            })
    }

    /**
     * The followed user's id is added directly to UrlUtils.follows, and the FollowResultBean reply
     * is passed to onFollowSuccess.
     */
    override fun follow(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(
            mContext,
            UrlUtils.follows + id,
            map,
            object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.apply {
                        val jsonStr = JSON.toJSONString(data)
                        val type = object : TypeToken<FollowResultBean>() {}.type
                        onFollowSuccess(Convert.fromJson(jsonStr, type))
                    }
                }

                override fun onError(apiException: Throwable?) {
                }

            })
    }

    /**
     * This uses the same users_info prefix as getInfoData but ends in "/tags", and the response
     * parses as a single UserTagBean.
     */
    override fun getTag(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(
            mContext,
            UrlUtils.users_info + id + "/tags",
            map,
            object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.apply {
                        val jsonStr = JSON.toJSONString(data)
                        val type = object : TypeToken<UserTagBean>() {}.type
                        onTagListSuccess(Convert.fromJson(jsonStr, type))
                    }
                }

                override fun onError(apiException: Throwable?) {
                }

            })
    }

    /**
     * The medals endpoint answers with an array, so the response is read into a list, not a single
     * bean.
     */
    override fun getMedals(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(
            mContext,
            UrlUtils.users_info + id + "/medals",
            map,
            object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.apply {
                        val jsonStr = JSON.toJSONString(data)
                        // The anonymous TypeToken subclass keeps the generic List<UserMedalBean>
                        // type at runtime; a plain class literal would lose the element type.
                        val type = object : TypeToken<List<UserMedalBean>>() {}.type
                        onMedalsListSuccess(Convert.fromJson(jsonStr, type))
                    }
                }

                override fun onError(apiException: Throwable?) {
                }

            })
    }

    /**
     * Unlike the profile, tag and medal calls, this request reports failure to the view.
     */
    override fun getShareInfo(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.share_user + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.apply {
                    val jsonStr = JSON.toJSONString(data)
                    val type = object : TypeToken<ShareInfoBean>() {}.type
                    onShareInfoSuccess(Convert.fromJson(jsonStr, type))
                }
            }

            // The view always gets an empty message here, so it cannot tell why sharing data
            // failed.
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    /**
     * The ROI query is a JSON POST: getGameRoi(1, 7) sends {type=1, userId=7}, while getGameRoi(1,
     * 0) sends only {type=1}.
     */
    override fun getGameRoi(type: Int, userId: Int) {
        val map = HashMap<String, Any>()
        map["type"] = type

        // userId为0时不传
        if (userId != 0) {
            map["userId"] = userId
        }

        // Errors from this call reach the view through onFail(""), the same way getShareInfo
        // reports them.
        Net.postJson(mContext, UrlUtils.roi_user, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.apply {
                    val jsonStr = JSON.toJSONString(data)
                    val type = object : TypeToken<List<UserRoiBean>>() {}.type
                    onGameRoiSuccess(Convert.fromJson(jsonStr, type))
                }
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    /**
     * The subscription state for userId comes from UrlUtils.users_select and is parsed as a
     * MessageStatusBean.
     */
    override fun getMessageStatus(userId: Int) {
        val map = HashMap<String, Any>()
        Net.getData(
            mContext,
            UrlUtils.users_select + userId,
            map,
            object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.apply {
                        val jsonStr = JSON.toJSONString(data)
                        val type = object : TypeToken<MessageStatusBean>(){}.type
                        onMessageStatusSuccess(Convert.fromJson<MessageStatusBean>(jsonStr, type))
                    }
                }

                override fun onError(apiException: Throwable?) {

                }
            })

    }

    /**
     * Subscribing expects no typed payload: only the server's info message goes to the view.
     */
    override fun openMessageStatus(userId: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.users_subscribes + userId, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.apply {
                    // The !! assertion requires the server to send a message with a successful
                    // reply; a null info throws here, not in the view.
                    onOpenMessageSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })

    }

    /**
     * This mirrors openMessageStatus against the cancel endpoint, and it also ignores failures.
     */
    override fun closeMessageStatus(userId: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.users_subscribes_cancel + userId, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.apply {
                    onCloseMessageSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    /**
     * Unlike getGameRoi, userId is always sent here, even when it is 0.
     */
    override fun getRoiBest(userId: Int) {
        val map = HashMap<String, Any>()
        map["userId"] = userId

        Net.postJson(mContext, UrlUtils.users_roi_best, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.apply {
                    val jsonStr = JSON.toJSONString(data)
                    val type = object : TypeToken<UserRoiBestBean>() {}.type
                    onRoiBestSuccess(Convert.fromJson(jsonStr, type))
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    /**
     * No id is needed here; the league configuration list is fetched from a fixed URL.
     */
    override fun getLeagueConfig() {
        val map = HashMap<String, Any>()
        Net.getData(
            mContext,
            UrlUtils.leagueConfig,
            map,
            object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.apply {
                        val jsonStr = JSON.toJSONString(data)
                        val type = object : TypeToken<List<LeagueConfigBean>>() {}.type
                        onLeagueConfigSuccess(Convert.fromJson(jsonStr, type))
                    }
                }

                override fun onError(apiException: Throwable?) {
                }

            })
    }

    /**
     * On success only the server message is forwarded, with the same non-null requirement on info
     * as the subscription calls.
     */
    override fun freedomUser(id: Int) {
        val map = HashMap<String, Any>()
        Net.getData(
            mContext,
            UrlUtils.freedom_user + id,
            map,
            object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.apply {
                        onFreeDomUserSuccess(info!!)
                    }
                }

                override fun onError(apiException: Throwable?) {
                // Failures are reported with an empty message, so the view shows a generic
                // failure.
                mRootView?.onFail("")
                }

            })
    }
}
