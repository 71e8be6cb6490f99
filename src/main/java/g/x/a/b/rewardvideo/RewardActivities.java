/*
 * Holds a fixed list of fully qualified activity class names and tests a name against it by exact
 * string match. Every lifecycle callback is empty, so registering an instance has no effect by
 * itself.
 */
package g.x.a.b.rewardvideo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class RewardActivities implements Application.ActivityLifecycleCallbacks {

    public static String[] rewardActivityNames = new String[] {
        "com.baidu.mobads.sdk.api.MobRewardVideoActivity",
        "com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity",
        "com.kwad.sdk.api.proxy.app.KsRewardVideoActivity",
        "com.kwad.sdk.api.proxy.app.KSRewardLandScapeVideoActivity",
        "com.qq.e.ads.RewardvideoPortraitADActivity",
        "com.qq.e.ads.RewardvideoLandscapeADActivity",
        "com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity",
        "com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity",
        "com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity",
    };

    /**
     * A linear scan using equals on each listed name; a null className returns false, and
     * subclasses or other names never match.
     */
    public static boolean isRewardActivity(String className) {
        for (String rewardActivityName : rewardActivityNames) {
            if(rewardActivityName.equals(className)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
