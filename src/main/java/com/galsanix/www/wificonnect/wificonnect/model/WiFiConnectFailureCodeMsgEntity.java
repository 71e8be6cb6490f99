/*
 * Adds failure codes 1 through 12 to the code/message pair, one for each way a Wi-Fi connect
 * attempt can fail, from timeout and lost connection to short passwords and configuration add,
 * update, save or enable errors. Instances carry one of these codes and a message in the inherited
 * fields.
 */
package com.galsanix.www.wificonnect.wificonnect.model;

public class WiFiConnectFailureCodeMsgEntity extends CodeMsgEntity {

    /**
     * 等待Wi-Fi连接超时
     */
    public final static int WIFI_CONNECT_TIME_OUT = 1;
    /**
     * Wi-Fi处于未激活状态
     */
    public final static int WIFI_CONNECT_INACTIVE = 2;
    /**
     * Wi-Fi丢失连接
     */
    public final static int WIFI_CONNECT_LOST = 3;
    /**
     * 没有Wi-Fi配置
     */
    public final static int WIFI_CONNECT_NO_WIFI_CONFIGURATION = 4;
    /**
     * Wi-Fi密码小于四位
     */
    public final static int WIFI_CONNECT_PASSWD_SAMLL_FOUR = 5;
    /**
     * Wi-Fi密码小于八位
     */
    public final static int WIFI_CONNECT_PASSWD_SAMLL_EIGHT = 6;
    /**
     * Wi-Fi配置安全类型无效
     */
    public final static int WIFI_CONNECT_CONFIGURATION_SECURITY_INVALID = 7;
    /**
     * Wi-Fi配置更新失败
     */
    public final static int WIFI_CONNECT_CONFIGURATION_UPDATE_FAILURE = 8;
    /**
     * Wi-Fi配置加入失败
     */
    public final static int WIFI_CONNECT_CONFIGURATION_ADD_FAILURE = 9;
    /**
     * Wi-Fi配置保存失败
     */
    public final static int WIFI_CONNECT_CONFIGURATION_SAVE_FAILURE = 10;
    /**
     * Wi-Fi配置为空
     */
    public final static int WIFI_CONNECT_CONFIGURATION_IS_NULL = 11;
    /**
     * Wi-Fi配置连接状态启用失败
     */
    public final static int WIFI_CONNECT_CONFIGURATION_NETWORK_ENABLE_FAILURE = 12;

    /**
     * Any int is accepted; the code is not checked against the constants above.
     */
    public WiFiConnectFailureCodeMsgEntity(int code, String msg) {
        super(code, msg);
    }

    /**
     * Leaves the code at 0, which matches none of the constants, and the message null.
     */
    public WiFiConnectFailureCodeMsgEntity() {
    }

}
