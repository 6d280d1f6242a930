/*
 * Application subclass whose start-up sets up shared components in a fixed order: the
 * ClassBridgeIdfaImp bridge, the network Engine with its interceptors and Gson settings, the
 * distribution channel, the Misc singleton, and finally the social component with one config per
 * platform. Most of the work is library setup calls. The only local logic is the channel
 * resolution in initChannel, which a companion method can later replace with an explicit value.
 */
package com.gb.android.app

import android.app.Application
import android.text.TextUtils
import app.bridge.ClassBridgeIdfaImp
import app.channel.ChannelUtil
import app.collection.MapBuilder
import app.engine.Engine
import app.image.ParamsInterceptor
import app.util.ApkInstaller
import app.lifecycle.ForegroundCallbacks
import app.misc.Misc
import com.gb.core.app.BaseApplication
import com.gb.core.net.GsonTypeAdapterFactory
import com.gb.socialali.PlatformALi
import com.gb.socialcore.SocialComponent
import com.gb.socialcore.model.PlatformConfig
import com.gb.socialwx.PlatformWX
import okhttp3.logging.HttpLoggingInterceptor

class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()

        ClassBridgeIdfaImp.init(this)

        // Engine is set up through a fluent chain. ParamsInterceptor is added before the logging
        // interceptor, and GsonTypeAdapterFactory is registered on the Gson builder handed to the
        // callback.
        Engine(this)
            .debug(false)
            .callbacks(ForegroundCallbacks.create())
            .addInterceptor(ParamsInterceptor())
            .addInterceptor(
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
            )
            .gsonConfig { _, builder -> builder.registerTypeAdapterFactory(GsonTypeAdapterFactory()) }

        initChannel()

        Misc.getInstance().init()
        // The keys "wei_xin" and "ali" each map to a PlatformConfig. The result of build() is cast
        // unchecked to MutableMap before being passed to SocialComponent.init.
        val configs = MapBuilder.create()
            .put("wei_xin", PlatformConfig.create(PlatformWX::class.java).setAppId("YOUR_WECHAT_APP_ID"))
            .put("ali", PlatformConfig.create(PlatformALi::class.java))
            .build() as MutableMap<String, PlatformConfig>
        SocialComponent.init(false, configs)
    }

    private fun initChannel(){
        // The packaged channel is replaced by the stored "UMENG_CHANNEL" value unless that value
        // equals the "default" fallback. An empty result then becomes "debug". For example, if the
        // packaged channel is "" and nothing is stored, the lookup returns "default", the channel
        // stays "", and "debug" is set.
        var channel = ChannelUtil.getChannel(this)
        val storedChannel = ApkInstaller.getString("UMENG_CHANNEL", "default")
        if ("default" != storedChannel) {
            channel = storedChannel
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "debug"
        }
        ApkInstaller.setChannel(channel)
    }

    companion object {

        fun init(app: Application) {
        }

        /**
         * Applies the channel once the user has accepted the agreement (MainActivity).
         */
        fun initChannel(channel: String) {
            // Skips the packaged and stored lookup in the private initChannel and sets the given
            // channel directly.
            ApkInstaller.setChannel(channel)
        }
    }
}
