package com.quamenia.wifipartner.usu.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Wraps a string-keyed map, stored by reference; the no-argument constructor leaves it null.
 */
public class UserLoginModel implements Serializable{

    public Map<String, Object> cacheMap;

    public UserLoginModel(Map<String, Object> cacheMap) {
        this.cacheMap = cacheMap;
    }

    public UserLoginModel() {

    }
}
