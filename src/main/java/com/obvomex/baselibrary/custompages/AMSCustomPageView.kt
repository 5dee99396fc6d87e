/*
 * Builds the page once, in init: the title bar sits over a frame that fills the rest of the
 * height. That frame holds the pull-to-refresh around a scroll view with one vertical column, plus
 * a centred picture over it. setPageModels rebuilds the column from the blocks and hides the
 * picture. showTimeout shows the picture and hides the scroll view. Title bar clicks and block
 * taps all go through the one PageHost in listener.
 */
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.pages.PageContent
import app.pages.PageHost
import app.pages.PageModel
import app.pages.PageRefreshListener
import callbacks.BaseFragmentCallbacks
import com.bumptech.glide.Glide
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * A custom page: a title bar over the page's blocks (headings, text, dates, images, web content,
 * buttons, tag chips), pulled down to refresh. Offline, a refresh shows the timeout picture in
 * place of the page. Taps go to the host: a block to showPageModel, a tag to openLink, the title
 * bar's buttons to setTitleBarListener / setTitleBarMenu.
 */
class AMSCustomPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * This is null until setPageListener, and every tap handler reads it at tap time with ?., so
     * taps made before then are dropped.
     */
    @JvmField
    var listener: PageHost? = null

    var pageContext: Context? = context
    val titleBar = AMSTitleBar(context)
    /**
     * init dereferences this with !!, so it must be non-null at construction. Its refresh gesture
     * goes to a PageRefreshListener built with this view.
     */
    var swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    val scrollPage: View = ScrollView(context)
    val mainPageRoot: LinearLayout = LinearLayout(context).apply { orientation = VERTICAL }
    /**
     * Only a TAG_LIST block sets this, to its ComposeView. It is cleared on every setPageModels so
     * it never points at a view from the page before; with several tag blocks it holds the last
     * one.
     */
    var pageContentView: View? = null
    val imgTimeout = ImageView(context).apply { visibility = GONE }

    /**
     * tagTextColor also colours the text of BUTTON blocks.
     */
    var tagBackgroundColor: Int = Color.parseColor("#EAF1F8")
    var tagTextColor: Int = Color.parseColor("#1F4E79")
    var tagTextStyle: TextStyle = TextStyle(fontSize = 14.sp)

    init {
        orientation = VERTICAL
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val area = FrameLayout(context)
        // Height 0 with weight 1 lets the frame take all the height left under the title bar.
        addView(area, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        (scrollPage as ScrollView).addView(mainPageRoot)
        swipeRefreshLayout!!.addView(scrollPage)
        swipeRefreshLayout!!.setOnRefreshListener(PageRefreshListener(this))
        area.addView(swipeRefreshLayout, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The picture is added after the refresh layout, so it is drawn over it, centred.
        area.addView(imgTimeout, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Only left and right clicks are relayed, and a null button is dropped.
        titleBar.setTitleBarListener(object : BaseFragmentCallbacks {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton?) {
                leftButton?.let { listener?.setTitleBarListener(it) }
            }

            override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton?) {
                rightButton?.let { listener?.setTitleBarMenu(it) }
            }
        })
    }

    fun setTitleHeading(title: String) = titleBar.setTitleBarHeading(title)
    fun setLeftButton(button: AMSTitleBar.LeftButtonType) = titleBar.setLeftButton(button)
    fun setPageListener(host: PageHost) {
        listener = host
    }

    /** Shows the page made of [blocks], in order, in place of the one before. */
    fun setPageModels(blocks: List<PageModel>) {
        // Clearing first makes each call replace the page rather than add to it; an empty list
        // leaves a blank page.
        mainPageRoot.removeAllViews()
        pageContentView = null
        blocks.forEach { mainPageRoot.addView(blockView(it)) }
        // This undoes showTimeout.
        imgTimeout.visibility = GONE
        scrollPage.visibility = VISIBLE
        mainPageRoot.visibility = VISIBLE
    }

    /** The timeout picture in place of the page (offline, or the page did not come). */
    fun showTimeout() {
        // Only the scroll view is hidden, so the old blocks stay in the column underneath.
        imgTimeout.setImageResource(app.ui.ImageResources.timeoutImage())
        imgTimeout.visibility = VISIBLE
        scrollPage.visibility = GONE
    }

    private fun blockView(model: PageModel): View {
        // This is 12dp in pixels. On a density-2 screen it is 24 px: spacers get 48 px, and
        // vertical padding is 12 px.
        val pad = (12 * resources.displayMetrics.density).toInt()
        val view: View = when (model.type) {
            // HEADING is 18sp, while TITLE and POST_HEADING are 22sp. All three use the title and
            // fall back to the text.
            PageModel.BlockType.TITLE, PageModel.BlockType.HEADING, PageModel.BlockType.POST_HEADING ->
                text(model.title ?: model.text, if (model.type == PageModel.BlockType.HEADING) 18f else 22f, bold = true)
            PageModel.BlockType.DATE -> text(model.text, 12f).apply { setTextColor(Color.GRAY) }
            PageModel.BlockType.IMAGE, PageModel.BlockType.FEATURE_IMAGE -> ImageView(context).apply {
                adjustViewBounds = true
                Glide.with(this).load(model.imageUrl).into(this)
            }
            // The block's text is loaded as HTML with its link as the base URL, with JavaScript
            // on.
            PageModel.BlockType.WEBVIEW -> WebView(context).apply {
                settings.javaScriptEnabled = true
                loadDataWithBaseURL(model.link, model.text, "text/html", "utf-8", null)
            }
            PageModel.BlockType.TAG_LIST -> ComposeView(context).apply {
                setContent { PageContent(model.items, this@AMSCustomPageView)() }
                pageContentView = this
            }
            PageModel.BlockType.SPACER -> View(context).apply { minimumHeight = pad * 2 }
            // minimumHeight 2 is in pixels, not dp.
            PageModel.BlockType.SEPARATOR -> View(context).apply { setBackgroundColor(Color.LTGRAY); minimumHeight = 2 }
            PageModel.BlockType.BUTTON -> text(model.title ?: model.text, 16f, bold = true).apply { setTextColor(tagTextColor) }
            else -> text(model.title ?: model.text, 16f)
        }
        view.setPadding(pad, pad / 2, pad, pad / 2)
        // Web and tag blocks get no click listener, so their own taps are left to them; every
        // other block hands its model to showPageModel.
        if (model.type != PageModel.BlockType.TAG_LIST && model.type != PageModel.BlockType.WEBVIEW) {
            view.setOnClickListener { listener?.showPageModel(model) }
        }
        return view
    }

    /**
     * The text is parsed as HTML and trimmed, so markup and leading or trailing whitespace don't
     * show; bold keeps the current typeface.
     */
    private fun text(html: String, size: Float, bold: Boolean = false) = TextView(context).apply {
        text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
        textSize = size
        if (bold) setTypeface(typeface, Typeface.BOLD)
    }

    companion object {
        @JvmField
        val initMarker = 0
    }
}
