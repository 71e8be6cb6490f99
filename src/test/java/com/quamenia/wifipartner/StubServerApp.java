package com.quamenia.wifipartner;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import server.ApiStubServer;

/**
 * The app as the tests run it: before App starts, the stand-in server is up on a free local port
 * and the app's own server-IP override (prefs "IP": isUseIp, setIP) points every request at it.
 */
public class StubServerApp extends App {

    private static ApiStubServer server;

    public static synchronized ApiStubServer server() {
        if (server == null) {
            try {
                server = new ApiStubServer(new File(ApiStubServer.DEFAULT_DATA)).start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    @Override
    public void onCreate() {
        getSharedPreferences("IP", Context.MODE_PRIVATE).edit()
                .putBoolean("isUseIp", true)
                .putString("setIP", "127.0.0.1:" + server().getPort())
                .commit();
        super.onCreate();
    }
}
