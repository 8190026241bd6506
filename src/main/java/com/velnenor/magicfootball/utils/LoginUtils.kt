/*
 * Keeps login state, the token, a device id and JSON-encoded caches in one private
 * SharedPreferences file. The file is fetched again on each access through the application
 * instance, and every write uses apply. isLogin, login, isLogin() and setLogin all read and write
 * the same "isLogin" key. The object-valued caches go through read and save, which store them as
 * Gson JSON; saving null deletes the key.
 */
package com.velnenor.magicfootball.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.velnenor.magicfootball.App
import com.velnenor.magicfootball.ui.main.CustomConfigBean
import com.velnenor.magicfootball.ui.main.OnLineTimeBean
import com.velnenor.magicfootball.ui.main.home.search.HistoryBean
import com.velnenor.magicfootball.ui.main.mine.MineInfoBean
import com.velnenor.magicfootball.ui.main.score.content.TimeScoreBean
import java.util.UUID

/**
 * The signed-in user, the token and the small caches the app keeps, in SharedPreferences.
 */
object LoginUtils {

    /**
     * One Gson instance shared by read and save.
     */
    private val gson = Gson()

    /**
     * A getter, so the preferences are looked up again on every access.
     */
    private val sp: SharedPreferences
        get() = App.instances.getSharedPreferences("login", Context.MODE_PRIVATE)

    fun getContext(): Context = App.instances

    /**
     * The JvmName values keep the property's accessors from clashing with the isLogin() and
     * setLogin() functions below on the JVM.
     */
    @get:JvmName("isLoginState")
    @set:JvmName("setLoginState")
    var isLogin: Boolean
        get() = sp.getBoolean("isLogin", false)
        set(value) = sp.edit().putBoolean("isLogin", value).apply()

    fun isLogin(): Boolean = isLogin

    /**
     * Another name for isLogin; its setter gets its own JVM name so it does not clash with
     * setLogin.
     */
    @set:JvmName("setLoginValue")
    var login: Boolean
        get() = isLogin
        set(value) {
            isLogin = value
        }

    fun setLogin(login: Boolean) {
        isLogin = login
    }

    /** Set when the user arrives through a shared link (so the link target opens after sign-in). */
    var JMLink = false

    /**
     * Defaults to true until something stores false.
     */
    var isFirstAns: Boolean
        get() = sp.getBoolean("isFirstAns", true)
        set(value) = sp.edit().putBoolean("isFirstAns", value).apply()

    /** True until the last welcome page's 立即体验 clears it. */
    fun isFirstLogin(): Boolean = sp.getBoolean("isFirstLogin", true)

    fun setFirstLogin(first: Boolean) = sp.edit().putBoolean("isFirstLogin", first).apply()

    fun setAccountPsw(hasPassword: Boolean) = sp.edit().putBoolean("accountPsw", hasPassword).apply()

    /**
     * A missing or null token is returned as an empty string.
     */
    fun getToken(): String = sp.getString("token", "") ?: ""

    fun saveToken(token: String?) = sp.edit().putString("token", token ?: "").apply()

    /**
     * Created once on first call and then reused, so the id stays stable until the app's data is
     * cleared.
     */
    fun getDeviceId(): String {
        var id = sp.getString("deviceId", null)
        if (id == null) {
            id = UUID.randomUUID().toString()
            sp.edit().putString("deviceId", id).apply()
        }
        return id
    }

    /**
     * Renamed on the JVM because its default getter name would clash with getUserInfo().
     */
    @get:JvmName("userInfoValue")
    val userInfo: MineInfoBean?
        get() = getUserInfo()

    fun getUserInfo(): MineInfoBean? = read("userInfo", MineInfoBean::class.java)

    fun saveUserInfo(bean: MineInfoBean?) = save("userInfo", bean)

    /**
     * Only the token, userInfo and the login flag are reset; the device id and the other caches
     * stay.
     */
    fun logout() {
        sp.edit().remove("token").remove("userInfo").putBoolean("isLogin", false).apply()
    }

    fun getCustomConfig(): CustomConfigBean? = read("customConfig", CustomConfigBean::class.java)

    fun saveCustomConfig(bean: CustomConfigBean?) = save("customConfig", bean)

    fun getOnLineTime(): OnLineTimeBean? = read("onLineTime", OnLineTimeBean::class.java)

    fun saveOnLineTime(bean: OnLineTimeBean?) = save("onLineTime", bean)

    fun getTimeScore(): TimeScoreBean? = read("timeScore", TimeScoreBean::class.java)

    fun saveTimeScore(bean: TimeScoreBean?) = save("timeScore", bean)

    val searchHistory: HistoryBean?
        get() = read("searchHistory", HistoryBean::class.java)

    fun saveSearchHistory(bean: HistoryBean?) = save("searchHistory", bean)

    fun clearSearchHistory() = sp.edit().remove("searchHistory").apply()

    /**
     * Looks for WeChat's package among the installed packages.
     */
    fun isWeixinAvilible(context: Context): Boolean =
        context.packageManager.getInstalledPackages(0).any { it.packageName == "com.tencent.mm" }

    /**
     * A missing key gives null; a present key is parsed into cls.
     */
    private fun <T> read(key: String, cls: Class<T>): T? =
        sp.getString(key, null)?.let { gson.fromJson(it, cls) }

    private fun save(key: String, bean: Any?) {
        // Null removes the key, so a later read returns null instead of stale data.
        if (bean == null) sp.edit().remove(key).apply() else sp.edit().putString(key, gson.toJson(bean)).apply()
    }
}
