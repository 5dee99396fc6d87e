// Stand-in for Crashlytics' CrashlyticsNativeComponent (the crash reporter's native part; Crashlytics
// is not in the build), as the library case folded into app/pages/PageRefreshListener names it.
package crashlytics

interface CrashlyticsNativeComponent
