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

    /**
     * Puts the server's answers back as the data file has them, after a test changed
     * server().data.
     */
    public static void restoreServerData() {
        try {
            com.google.gson.JsonObject fresh = com.google.gson.JsonParser.parseString(new String(
                    java.nio.file.Files.readAllBytes(new File(ApiStubServer.DEFAULT_DATA).toPath()),
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            com.google.gson.JsonObject data = server().data;
            for (String key : new java.util.ArrayList<>(data.keySet())) {
                data.remove(key);
            }
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> entry : fresh.entrySet()) {
                data.add(entry.getKey(), entry.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets (or with null, removes) one menu placement of the server's menu config, which then
     * has a new signature, as the config server gives each change.
     */
    public static void serverMenu(String key, String json) {
        server().data.getAsJsonObject("menus").addProperty("signature", "menus-" + System.nanoTime());
        com.google.gson.JsonObject menus = server().data.getAsJsonObject("menus").getAsJsonObject("menus");
        if (json == null) {
            menus.remove(key);
        } else {
            menus.add(key, com.google.gson.JsonParser.parseString(json));
        }
    }

    /** Sets one online param of the server's config. */
    public static void serverParam(String key, String value) {
        server().data.getAsJsonObject("onlineParams").getAsJsonObject("parameters").addProperty(key, value);
    }

    @Override
    public void onCreate() {
        getSharedPreferences("IP", Context.MODE_PRIVATE).edit()
                .putBoolean("isUseIp", true)
                .putString("setIP", "127.0.0.1:" + server().getPort())
                .commit();
        super.onCreate();
    }

    /**
     * This device's guest on a server that forgot every guest, signed out on the device: a
     * returning user whose new-user packet is taken.
     */
    public static server.StubStore.Account returningGuest() {
        forgetGuests();
        app.util3.UserSession.clear();
        java.util.Map<String, String> device = new java.util.HashMap<>();
        app.util3.AppUtil.putDeviceInfo(device);
        server.StubStore store = server().store;
        server.StubStore.Account guest = store.guestFor(device.get("device_id"));
        store.claimTask(guest, "101", false);
        return guest;
    }

    /** The server forgets every guest (a new device, as far as it can tell) and their sessions. */
    public static void forgetGuests() {
        server.StubStore store = server().store;
        synchronized (store) {
            store.accounts.values().removeIf(account -> account.guest);
            store.byToken.values().removeIf(account -> account.guest);
        }
    }
}
