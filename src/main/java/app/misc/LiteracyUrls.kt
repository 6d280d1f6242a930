/*
 * Builds attachment URLs for spelling, poetry, literacy-card and textbook audio and images. Every
 * method derives its prefix by replacing "api" in AppConfig.baseUrl() with "Attachment", then
 * appends a resource path built from its arguments. The results therefore depend on the configured
 * base URL containing that text.
 */
package app.misc

import app.config.AppConfig

/**
 * 附件（Attachment）资源地址拼接。
 */
object LiteracyUrls {
    /**
     * 拼音音频：/Attachment/spelling/{folder}/{pinyin}.mp3
     * type = 0 取 pronunciation，type = 1 取 initials，其他取 finals
     */
    fun spellingUrl(type: Int, pinyin: String): String {
        // Example: type 1 with pinyin "b" gives spelling/initials/b.mp3, and any type other than 0
        // or 1, including negatives, falls into finals.
        val folder = when (type) {
            0 -> "pronunciation"
            1 -> "initials"
            else -> "finals"
        }
        // String.replace substitutes every "api" in the base URL, not just the first.
        return AppConfig.baseUrl().replace("api", "Attachment") + "spelling/$folder/$pinyin.mp3"
    }

    /** 诗词赏析音频：/Attachment/poetry/appreciation/{fileName} */
    fun poetryAppreciationUrl(fileName: String): String {
        return AppConfig.baseUrl().replace("api", "Attachment") + "/poetry/appreciation/$fileName"
    }

    /** 诗词朗读音频：/Attachment/poetry/read/{fileName} */
    fun poetryReadUrl(fileName: String): String {
        return AppConfig.baseUrl().replace("api", "Attachment") + "/poetry/read/$fileName"
    }

    /** 识字卡音频：/Attachment/literacy-card/audio/{audioFileName} */
    fun literacyAudioUrl(audioFileName: String): String {
        return AppConfig.baseUrl().replace("api", "Attachment") + "/literacy-card/audio/$audioFileName"
    }

    /** 拼音音频，type 与 tone 都为 0 时文件名不带数字后缀，否则追加 tone */
    fun spellingMp3Url(pinyin: String, tone: Int = 0, type: Int = 0): String {
        val categoryName = when (type) {
            0 -> "pronunciation"
            1 -> "initials"
            else -> "finals"
        }
        // Examples: ("ma", 3, 0) gives pronunciation/ma3.mp3 and ("ma", 0, 0) gives
        // pronunciation/ma.mp3. ("a", 0, 2) still gives finals/a0.mp3, because the suffix is
        // dropped only when both type and tone are 0.
        val toneSuffix = if (type == 0 && tone == 0) "" else tone.toString()
        return AppConfig.baseUrl().replace("api", "Attachment") + "spelling/$categoryName/$pinyin${toneSuffix}.mp3"
    }

    /** 识字卡资源：/Attachment/literacy-card/{menusFolder}/{menusListFolder}/{fileName} */
    fun literacyCardUrl(menusFolder: String, menusListFolder: String, fileName: String): String {
        return AppConfig.baseUrl().replace("api", "Attachment") + "/literacy-card/$menusFolder/$menusListFolder/$fileName"
    }

    /** 课本资源：图片取 stage（图片文件名），其他取 fileName（录音文件名） */
    fun textbookUrl(extension: String, grade: Int, term: Int, stage: String, fileName: String): String{
        val url: String
        // extension is matched case-insensitively but inserted as given. ("image", 3, 2, "a.png",
        // "a.mp3") gives textbooks/image/3-2/a.png, and any other extension uses fileName.
        if (extension.equals("image", ignoreCase = true)){
            //图片
            url = AppConfig.baseUrl().replace("api", "Attachment") + "textbooks/$extension/${grade}-${term}/${stage}"
        }else{
            //录音
            url = AppConfig.baseUrl().replace("api", "Attachment") + "textbooks/$extension/${grade}-${term}/${fileName}"
        }
        return url
    }
}
