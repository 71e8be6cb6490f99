package com.quamenia.wifipartner.usu.model;

import java.io.Serializable;
import java.util.List;

/**
 * Request body made of an At holding the atMobiles list, a Content with its text and a msgtype
 * string. Both nested classes are static, so each can be built alone through its constructor.
 */
public class DingTalkReqBody implements Serializable {

    public At at;

    public Content text;

    public String msgtype;

    public static class At implements Serializable {

        public List<String> atMobiles;

        public At(List<String> atMobiles) {
            this.atMobiles = atMobiles;
        }
    }

    public static class Content implements Serializable {
        public String content;

        public Content(String content) {
            this.content = content;
        }
    }
}
