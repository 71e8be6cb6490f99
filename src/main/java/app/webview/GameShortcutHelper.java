/*
 * Holds the share data of the current game page and turns pages into home-screen shortcuts.
 * parseContent clears the stored icon, image address and description, then tries to read them from
 * the page HTML through extractById. When that finds no image address and the page URL qualifies,
 * fetchGameInfo derives a game id from the URL, and a PageFetcher thread downloads an info page
 * and parses it the same way. createShortcut appends uid and token placeholders to the URL and
 * hands it to installShortcut, which broadcasts the launcher's install-shortcut intent with a
 * scaled icon. The fields are public, shared through a lazily created singleton, and written both
 * by callers and by the PageFetcher thread.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.widget.Toast;

import com.quamenia.wifipartner.R;

import org.apache.commons.lang.StringEscapeUtils;
import app.util3.LogUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameShortcutHelper {
    public volatile static GameShortcutHelper instance = null;

    /**
     * Icon used for shares and shortcuts; createShortcut loads it from resources when it is null,
     * and parseContent resets it to null.
     */
    public Bitmap defaultIcon = null;

    /**
     * Image address read from the element with id wx_share_img; a non-empty value is what makes
     * parseShareContent report success.
     */
    public String shareImageUrl = "";

    /**
     * Description text read from the page by parseShareContent and used by the floating menu's
     * share item.
     */
    public String shareDescription = "";

    public static GameShortcutHelper getInstance() {
        if (instance == null) {
            synchronized (GameShortcutHelper.class) {
                if (instance == null) {
                    instance = new GameShortcutHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns quietly when the URL or the title is empty. A title containing underscores keeps
     * only the part before the first one, so "Puzzle_Center" becomes "Puzzle" and "_abc" becomes
     * empty.
     */
    public void createShortcut(Context context, String title, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            return;
        }
        if (title == null) {
            title = "";
        }
        if (title.contains("_")) {
            String[] split = title.split("_");
            title = split[0];
        }
        if (defaultIcon == null) {
            // Decoded once and cached in the shared field, so later shortcuts and shares reuse it
            // until parseContent clears it.
            defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share_image);
        }
        String wftag = "";
        if (!url.contains(wftag)) {
            url += wftag;
        }
        // The uid and token tags are always appended with a leading '&'; these bracketed tags are
        // the same placeholders that UrlParamFiller replaces.
        wftag = "&uid=[WiFiBLWID]&tk=[WiFiBLTOKEN]";
        url = url + wftag;
        installShortcut(context, title, url, defaultIcon, true);
    }

    /**
     * Builds the intent the shortcut will launch: a custom action carrying the title, the URL and
     * a shortcut flag, set to clear activities above its target. It wraps that intent, the name
     * and the icon in the launcher's INSTALL_SHORTCUT broadcast, with duplicates allowed. Any
     * failure shows the failure toast, and a failure of that toast is only logged.
     */
    public void installShortcut(Context context, String webTitle, String webUrl, Bitmap Icon, boolean needWarn) {
        try {
            // Scaled first so that an icon wider than 192 px is shrunk before it is put into the
            // intent extras.
            Icon = scaleIcon(Icon);
            Intent shortcutIntent = new Intent("com.zennora.action.shortcut");
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            shortcutIntent.putExtra("WEB_TITLE", webTitle);
            shortcutIntent.putExtra("WEB_URL", webUrl);
            shortcutIntent.putExtra("EXTRA_SHORTCUT", true);
            LogUtil.logDebug("TAG", "whd >>gameURL:" + webUrl);
            // addShortcutIntent是安装快捷方式
            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 快捷方式名称
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, webTitle);
            addShortcutIntent.putExtra("duplicate", true); // 是否允许重复创建
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, Icon); // 快捷图标
            // Success is reported as soon as the broadcast is sent; whether the launcher accepts
            // it is not checked.
            context.sendBroadcast(addShortcutIntent);
            if (needWarn) {
                Toast.makeText(context, R.string.shortcut_added, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Toast.makeText(context, R.string.shortcut_failed, Toast.LENGTH_LONG).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Unescapes Java-style escapes such as \" in the HTML, then finds the first div whose id
     * attribute equals id, and returns the text between the end of its opening tag and the first
     * closing div. The id goes into the regex unquoted, so regex characters in it act as syntax.
     * Without DOTALL, '.' stops at line breaks, so a div spanning lines is not found. Empty input
     * or no match gives an empty string.
     */
    public String extractById(String htmlContent, String id) {
        if (TextUtils.isEmpty(htmlContent)) {
            return "";
        }
        htmlContent = StringEscapeUtils.unescapeJava(htmlContent);
        String reg = "<div[^>]+?id=\"" + id + "\"+.*?>.*?</div>";
        Matcher matcher = Pattern.compile(reg).matcher(htmlContent);
        String descMatchText = "";
        if (matcher.find()) {
            descMatchText = matcher.group(0);
        }
        if (TextUtils.isEmpty(descMatchText)) {
            return "";
        }
        // The first '>' in the match ends the opening tag, because the pattern allows no '>'
        // before id. For example, <div id="x">Hi</div> gives Hi. A nested div cuts the text at the
        // first closing tag.
        descMatchText = descMatchText.substring(descMatchText.indexOf(">") + 1, descMatchText.indexOf("</div>"));
        return descMatchText;
    }

    /**
     * Clears all three share fields first, so data from an earlier page is dropped before the new
     * page is read.
     */
    public void parseContent(String content, String pageURL) {
        defaultIcon = null;
        shareImageUrl = "";
        shareDescription = "";
        boolean contentParsed = parseShareContent(content);
        if (!contentParsed) {
            if (TextUtils.isEmpty(pageURL)) {
                return;
            }
            // 在分享页无法获取时，抓取信息页的分享链接
            if (pageURL.contains("")
                    && pageURL.contains("")) {
                fetchGameInfo(pageURL);
            }
        }
    }

    /**
     * Returns true only when an image address was found; the description is stored either way, and
     * on failure defaultIcon is reset to null.
     */
    public boolean parseShareContent(String content) {
        shareDescription = extractById(content, "");
        shareImageUrl = extractById(content, "wx_share_img");
        if (!TextUtils.isEmpty(shareImageUrl)) {
            new Thread(new Runnable() {
                @Override
                public void run() {}
            }).start();
            return true;
        } else {
            defaultIcon = null;
        }
        return false;
    }

    /**
     * True when the URL carries wf_screen=1 or currentLocked is set; an empty URL gives false even
     * when currentLocked is true.
     */
    public boolean shouldScreenshot(String url, boolean currentLocked) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean result = (url.contains("wf_screen=1"));
        if (result) {
            return true;
        }
        if (currentLocked) {
            return true;
        }
        return false;
    }

    /**
     * An empty or null URL is never treated as a game link.
     */
    public boolean isGameLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean result = (url.contains("") && url.contains(""));
        if (result) {
            return true;
        }
        return false;
    }

    /**
     * Downloads one page and feeds it to parseShareContent on the outer instance; it blocks on the
     * network, so fetchGameInfo runs it on its own thread.
     */
    public class PageFetcher
            implements Runnable {
        public String url;

        public PageFetcher(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            StringBuffer sb = new StringBuffer();
            BufferedReader in = null;

            try {
                URL url = new URL(this.url);
                URLConnection urlconn = url.openConnection();

                urlconn.setRequestProperty("accept", "*/*");
                urlconn.setRequestProperty("connection", "Keep-Alive");
                urlconn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                // Only the connect timeout is set; reads use the connection's default.
                urlconn.setConnectTimeout(5000);
                DataInputStream dataInputStream = new DataInputStream(urlconn.getInputStream());

                in = new BufferedReader(new InputStreamReader(dataInputStream, "UTF-8"));

                String line = null;
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                // Results land in the shared fields from this background thread with no callback,
                // so readers see them only once the fetch has finished.
                if (!TextUtils.isEmpty(sb.toString())) {
                    GameShortcutHelper.this.parseShareContent(sb.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the reader also closes the wrapped connection stream.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Derives a game id from one of two URL shapes and starts a PageFetcher for the matching info
     * page; nothing happens when no id is found.
     */
    public void fetchGameInfo(String url) {
        String gameId = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http://open13.game.4177.com/game")) {
                int startIndex = url.indexOf("_");
                int endIndex = url.indexOf("?");
                // The id sits between the first '_' and the first '?', so ".../game_123?x=1" gives
                // "123". A missing '?' makes endIndex -1, the check fails and no id is set.
                if (startIndex + 1 < endIndex) {
                    gameId = url.substring(startIndex + 1, endIndex);
                }
            } else if (url.contains("http://open13.game.4177.com/h5")) {
                int startIndex = url.indexOf("");
                int endIndex = url.indexOf("/index");
                if (startIndex + 3 < endIndex) {
                    gameId = url.substring(startIndex + 3, endIndex);
                }
            }
        }
        if (!TextUtils.isEmpty(gameId)) {
            String shareContentURL = "http://open13.game.4177.com/info/" + gameId + ".html";
            new Thread(new PageFetcher(shareContentURL)).start();
        }
    }

    /**
     * Caps the width at 192 px and keeps the aspect ratio: for example, 384x256 gives scalar 2 and
     * a 192x128 result. Icons 192 px wide or narrower are returned unchanged. extractThumbnail
     * centre-crops to the requested size, and since the ratio is kept, nothing is cut.
     */
    public final Bitmap scaleIcon(Bitmap icon) {
        int height = icon.getHeight();
        int width = icon.getWidth();
        if (width > 192) {
            float scalar = width / 192.0f;
            icon = ThumbnailUtils.extractThumbnail(icon, 192, (int) (height / scalar));
        }
        return icon;
    }

}
