package com.obvomex.baselibrary.myapp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import myapps.MyAppsClickHandler
import myapps.MyAppsGridAdapter
import myapps.MyAppsItemListener
import myapps.MyAppsListener

/**
 * The maker's "my apps" view: the store owner's apps as a grid (layoutMode 0, three a row) or a
 * list (layoutMode 1), a search box, a reload and a sign-out action. Its host feeds
 * mainGridAdapter with the app pages, and is told of reload, layout and action through
 * listener / myAppsListener. A failed load shows an error (onError, from the app-list source).
 */
class AMSMyAppsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), listener.MyAppsListener {

    lateinit var progressBar: View
    lateinit var recyclerMyApps: RecyclerView
    lateinit var gridView: ImageView
    lateinit var searchBox: EditText
    lateinit var messageText: TextView

    /** The adapter on show, grid or list. */
    lateinit var mainGridAdapter: MyAppsGridAdapter

    @JvmField
    var listener: MyAppsListener? = null

    @JvmField
    var myAppsListener: MyAppsListener? = null

    /** 0: grid, 1: list. */
    @JvmField
    var layoutMode: Int = 0

    @JvmField
    var viewContext: Context? = context

    init {
        orientation = VERTICAL
        // With attachToRoot true, the layout's views go straight into this view, which is why
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.ams_my_apps_view, this, true)
        progressBar = findViewById(R.id.progressBar)
        recyclerMyApps = findViewById(R.id.recyclerMyApps)
        gridView = findViewById(R.id.gridView)
        searchBox = findViewById(R.id.searchBox)
        messageText = findViewById(R.id.messageText)
        findViewById<View>(R.id.reloadButton).setOnClickListener {
            // The old error is hidden before the reload, so only a new failure shows it again.
            messageText.visibility = View.GONE
            app.lormera.address.ViewActionClickListener(this, 3).onClick(it)
        }
        findViewById<View>(R.id.actionButton).setOnClickListener(app.lormera.address.ToolbarClickListener(this, 2))
        gridView.setOnClickListener(app.lormera.address.MultiActionClickListener(this, 3))
        mainGridAdapter = newAdapter()
        // The default is three columns, which matches layoutMode 0.
        recyclerMyApps.layoutManager = GridLayoutManager(context, 3)
        recyclerMyApps.adapter = mainGridAdapter
    }

    /**
     * Each new adapter gets its own click handler and item listener, both bound to this view.
     */
    private fun newAdapter() = MyAppsGridAdapter(context, MyAppsClickHandler(this)).apply {
        setItemListener(MyAppsItemListener(this@AMSMyAppsView))
    }

    /** Shows the apps as a list, one row each, on a new adapter that the host fills again. */
    fun showList() {
        // The old adapter's items do not carry over. mainGridAdapter now refers to this empty
        // adapter.
        mainGridAdapter = newAdapter()
        recyclerMyApps.layoutManager = LinearLayoutManager(context)
        recyclerMyApps.adapter = mainGridAdapter
    }

    /** The app list could not be loaded: the progress stops and the error shows. */
    override fun onError() {
        // post runs the change on the main thread, so onError can be called from a background
        // loader.
        post {
            progressBar.visibility = View.GONE
            messageText.setText(R.string.my_apps_error)
            messageText.visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0

        @JvmField
        val index = 0

        @JvmField
        val initMarker = 0
    }
}
