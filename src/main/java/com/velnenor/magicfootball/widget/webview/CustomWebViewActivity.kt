/*
 * Builds the screen in code: a vertical LinearLayout holding a 48dp bar and a WebView that takes
 * the rest by weight. Once the title is non-empty it stays fixed. The extra wins, otherwise the
 * first page title reported. onBackPressed serves both the system back and the bar's button.
 */
package com.velnenor.magicfootball.widget.webview

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.velnenor.magicfootball.R

/**
 * In-app web page: a color_main title bar with a back button and the "title" extra (or the page's
 * own title when that extra is empty), over a WebView that loads the "url" extra. Links open in
 * the same WebView; back steps through its history before closing the screen.
 */
class CustomWebViewActivity : AppCompatActivity() {

    lateinit var webView: WebView
    lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dp = resources.displayMetrics.density
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL

        val bar = FrameLayout(this)
        bar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_main))
        val back = ImageView(this)
        back.id = R.id.image_back
        back.setImageResource(R.mipmap.image_back_w)
        back.scaleType = ImageView.ScaleType.CENTER_INSIDE
        back.setPadding((12 * dp).toInt(), (12 * dp).toInt(), (12 * dp).toInt(), (12 * dp).toInt())
        back.setOnClickListener { onBackPressed() }
        // This gives a 48dp touch target; 12dp padding on each side leaves 24dp for the icon.
        bar.addView(back, FrameLayout.LayoutParams((48 * dp).toInt(), (48 * dp).toInt(), Gravity.START or Gravity.CENTER_VERTICAL))
        titleView = TextView(this)
        titleView.setTextColor(Color.WHITE)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        // A single line keeps a long page title from growing the 48dp bar.
        titleView.setSingleLine()
        // A missing extra becomes "", which leaves onReceivedTitle free to fill it later.
        titleView.text = intent.getStringExtra("title") ?: ""
        bar.addView(titleView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        root.addView(bar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (48 * dp).toInt()))

        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening
        // another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // Only an empty title is filled, so the first reported title stays after later
                // navigation.
                if (titleView.text.isEmpty() && title != null) {
                    titleView.text = title
                }
            }
        }
        // A height of 0 with weight 1 gives the WebView all the space below the bar.
        root.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        // Without a url extra, the WebView stays blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        // Back walks the WebView history first and closes the screen only on its first page.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // After destroy the WebView must not be used, so this comes last, before the activity's
        // own teardown.
        webView.destroy()
        super.onDestroy()
    }
}
