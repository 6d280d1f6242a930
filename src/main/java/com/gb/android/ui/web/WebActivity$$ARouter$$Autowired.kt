/*
 * ARouter's inject hook for WebActivity: it looks up the SerializationService, casts the target
 * and reads one serializable extra.
 */
package com.gb.android.ui.web

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.model.WebData

/**
 * Copies the "webData" extra into WebActivity.webData, which stays null when the extra is absent.
 */
class `WebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WebActivity
        // An extra that is not a WebData makes the cast throw ClassCastException; null passes
        // through.
        substitute.webData = substitute.intent.getSerializableExtra("webData") as WebData?
    }
}
