/*
 * Stores and queries message-center entries (WifiNetwork rows) through a greenDAO DAO taken from
 * the app's write session and another from its read session, and parses message text and urls.
 * Writers such as saveMsg and markReadAndNotify persist a change and then post MsgCenterEmpty and
 * CheckUnreadEvent on the app event bus so listeners can refresh unread state. The count and
 * lookup methods build queries on the read DAO and cast greenDAO's long counts to int.
 * insertWebMsg chains parseZlMsgId, createMsg and saveMsg to turn a url into a stored message.
 */
package app.database;

import android.text.TextUtils;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.database.dao.MsgCenterDao;
import com.quamenia.wifipartner.event.CheckUnreadEvent;

import app.converter.StringListConverter;
import app.model2.WifiNetwork;
import app.msgcenter.data.MsgCenterEmpty;
import app.util2.Logger;
import app.util3.AppUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * 消息中心功能封装类
 */
public class MsgCenterManager {

    /**
     * Lazily created by getInstance; volatile so the double-checked locking there publishes a
     * fully constructed instance.
     */
    public static volatile MsgCenterManager instance = null;
    public MsgCenterDao writeDao;
    public MsgCenterDao readDao;
    public static Pattern digitPattern = Pattern.compile("[\\d]+");

    /**
     * Reads both DAOs from App.getInstance(), so the App instance and its sessions must exist
     * before the first getInstance call.
     */
    public MsgCenterManager() {
        writeDao = App.getInstance().getWriteSession().getMsgCenterDao();
        readDao = App.getInstance().getReadSession().getMsgCenterDao();
    }

    public static MsgCenterManager getInstance() {
        if (instance == null) {
            synchronized (MsgCenterManager.class) {
                if (instance == null) {
                    instance = new MsgCenterManager();
                }
            }
        }
        return instance;
    }

    /**
     * 消息中心页面查询消息接口
     *
     * @param type  消息类型
     * @param pager 页码，pager是从0开始
     * @param count 每页条数
     */
    public List<WifiNetwork> pageByType(int type, int pager, int count) {
        // With pager 2 and count 20 the offset is 40, so rows 41 to 60 of the type are returned,
        // newest first by Time.
        int offset = pager * count;
        List<WifiNetwork> resultList = readDao.queryBuilder()
                .where(MsgCenterDao.Properties.Type.eq(type))
                .offset(offset)
                .limit(count)
                .orderDesc(MsgCenterDao.Properties.Time)
                .list();
        return resultList;
    }

    /**
     * 查询消息中心所有的分组（按名称）
     */
    public List<WifiNetwork> listGroupedByName() {
        // The raw condition is spliced into the WHERE clause, giving "WHERE 1 GROUP BY NAME": one
        // row per name, whose other columns come from whichever row of the group SQLite picks.
        return readDao.queryBuilder().where(new WhereCondition.StringCondition("1 GROUP BY NAME")).list();
    }

    /**
     * 查询消息中心所有的分组（按类型）
     */
    public List<WifiNetwork> listGroupedByType() {
        return readDao.queryBuilder().where(new WhereCondition.StringCondition("1 GROUP BY TYPE")).list();
    }

