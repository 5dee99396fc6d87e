package app.listener

/** MyAppsViewModel's name for the app-list listener: the same interface as listener.MyAppsListener. */
typealias MyAppsListener = listener.MyAppsListener
