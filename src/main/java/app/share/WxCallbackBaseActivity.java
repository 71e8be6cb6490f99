/*
 * Abstract base that extends the share SDK's WeChat callback activity without adding members.
 */
package app.share;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public abstract class WxCallbackBaseActivity extends WXCallbackActivity
{
}