    /**
     * 按照名称去查最新的一条
     */
    public WifiNetwork findLatestByName(String name) {

        // Loads every match sorted newest first and keeps the head; returns null when nothing has
        // this name.
        List<WifiNetwork> list = readDao.queryBuilder()
                .where(MsgCenterDao.Properties.Name.eq(name))
                .orderDesc(MsgCenterDao.Properties.Time)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 按照类型去查最新的一条
     */
    public WifiNetwork findLatestByType(int type) {
        List<WifiNetwork> list = readDao.queryBuilder()
                .where(MsgCenterDao.Properties.Type.eq(type))
                .orderDesc(MsgCenterDao.Properties.Time)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 按照标题+内容+跳转链接去查最新的一条
     */
    public WifiNetwork findLatestByTitleContentUrl(String title, String content, String url) {
        // The three conditions are ANDed, so only rows where title, content and url all equal the
        // arguments count.
        List<WifiNetwork> list = readDao.queryBuilder()
                .where(MsgCenterDao.Properties.Title.eq(title))
                .where(MsgCenterDao.Properties.Content.eq(content))
                .where(MsgCenterDao.Properties.Url.eq(url))
                .orderDesc(MsgCenterDao.Properties.Time)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据名称设置已读
     */
    public void markReadByName(String name) {
        // Each unread match goes through markReadAndNotify, which updates one row and posts two
        // events, so N unread rows produce N updates and 2N events.
        List<WifiNetwork> dataList = readDao.queryBuilder().where(MsgCenterDao.Properties.IsReader.eq(false))
                .where(MsgCenterDao.Properties.Name.eq(name)).list();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (WifiNetwork msg : dataList) {
            msg.setConnected(true);
            markReadAndNotify(msg);
        }
    }

    /**
     * 根据消息类型设置已读
     */
    public void markReadByType(int type) {
        // Same flow as markReadByName, but filtered by type and queried through the write DAO.
        List<WifiNetwork> dataList = writeDao.queryBuilder().where(MsgCenterDao.Properties.IsReader.eq(false))
                .where(MsgCenterDao.Properties.Type.eq(type)).list();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (WifiNetwork msg : dataList) {
            msg.setConnected(true);
            markReadAndNotify(msg);
        }
    }

    /**
     * 标记已读，触发事件 MsgCenterEmpty & CheckUnreadEvent
     */
    public void markReadAndNotify(WifiNetwork msg) {
        // Sets the connected flag and persists the whole entity with update, so the entity must
        // already have a stored key.
        msg.setConnected(true);
        writeDao.update(msg);
        AppUtil.getEventBus().post(new MsgCenterEmpty());
        AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));
    }

    /**
     * 根据名称和消息内容，设置点击已处理
     */
    public void markClickMonitorByNameContent(String name, String content) {
        // Every row matching both name and content is flagged, not only the newest one.
        List<WifiNetwork> dataList = writeDao.queryBuilder()
                .where(MsgCenterDao.Properties.Name.eq(name))
                .where(MsgCenterDao.Properties.Content.eq(content))
                .list();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (WifiNetwork msg : dataList) {
            msg.setOnline(true);
            updateFlag(msg, false);
        }
    }

    /**
     * 根据名称和展示链接，设置展示已处理
     */
    public void markImpressionByName(String name, List<String> impressionList) {
        // The list is matched as its single database string, so only rows whose stored
        // ImpressionUrl equals that exact string match; an empty conversion ends the call with no
        // writes.
        String beforeSetList = new StringListConverter().convertToDatabaseValue(impressionList);
        if (TextUtils.isEmpty(beforeSetList)) {
            return;
        }
        List<WifiNetwork> dataList = writeDao.queryBuilder()
                .where(MsgCenterDao.Properties.Name.eq(name))
                .where(MsgCenterDao.Properties.ImpressionUrl.eq(beforeSetList))
                .list();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (WifiNetwork msg : dataList) {
            msg.setBlocked(true);
            updateFlag(msg, true);
        }
    }

    /**
     * @param msg
     * @param isImpression true 为展示已处理，false 为点击已处理
     */
    public final void updateFlag(WifiNetwork msg, boolean isImpression) {
        // true sets the blocked flag and false sets the online flag; update then writes every
        // column of the entity, not just the flag.
        if (isImpression) {
            msg.setBlocked(true);
        } else {
            msg.setOnline(true);
        }
        writeDao.update(msg);
    }

    /**
     * 按名称和展示链接查询，是否没有展示未处理的消息
     */
    public boolean isNewByNameImpression(String name, List<String> impressionList) {
        // An empty converted list returns true without querying.
        String beforeSetList = new StringListConverter().convertToDatabaseValue(impressionList);
        if (TextUtils.isEmpty(beforeSetList)) {
            return true;
        }
        List<WifiNetwork> dataList = readDao.queryBuilder()
                .where(MsgCenterDao.Properties.IsExpression.eq(false))
                .where(MsgCenterDao.Properties.Name.eq(name))
                .where(MsgCenterDao.Properties.ImpressionUrl.eq(beforeSetList))
                .list();
        // Clears the read DAO's identity cache so later queries load fresh entities rather than
        // cached instances.
        readDao.detachAll();
        int size = 0;
        if (dataList != null && !dataList.isEmpty()) {
            size = dataList.size();
        }
        // true only when no row with IsExpression false matches the name and exact impression
        // string.
        return size <= 0;
    }

    /**
     * 按名称和消息内容查询，是否没有点击未处理的消息
     * @return 没有点击未处理的记录时为 true
     */
    public boolean isNewByNameContent(String name, String content) {
        // Same pattern as isNewByNameImpression but filtered on IsClickMonitor, and without
        // clearing the cache.
        List<WifiNetwork> dataList = readDao.queryBuilder()
                .where(MsgCenterDao.Properties.IsClickMonitor.eq(false))
                .where(MsgCenterDao.Properties.Name.eq(name))
                .where(MsgCenterDao.Properties.Content.eq(content))
                .list();
        int size = 0;
        if (dataList != null && !dataList.isEmpty()) {
            size = dataList.size();
        }
        return size <= 0;
    }

    public int countByType(int type) {
        long count = readDao.queryBuilder()
                .where(MsgCenterDao.Properties.Type.eq(type))
                .count();
        return (int) count;
    }

    /**
     * Counts every stored message, read or not.
     */
    public int countAll() {
        return (int) readDao.queryBuilder().count();
    }

    /**
     * Counts the messages already marked read; countAll() minus this is the unread count.
     */
    public int countRead() {
        long count = readDao.queryBuilder()
                .where(MsgCenterDao.Properties.IsReader.eq(true))
                .count();
        return (int) count;
    }

    /**
     * Combined with the unread filter, the GROUP BY yields one row per type that still has unread
     * messages, so the list size is the number of such types.
     */
    public int countUnreadGroups() {
        List<WifiNetwork> list = readDao.queryBuilder()
                .where(MsgCenterDao.Properties.IsReader.eq(false))
                .where(new WhereCondition.StringCondition("1 GROUP BY TYPE"))
                .list();
        return list == null ? 0 : list.size();
    }

    public int countUnreadByType(int type) {
        long count = readDao.queryBuilder()
                .where(MsgCenterDao.Properties.IsReader.eq(false))
                .where(MsgCenterDao.Properties.Type.eq(type))
                .count();
        return (int) count;
    }

    /**
     * 未读消息计数（ 排除百度-中联 ）
     */
    public int countUnreadExcludingBaidu() {
        // Unread rows whose Title is exactly the fixed string are left out of the count.
        long count = readDao.queryBuilder()
                .where(MsgCenterDao.Properties.IsReader.eq(false))
                .where(MsgCenterDao.Properties.Title.notEq("baidu-dradera"))
                .count();
        return (int) count;
    }

    /**
     * Counts name groups whose newest message has a displayable type and whose connected flag is
     * not TRUE; a null flag counts as pending.
     */
    public int countPendingDisplay() {
        int pendingCount = 0;
        List<WifiNetwork> dataList = listGroupedByName();
        if (dataList == null || dataList.isEmpty()) {
            return pendingCount;
        }
        WifiNetwork latest;
        for (WifiNetwork msg : dataList) {
            // The group row's ssid value is passed as the name to look up the newest row of that
            // group.
            latest = findLatestByName(msg.getSsid());
            if (latest != null) {
                if (isDisplayableType(latest)) {
                    if (!Boolean.TRUE.equals(latest.getConnected())) {
                        pendingCount++;
                    }
                }
            }
        }
        return pendingCount;
    }

    /**
     * true only for the seven listed type codes; every other type, including 915 from
     * insertWebMsg, is false.
     */
    public boolean isDisplayableType(WifiNetwork msg) {
        boolean isOkay =
                msg.getType() == 911
                        || msg.getType() == 912
                        || msg.getType() == 918
                        || msg.getType() == 906
                        || msg.getType() == 907
                        || msg.getType() == 908
                        || msg.getType() == 909;
        return isOkay;
    }

    /**
     * insertOrReplace overwrites a row with the same key, then the same two events as
     * markReadAndNotify are posted.
     */
    public void saveMsg(WifiNetwork wifiNetwork) {
        writeDao.insertOrReplace(wifiNetwork);
        AppUtil.getEventBus().post(new MsgCenterEmpty());
        AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));
    }

    /**
     * 保存网页消息；url 以 zlmsgid=数字 结尾时，以该数字作为消息类型
     */
    public void insertWebMsg(String encodeSsid, String bssid, String url, boolean isManual) {
        String title;
        int type = 0;
        // A url that mentions zlmsgid but does not end in zlmsgid= followed by digits gets -1 from
        // parseZlMsgId and falls to the default branch.
        if (url.contains("zlmsgid") && -1 != parseZlMsgId(url)) {
            type = parseZlMsgId(url);
            title = app.msgcenter.data.MsgCenterManager.getInstance().getDefaultTitle(type);
        } else {
            title = "最新推荐";
            // 默认的网页消息类型
            type = 915;
        }
        // zlmsgid=0 gives type 0, and a type with an empty default title also leaves nothing
        // stored.
        if (type == 0 || TextUtils.isEmpty(title)) {
            return;
        }
        Logger.d("TAG", "xyz >>insertWebMsgToDB : " + url);
        try {
            // encodeSsid lands in createMsg's bssid parameter and bssid in its ssid parameter; any
            // exception from creating or saving is printed and dropped.
            WifiNetwork existCmsBubble = createMsg(title, encodeSsid, bssid, url, type, isManual);
            saveMsg(existCmsBubble);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void deleteByType(int type) {
        // Rows are read through the read DAO and deleted one at a time through the write DAO.
        List<WifiNetwork> resultList = readDao.queryBuilder()
                .where(MsgCenterDao.Properties.Type.eq(type))
                .list();
        if (resultList == null || resultList.isEmpty()) {
            return;
        }
        for (WifiNetwork m : resultList) {
            writeDao.delete(m);
        }
    }

    /**
     * 创建消息
     *
     * @param type       消息类型
     * @param isAutoPush 写入已读标记
     */
    public WifiNetwork createMsg(String title, String bssid, String ssid, String content, int type, boolean isAutoPush) {
        // Parameters map to the entity as title to ssid, bssid to bssid, ssid to password, content
        // to macAddress; lastSeen is the current time and the connected flag takes isAutoPush.
        WifiNetwork msg = new WifiNetwork();
        msg.setSsid(title);
        msg.setBssid(bssid);
        msg.setPassword(ssid);
        msg.setMacAddress(content);
        msg.setType(type);
        msg.setLastSeen(System.currentTimeMillis());
        msg.setConnected(isAutoPush);
        return msg;
    }

    /**
     * 创建消息，点击和展示标记均置为未处理
     *
     * @param type           消息类型
     * @param isAutoPush     写入已读标记
     * @param impressionList 展示链接
     */
    public WifiNetwork createFullMsg(String title, String bssid, String ssid, String description, int type,
                                     boolean isAutoPush, String pic1, String pic2, int portal,
                                     boolean cms, List<String> pics, List<String> impressionList) {
        // online and blocked start false; these are the flags updateFlag later sets to true.
        WifiNetwork msg = createMsg(title, bssid, ssid, description, type, isAutoPush);
        msg.setIpAddress(pic1);
        msg.setGateway(pic2);
        msg.setSignalLevel(portal);
        msg.setTrusted(cms);
        msg.setOnline(false);
        msg.setBlocked(false);
        msg.setTags(pics);
        msg.setPorts(impressionList);
        return msg;
    }

    /**
     * 判断是否为“非常遗憾离大神还差一步”这条消息
     */
    public boolean isFarewellMessage(String isToast) {
        // Exact string match; a null argument gives false rather than an exception.
        boolean flag = "非常遗憾离大神还差一步".equals(isToast);
        return flag;
    }

    /**
     * 解析 url 末尾的 zlmsgid=***，没有时返回 -1
     */
    public final int parseZlMsgId(String url) {
        // The $ anchor means the id must end the url: a url ending in zlmsgid=912 yields 912,
        // while one ending in zlmsgid=912x yields -1.
        Pattern MsgCnterInfoPattern = Pattern.compile("zlmsgid=[0-9]+$");
        Matcher MsgCnterInfoMatcher = MsgCnterInfoPattern.matcher(url);
        if (MsgCnterInfoMatcher.find()) {
            String zlmsgidStr = MsgCnterInfoMatcher.group(0);
            String[] arr = zlmsgidStr.split("=");
            return Integer.valueOf(arr[1]);
        }
        return -1;
    }

    /**
     * 通过正则解析，判断这条信息是否属于热点解锁消息
     */
    public boolean matchesUnlockMessage(String resultData) {
        // find searches anywhere in the text; the greedy .* between brackets accepts any
        // characters, including other brackets.
        Pattern succeedPattern = Pattern.compile("您申请的热点\\[.*\\]已被成功解锁, 赶紧使用WiFi伴侣来连接吧>>");
        Matcher succeedMatcher = succeedPattern.matcher(resultData);
        boolean isUnlockMsg = succeedMatcher.find();
        return isUnlockMsg;
    }

    /**
     * 通过正则解析，判断这条信息是否属于成为热点主人的消息
     */
    public boolean matchesCongratsMessage(String result) {
        Pattern pattern = Pattern.compile("恭喜您成为\\[.*\\]的主人");
        Matcher matcher = pattern.matcher(result);
        boolean isCongratsMsg = matcher.find();
        return isCongratsMsg;
    }

    /**
     * 提取方括号中的内容
     */
    public String extractBracketContent(String encryptedStr) {
        String ssid = "";
        // The pattern is greedy, so "a[x]b[y]" gives "x]b[y", from the first [ to the last ]; no
        // brackets gives "".
        Pattern encryptSsidPattern = Pattern.compile("\\[.*\\]");
        Matcher encryptSsidMatcher = encryptSsidPattern.matcher(encryptedStr);
        try {
            if (encryptSsidMatcher.find()) {
                ssid = encryptSsidMatcher.group(0).substring(1, encryptSsidMatcher.group(0).length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }

    /**
     * 提取 "]," 之后的第一个数字
     */
    public String parseNumberAfterBracket(String encryptedStr) {
        String ssid = "";
        try {
            // For "[abc], 12 s" the part after "]," is " 12 s" and the first digit run "12" is
            // returned; without "]," arr[1] throws and "" is returned.
            String[] arr = encryptedStr.split("],");
            Matcher digitMatcher = digitPattern.matcher(arr[1]);
            if (digitMatcher.find()) {
                ssid = digitMatcher.group(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }

    /**
     * 提取第一个全角逗号之前、全角冒号之后的内容
     */
    public String parseColonValue(String urlContent) {
        String rawUrl = "";
        try {
            // Only the text before the first full-width comma is searched; for "链接：abc，x" the
            // result is "abc", and with no full-width colon it is "".
            String content = urlContent.split("，")[0];
            Pattern parsePattern = Pattern.compile("\\：.*");
            Matcher parseMatcher = parsePattern.matcher(content);
            if (parseMatcher.find()) {
                rawUrl = parseMatcher.group(0).substring(1, parseMatcher.group(0).length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rawUrl;
    }
}
