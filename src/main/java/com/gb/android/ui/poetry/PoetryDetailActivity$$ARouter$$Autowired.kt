/*
 * Casts the target to PoetryDetailActivity and copies the "poetryId" int extra into it, using the
 * field's current value as the default.
 */
package com.gb.android.ui.poetry

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills PoetryDetailActivity's @Autowired field from its intent; ARouter finds it by this name.
 */
class `PoetryDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // The SerializationService is looked up again on every inject call and replaces the stored
        // one.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PoetryDetailActivity

        // poetryId stays -1 when the extra is absent
        substitute.poetryId = substitute.intent.getIntExtra("poetryId", substitute.poetryId)
    }
}
