/*
 * Provides the Robolectric runner that every app test here uses, connecting each sandboxed app to
 * the run's single stub server.
 */
package com.gb.android.host

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import stub.server.StubServer

/**
 * Runs the app under Robolectric against the one stub server of the run: the server is started
 * before any application is created, `wypy.base.url` points the app at it, and its classes are
 * shared with the tests (not reloaded in each sandbox), so a test sees the server the app talks to.
 * Each test gets a sandbox of its own, as each start of the app on a device gets a fresh process: no
 * singleton or stored value of one test reaches the next.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    /**
     * Because stub.server is not acquired, its classes come from the outer class loader once for
     * the run. The server's requests, orders and replaced data therefore carry over from one test
     * to the next.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("stub.server")
            .doNotAcquireClass("${method.declaringClass.name}#${method.name}")
            .build()

    companion object {
        // The companion's init runs when the runner class is first initialized, which is before
        // any sandbox or application exists.
        init {
            System.setProperty("wypy.base.url", StubServer.shared.baseUrl)
        }
    }
}
