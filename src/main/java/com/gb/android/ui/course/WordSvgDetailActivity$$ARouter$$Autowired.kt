/*
 * Copies the "WordSvgContent" and "currentPos" intent extras into a WordSvgDetailActivity's fields
 * when ARouter injects it.
 */
package com.gb.android.ui.course

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.ui.course.model.WordSvgContent

class `WordSvgDetailActivity$$ARouter$$Autowired` : ISyringe {

  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance()
        .navigation<SerializationService>(SerializationService::class.java)

    // The cast throws if inject is called with any other target type.
    val substitute = target as WordSvgDetailActivity

    substitute.contents =
        (substitute.intent.getSerializableExtra("WordSvgContent") as java.util.ArrayList<WordSvgContent>?)
    // When the extra is absent, the field keeps its current value, -1 by default.
    substitute.currentPos = substitute.intent.getIntExtra("currentPos", substitute.currentPos)
  }
}
