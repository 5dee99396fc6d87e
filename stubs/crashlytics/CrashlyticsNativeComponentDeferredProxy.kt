// Stand-in for Crashlytics' deferred proxy of its native component (Crashlytics is not in the
// build), as the library case among app/pages/PageRefreshListener's cases names it:
// availableNativeComponent holds the component once available. Nothing in the app creates one.
package crashlytics

import java.util.concurrent.atomic.AtomicReference

class CrashlyticsNativeComponentDeferredProxy {
    @JvmField
    val availableNativeComponent: AtomicReference<CrashlyticsNativeComponent?> = AtomicReference(null)
}
