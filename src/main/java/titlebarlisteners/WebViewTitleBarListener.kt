package titlebarlisteners

/** The web page title bar's back button was tapped. */
fun interface WebViewTitleBarListener {
    /**
     * A fun interface, so a lambda can take the back tap.
     */
    fun onBackClicked()
}
