package cn.brinotor.zzphe.mobile.doctor

import org.junit.runner.notification.RunNotifier
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import zzphe.backend.Backend
import java.lang.reflect.Method

/**
 * Robolectric with the stand-in backend and broker of this JVM started first (the app reads their ports from the
 * settings at start), and the backend's classes shared by every sandbox, so a test sees the state the app changed;
 * every test starts from the seed state and its apps are closed after it (TestSupport.closeLaunched).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        Backend.shared()
    }

    override fun runChild(method: FrameworkMethod, notifier: RunNotifier) {
        // The backend is reset before each test, outside the sandbox, so every test starts from
        // the seed data.
        Backend.shared().reset()
        super.runChild(method, notifier)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        // closeLaunched is reached through the test's sandbox class loader. The runner's own copy
        // of TestSupportKt would see different static state.
        bootstrappedMethod.declaringClass.classLoader.loadClass("cn.brinotor.zzphe.mobile.doctor.TestSupportKt")
            .getMethod("closeLaunched").invoke(null)
        super.afterTest(method, bootstrappedMethod)
    }

    /**
     * These packages stay with the runner's class loader, so the backend and the Gson objects it
     * returns are the same classes for both the test and the runner.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("zzphe.backend")
            .doNotAcquirePackage("com.google.gson")
            .build()
}
