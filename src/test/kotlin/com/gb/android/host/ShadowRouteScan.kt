/*
 * Serves ARouter's ClassUtils lookup of a package's class names under Robolectric by listing the
 * class-path directories for that package. Only resources with the file protocol are read, so
 * classes inside jars are not found. Each .class file becomes a qualified name, and names found
 * under several roots collapse in the set.
 */
package com.gb.android.host

import android.content.Context
import com.alibaba.android.arouter.utils.ClassUtils
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/**
 * The host's part of ARouter's start: on a device ARouter finds its route classes by scanning the
 * APK's dex files, which a Robolectric run has none of. This lists the classes of the package from
 * the class path instead.
 */
@Implements(ClassUtils::class)
class ShadowRouteScan {

    companion object {
        @JvmStatic
        @Implementation
        fun getFileNameByPackageName(context: Context, packageName: String): Set<String> {
            // Class loaders look resources up by slash path, so "a.b.c" is asked for as "a/b/c".
            val folder = packageName.replace('.', '/')
            return ShadowRouteScan::class.java.classLoader!!.getResources(folder).toList()
                .filter { it.protocol == "file" }
                .flatMap { File(it.toURI()).list().orEmpty().toList() }
                .filter { it.endsWith(".class") }
                .map { "$packageName.${it.removeSuffix(".class")}" }
                .toSet()
        }
    }
}
