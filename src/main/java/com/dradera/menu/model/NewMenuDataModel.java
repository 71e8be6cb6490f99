package com.dradera.menu.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * The server's menu config: the menu groups per placement key and the config's signature.
 */
public class NewMenuDataModel implements Serializable {

    public Map<String, ArrayList<NewMenuModel>> menus;

    public String signature;
}
