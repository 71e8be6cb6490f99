/*
 * Serializable bean holding an icon string, a gotorul string and a permission flag, each read and
 * written only through its getter and setter.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

public class WifiTopSecondEntryModel implements Serializable{
    private static final long serialVersionUID = 5591514122163627736L;
    private String icon;
    private String gotorul;
    /**
     * Defaults to false until setPermission is called.
     */
    private boolean permission;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGotorul() {
        return gotorul;
    }

    public void setGotorul(String gotorul) {
        this.gotorul = gotorul;
    }

    public boolean isPermission() {
        return permission;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }
}
