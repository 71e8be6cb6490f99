/*
 * Decides ad proportions and whether ads or games are switched off, using online params stored by
 * OnlineParamsRepository. getAdsProportion reads the AdsProportion param, or a bundled default,
 * and picks the entry for a Wi-Fi count. loadRvRules parses the RVRule_521 JSON into the static
 * rvRules list. isAdsOff and isGameOff return true when isRvRuleUnavailable does; otherwise, since
 * isLegacyRvRule returns false, they return false without reading currentRule.
 */
package app.util3;

import android.text.TextUtils;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.rvrule.RvRuleBean;

import app.util2.JsonUtil;

import java.util.List;

public class RvRuleConfig {

    public static RvRuleConfig getInstance() {
        if (instance == null) {
            synchronized (RvRuleConfig.class) {
                if (instance == null) {
                    instance = new RvRuleConfig();
                }
            }
        }
        return (instance);
    }

    public static RvRuleConfig instance;

    public static List<RvRuleBean> rvRules;

    /**
     * Read by isAdsOff and isGameOff. Nothing in this class assigns it.
     */
    public static RvRuleBean currentRule;

    public int[] getAdsProportion(int wifiNum) throws Exception {
        String adsProportion=OnlineParamsRepository.getInstance().getOnlineParam("AdsProportion");
        if(TextUtils.isEmpty(adsProportion)){
            adsProportion=App.appContext.getResources().getStringArray(R.array.default_ads_proportion)[0];
        }
        return parseProportion(adsProportion, wifiNum);
    }

    /**
     * Entries are separated by '#' and each has the form "a:b"; the entry at index wifiNum is
     * chosen. "1:9#3:7" with wifiNum 1 gives {3, 7}, and wifiNum 2 is past the end so it returns
     * {0, 10}. A malformed entry throws NumberFormatException or ArrayIndexOutOfBoundsException to
     * the caller.
     */
    public final int[] parseProportion(String adsProportion, int wifiNum) throws Exception {
        int[] proportion = new int[]{0, 10};
        String[] adsProportionList = adsProportion.split("#");
        if (adsProportionList != null && adsProportionList.length > wifiNum) {
            String adsProportionStr = adsProportionList[wifiNum];
            proportion = new int[]
                    {
                            Integer.valueOf(adsProportionStr.split(":")[0]),
                            Integer.valueOf(adsProportionStr.split(":")[1])
                    };
        }
        return proportion;
    }

    public void loadRvRules() {
        String result=OnlineParamsRepository.getInstance().getOnlineParam("RVRule_521");
        // An empty param leaves rvRules as it was, and a parse error is only printed. In both
        // cases rvRules keeps its previous value, which is null at start.
        if(TextUtils.isEmpty(result))return;
        try {
            rvRules = JsonUtil.getInstance().fromJson(result, new com.google.gson.reflect.TypeToken<List<RvRuleBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public  boolean isAdsOff() {
        boolean result=isRvRuleUnavailable();
        if(result){
            return true;
        }
        if(!isLegacyRvRule()){
            return false;
        }
        boolean ret = currentRule != null && !TextUtils.isEmpty(currentRule.ad) && "off".equals(currentRule.ad.toLowerCase());
        return ret;
    }


    public  boolean isGameOff() {
        boolean result=isRvRuleUnavailable();
        if(result){
            return true;
        }
        if(!isLegacyRvRule()){
            return false;
        }
        boolean ret = currentRule != null && !TextUtils.isEmpty(currentRule.game) && "off".equals(currentRule.game.toLowerCase());
        return ret;
    }


    public final boolean isRvRuleUnavailable() {
        // Defaults to true when the failure flag has never been written.
        boolean isFailed= (boolean) PrefsHelper.getInstance().getPref("CACHE", "CACHE_ONLINE_FAILURE",true);
        String configs= OnlineParamsRepository.getInstance().getOnlineParam("RVRule_521");

        // Only one combination returns true: the failure flag is set, RVRule_521 is empty, and no
        // online-param signature is stored. Every other combination returns false, including any
        // case where RVRule_521 is non-empty.
        if(isFailed==false&&TextUtils.isEmpty(configs)){
            return false;
        }
        if(isFailed==true&&TextUtils.isEmpty(configs)&&!TextUtils.isEmpty(OnlineParamsRepository.getInstance().getOnlineParamSignature())){
            return false;
        }
        if(isFailed==true&&TextUtils.isEmpty(configs)&&TextUtils.isEmpty(OnlineParamsRepository.getInstance().getOnlineParamSignature())){
            return true;
        }
        return false;
    }

    /**
     * 是否使用rv_rule策略
     */
    @Deprecated
    public boolean isLegacyRvRule(){
        return false;
    }
}
