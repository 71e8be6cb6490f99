/*
 * Empty class that JsBridge uses as the user type for getUser, startLogin and startWechatAuth.
 */
package app.bridge.web;

public class UserInfo {
}
