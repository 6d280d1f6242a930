/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation from these
 * annotations. Every method is a suspend GET call, so callers must await it inside a coroutine.
 * Request arguments travel as a string-keyed map that Retrofit expands into URL query parameters,
 * one pair per entry. Each response body is parsed into the shared NetResponse wrapper around the
 * typed payload. The calls cover account and app settings, learning content such as poetry,
 * character cards and pinyin practice, and payment, where each order call returns a String payload
 * and each matching check call returns an untyped one.
 */
package app.image

import com.gb.android.model.AppConfig
import com.gb.android.model.UserInfo
import com.gb.android.ui.ailearn.model.FinalsItem
import com.gb.android.ui.ailearn.model.ReadPractiseItem
import com.gb.android.ui.ailearn.model.VideoItem
import com.gb.android.ui.course.model.LiteracyTableItem
import com.gb.android.ui.course.model.TextBookItem
import com.gb.android.ui.literacy.model.LiteracyItem
import com.gb.android.ui.literacy.model.LiteracyMenuItem
import com.gb.android.ui.mine.model.MoreItem
import com.gb.android.ui.mine.model.VipItemInfo
import com.gb.android.ui.poetry.model.PoetryItem
import com.gb.android.ui.poetry.model.PoetryMenuItem
import com.gb.core.model.NetResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Without this, Kotlin would emit the Map<String, Any> parameters as Map<String, ? extends Object>
 * in the JVM signature. Retrofit reads parameter types by reflection and rejects wildcard types,
 * so suppressing them keeps every QueryMap parameter usable; keep the annotation when adding
 * endpoints with generic parameters.
 */
@JvmSuppressWildcards
interface ApiService {
    /**
     * 获取用户信息
     *
     * @return NetResponse
     */
    @GET("users/info")
    suspend fun getUserInfo(@QueryMap params: Map<String, Any>): NetResponse<UserInfo>

    /**
     * 登录
     *
     * @return NetResponse
     */
    @GET("users/login")
    suspend fun loginUser(@QueryMap params: Map<String, Any>): NetResponse<UserInfo>

    /**
     * 获取app配置
     *
     * @return NetResponse
     */
    @GET("appswitch/all")
    suspend fun getAppSwitches(@QueryMap params: Map<String, Any>): NetResponse<AppConfig>

    /**
     * 获取会员配置信息
     *
     * @return NetResponse
     */
    @GET("memberconfig/list")
    suspend fun getMemberConfigs(): NetResponse<MutableList<VipItemInfo>>

    /**
     * 更多功能
     *
     * @return NetResponse
     */
    @GET("appmore/list")
    suspend fun getMoreItems(): NetResponse<MutableList<MoreItem>>

    /**
     * 获取书籍
     *
     * @return NetResponse
     */
    @GET("textbooks/info")
    suspend fun getTextbookInfo(@QueryMap params: Map<String, Any>): NetResponse<TextBookItem>

    /**
     * 诗词目录
     *
     * @return NetResponse
     */
    @GET("poetry/menus")
    suspend fun getPoetryMenus(): NetResponse<MutableList<PoetryMenuItem>>

    /**
     * 诗词内容
     *
     * @return NetResponse
     */
    @GET("poetry/item")
    suspend fun getPoetryItem(@QueryMap params: Map<String, Any>): NetResponse<PoetryItem>

    /**
     * 识字卡片目录
     *
     * @return NetResponse
     */
    @GET("literacycard/menus")
    suspend fun getLiteracyMenus(): NetResponse<MutableList<LiteracyMenuItem>>

    /**
     * 汉字列表
     *
     * @return NetResponse
     */
    @GET("literacycard/list")
    suspend fun getLiteracyCards(@QueryMap params: Map<String, Any>): NetResponse<MutableList<LiteracyItem>>

    /**
     * 获取课程
     *
     * @return NetResponse
     */
    @GET("pinyincourse/list")
    suspend fun getPinyinCourses(): NetResponse<MutableList<VideoItem>>

    /**
     * 声母列表
     *
     * @return NetResponse
     */
    @GET("pinyinpractise/initials")
    suspend fun getPinyinInitials(): NetResponse<MutableList<String>>

    /**
     * 韵母列表
     *
     * @return NetResponse
     */
    @GET("pinyinpractise/finals2")
    suspend fun getPinyinFinals(@QueryMap params: Map<String, Any>): NetResponse<MutableList<FinalsItem>>

    /**
     * 获取认读练习列表
     *
     * @return NetResponse
     */
    @GET("pinyinpractise/list")
    suspend fun getPinyinPractises(@QueryMap params: Map<String, Any>): NetResponse<MutableList<ReadPractiseItem>>

    /**
     * 获取识字列表
     *
     * @return NetResponse
     */
    @GET("textbooks/literacy")
    suspend fun getLiteracyTextbooks(@QueryMap params: Map<String, Any>): NetResponse<MutableList<LiteracyTableItem>>

    /**
     * 获取认音写字列表
     *
     * @return NetResponse
     */
    @GET("textbooks/write")
    suspend fun getWriteTextbooks(@QueryMap params: Map<String, Any>): NetResponse<MutableList<LiteracyTableItem>>

    /**
     * 支付宝下单
     *
     * @return NetResponse
     */
    @GET("alipay/order")
    suspend fun getAlipayOrder(@QueryMap params: Map<String, Any>): NetResponse<String>

    /**
     * 支付宝支付结果
     *
     * @return NetResponse
     */
    @GET("alipay/check")
    suspend fun checkAlipayPayment(@QueryMap params: Map<String, Any>): NetResponse<Any>

    /**
     * 微信下单
     *
     * @return NetResponse
     */
    @GET("wxpay/order")
    suspend fun createWxOrder(@QueryMap params: Map<String, Any>): NetResponse<String>

    /**
     * 微信支付结果
     *
     * @return NetResponse
     */
    @GET("wxpay/check")
    suspend fun checkWxPayment(@QueryMap params: Map<String, Any>): NetResponse<Any>
}
