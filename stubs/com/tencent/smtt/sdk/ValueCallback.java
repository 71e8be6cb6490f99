// Stand-in for the Tencent X5 web core (com.tencent.smtt), which cannot run here: hands on to android.webkit.
package com.tencent.smtt.sdk;

/**
 * Receives a value from the web view (a script result, chosen files); it is a platform
 * android.webkit.ValueCallback, so it can be handed on as it is.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
