// Page side of the app's JS bridge (com.gb.core.widget.jsbridge.BridgeSystemWebView).
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var uniqueId = 0;

    function toText(data) {
        return data == null ? undefined : (typeof data === 'string' ? data : JSON.stringify(data));
    }

    function send(message, callback) {
        if (callback) {
            message.callbackId = 'js_cb_' + (++uniqueId);
            callbacks[message.callbackId] = callback;
        }
        window.AndroidBridge.send(JSON.stringify(message));
    }

    window.WebViewJavascriptBridge = {
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        callHandler: function (name, data, callback) {
            send({handlerName: name, data: toText(data)}, callback);
        },
        _handleMessageFromNative: function (json) {
            var message = JSON.parse(json);
            if (message.responseId) {
                var callback = callbacks[message.responseId];
                delete callbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                }
                return;
            }
            var handler = handlers[message.handlerName];
            if (handler) {
                handler(message.data, function (data) {
                    if (message.callbackId) {
                        send({responseId: message.callbackId, responseData: toText(data)});
                    }
                });
            }
        }
    };
    document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));
})();
