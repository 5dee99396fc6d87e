// Stand-in for Crashlytics' CrashlyticsNativeComponent (the crash reporter's native part; Crashlytics
// is not in the build), as the library case among app/pages/PageRefreshListener's cases names it.
package crashlytics

interface CrashlyticsNativeComponent
