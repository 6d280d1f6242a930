/*
 * Casts the target, then reads the "PageItem" extra as a serializable list and the "currentPos"
 * int, which keeps the field's current value when that extra is missing.
 */
package com.gb.android.ui.course

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.ui.course.model.TextBookItem

/**
 * Fills ReadTextActivity's @Autowired fields from its intent; ARouter finds it by this name.
 */
class `ReadTextActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    @Suppress("UNCHECKED_CAST")
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target that is not a ReadTextActivity throws ClassCastException here; the later list
        // cast checks only ArrayList, not its element type.
        val substitute = target as ReadTextActivity

        // null when the intent has no "PageItem" extra
        substitute.pageList =
            substitute.intent.getSerializableExtra("PageItem") as java.util.ArrayList<TextBookItem.PageItem>?
        substitute.currentPos = substitute.intent.getIntExtra("currentPos", substitute.currentPos)
    }
}
