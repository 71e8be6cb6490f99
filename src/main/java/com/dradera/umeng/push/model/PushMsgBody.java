package com.dradera.umeng.push.model;

/**
 * The JSON "body" extra of a push tapped in a phone maker's channel: the shown title and text,
 * and the app's own extras.
 */
public class PushMsgBody {

    private Body body;
    private Extra extra;

    public Body getBody() {
        return body;
    }

    public Extra getExtra() {
        return extra;
    }

    /**
     * The notification's title and text.
     */
    public static class Body {
        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * The app's extras; val is the message id.
     */
    public static class Extra {
        private String val;

        public String getVal() {
            return val;
        }
    }
}
