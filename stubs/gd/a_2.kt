// Stand-in: gd.a_2 is Crashlytics' native component (the crash reporter's native part).
package gd

interface a_2
