/*
 * Stand-in written for this project from the app's calls (adapter/NewsSectionAdapter,
 * ui/components/CustomNewsDetailView); not the original library.
 * A WebView whose full-screen video is handled by VideoEnabledWebChromeClient.
 */
package name.cpr;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
