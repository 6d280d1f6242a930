/*
 * Declares what the app's bridge-enabled WebView offers. Handlers are found by name in both
 * directions, and all data crosses the bridge as plain strings. Pages load either by URL with
 * extra headers or from a string, and the pause, resume and destroy hooks belong to the host.
 * getWebView returns the platform view underneath.
 */
package app.bridge;

import android.webkit.WebView;

import java.util.Map;

/**
 * A WebView with a JS bridge: the page calls the handlers registered here, and callHandler calls
 * the page's handlers. Each side may answer through the callback it is handed.
 */
public interface BridgeWebView {

    void registerHandler(String handlerName, BridgeHandler handler);

    void callHandler(String handlerName, String data, CallBackFunction callback);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    WebView getWebView();

    void onPause();

    void onResume();

    void onDestroy();

    /**
     * A handler the page can call, with the page's data and the function that answers it.
     */
    interface BridgeHandler {
        void handler(String data, CallBackFunction function);
    }

    interface CallBackFunction {
        void onCallBack(String data);
    }
}
