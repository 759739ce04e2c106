/*
 * Tracks a WebView's page loads in Compose state. onPageStarted flags loading and resets progress,
 * onPageFinished records back navigation, the title and completion and then runs a small script in
 * the page, and onReceivedError only logs. Both shouldOverrideUrlLoading overloads apply the same
 * host-substring test: a matching URL is loaded into the view and true is returned, while every
 * other URL returns false. The five state holders belong to the code that built this client.
 */
package app.ui.compose;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import app.text.StringUtils;

public final class WebViewNavigationClient extends WebViewClient {
    public final MutableState isLoading;
    public final MutableFloatState progress;
    public final WebView webView;
    public final MutableState canGoBack;
    public final MutableState pageTitle;

    public WebViewNavigationClient(MutableState isLoading, MutableFloatState progress, WebView webView, MutableState canGoBack, MutableState pageTitle) {
        this.isLoading = isLoading;
        this.progress = progress;
        this.webView = webView;
        this.canGoBack = canGoBack;
        this.pageTitle = pageTitle;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.isLoading.setValue(true);
        // Progress restarts at 0 for each new page, so a value left at 1 from the previous load is
        // not shown.
        this.progress.setFloatValue(0f);
        Log.d("WebUI", "开始加载页面: " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // canGoBack is read from the WebView captured in the constructor, not from the view
        // parameter.
        this.canGoBack.setValue(this.webView.canGoBack());
        String title;
        // When view or its title is null, the current pageTitle is written back, so the previous
        // title is kept rather than cleared.
        if (view == null || (title = view.getTitle()) == null) {
            title = (String) this.pageTitle.getValue();
        }
        this.pageTitle.setValue(title);
        this.isLoading.setValue(false);
        this.progress.setFloatValue(1f);

        // 输出页面标题以便调试
        Log.d("WebUI", "页面加载完成: " + url + ", 标题: " + (String) this.pageTitle.getValue());

        // 注入CSS和JS增强页面兼容性
        if (view != null) {
            // The script adds a style element that fixes the root font size at 14px and defines
            // window.WebAssembly as an empty object when it is absent; the null callback discards
            // its result.
            view.evaluateJavascript(
                "\n                            javascript:(function() {\n                                var style = document.createElement('style');\n                                style.type = 'text/css';\n                                style.innerHTML = 'html { font-size: 14px !important; }';\n                                document.head.appendChild(style);\n                                \n                                // 修复可能的asm.js错误\n                                if (window.WebAssembly === undefined) {\n                                    window.WebAssembly = {};\n                                }\n                            })()\n                            ",
                null
            );
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // A null request or error is logged as null instead of being dereferenced.
        Log.e("WebUI", "加载错误: " + (request != null ? request.getUrl() : null) + ", 错误: " + (error != null ? error.getDescription() : null));
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This older overload, without a WebResourceRequest, is still called on older Android
        // versions; it repeats the matching rules of the overload below.
        Log.d("WebUI", "重定向URL(旧版本): " + url);

        // 处理qidian.qq.com链接
        if ((url != null && StringUtils.contains(url, "qidian.qq.com", false)) ||
                (url != null && StringUtils.contains(url, "wpa1.qq.com", false)) ||
                (url != null && StringUtils.contains(url, "webpage.qidian.qq.com", false))) {
            if (view != null) {
                view.loadUrl(url);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri requestUrl;
        // The URL string is null when the request or its URI is null; every substring check then
        // fails, so false is returned.
        String url = request != null && (requestUrl = request.getUrl()) != null ? requestUrl.toString() : null;
        Log.d("WebUI", "重定向URL(新版本): " + url);
        if ((url != null && StringUtils.contains(url, "qidian.qq.com", false)) ||
                (url != null && StringUtils.contains(url, "wpa1.qq.com", false)) ||
                (url != null && StringUtils.contains(url, "webpage.qidian.qq.com", false))) {
            if (view != null) {
                view.loadUrl(url);
            }
            // Returning true tells WebView that this client handled the navigation, while false
            // lets WebView load the URL itself.
            return true;
        }
        return false;
    }
}
