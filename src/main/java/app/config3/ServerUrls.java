package app.config3;

/**
 * Pages of the feedback server opened in the in-app browser: cancelling a shared Wi-Fi, and the
 * feedback forms for games, the mall and other web pages. The [WiFiBL*] placeholders are filled
 * in by the browser.
 */
public class ServerUrls {

    public static final String FEEDBACK_HOST = "https://feedback.partner.example";

    public static volatile ServerUrls instance;

    public static ServerUrls getInstance() {
        if (instance == null) {
            synchronized (ServerUrls.class) {
                if (instance == null) {
                    instance = new ServerUrls();
                }
            }
        }
        return instance;
    }

    public String getCancelUrl() {
        return FEEDBACK_HOST + "/activity/feedback/cancel-share?uid=[WiFiBLWID]&token=[WiFiBLTOKEN]";
    }

    public String getGameFeedbackUrl() {
        return FEEDBACK_HOST + "/activity/feedback/game?uid=[WiFiBLWID]&token=[WiFiBLTOKEN]";
    }

    public String getMallFeedbackUrl() {
        return FEEDBACK_HOST + "/activity/feedback/mall?uid=[WiFiBLWID]&token=[WiFiBLTOKEN]";
    }

    /**
     * The report form for a web page; url and title come URL-encoded.
     */
    public String getReportFeedbackUrl(String url, String title) {
        return FEEDBACK_HOST + "/activity/feedback/report?url=" + url + "&title=" + title
                + "&uid=[WiFiBLWID]&token=[WiFiBLTOKEN]";
    }
}
