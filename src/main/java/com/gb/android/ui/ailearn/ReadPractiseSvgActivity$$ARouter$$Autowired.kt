/*
 * Copies the "initial" and "finals" string extras from the launch intent into
 * ReadPractiseSvgActivity's initialPinyin and finalPinyin when ARouter injects it; a missing extra
 * or extras bundle keeps the field's current value.
 */
package com.gb.android.ui.ailearn

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ReadPractiseSvgActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws if inject is handed any other type.
        val substitute = target as ReadPractiseSvgActivity

        substitute.initialPinyin = substitute.intent.extras?.getString("initial", substitute.initialPinyin)
                ?:substitute.initialPinyin

        substitute.finalPinyin = substitute.intent.extras?.getString("finals", substitute.finalPinyin)
                ?:substitute.finalPinyin

    }
}
