/*
 * ARouter's inject hook for LetterCardDetailActivity: it looks up the SerializationService, then
 * reads the "type" and "itemId" int extras, passing each field's current value as the default.
 */
package com.gb.android.ui.ailearn

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies the intent extras into the activity fields and keeps the -1 defaults when an extra is
 * absent. The cast throws if the object is not a LetterCardDetailActivity.
 */
open class `LetterCardDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as LetterCardDetailActivity
        // This reads the activity's intent, so inject has to run once the activity has one.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
        substitute.itemId = substitute.intent.getIntExtra("itemId", substitute.itemId)

    }
}
