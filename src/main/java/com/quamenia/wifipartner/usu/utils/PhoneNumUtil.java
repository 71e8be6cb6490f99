/*
 * Decides whether the current device's phone number should be filtered, using a JSON rule fetched
 * from the online parameter "PhoneNumFilter537". The rule's type field is checked for the carrier
 * name, and its nums field is applied as a regex to the SIM line number. The carrier name comes
 * from the subscriber ID prefix, then from the static fallbackPhoneNum, then from
 * PhoneNumberHelper, in that order. Any missing rule, parse failure or read failure makes the
 * answer false rather than throwing.
 */
package com.quamenia.wifipartner.usu.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quamenia.wifipartner.App;

import app.util2.JsonUtil;
import app.util2.Logger;
import app.util3.OnlineParamsRepository;
import g.x.a.i0.p1.PhoneNumberHelper;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumUtil {

    /**
     * Only used when the subscriber ID yields no carrier name; it is then matched against the
     * rule's type field, so it must be written in the same form as the carrier names in type.
     */
    public static String fallbackPhoneNum ;

    /**
     * Returns false when the parameter is absent or unparsable, so with no rule configured nothing
     * is filtered.
     */
    public static boolean isNumberFiltered(){
        String s = OnlineParamsRepository.getInstance().getOnlineParam("PhoneNumFilter537");
        if(TextUtils.isEmpty(s)){
            return false;
        }

        NumFilterModel numFilterModel = null;
        try {
            numFilterModel = JsonUtil.getInstance().fromJson(s, NumFilterModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(numFilterModel == null){
            return false;
        }
        Logger.log("登录","过滤类型="+s);

        String operatorNo = null;
        String mOpNum = null;
        try {
            // Both reads may throw without phone-state permission; the exception is swallowed and
            // the values stay null, which later skips the carrier branch and the nums check.
            TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            operatorNo = telephonyManager.getSubscriberId();
            mOpNum = telephonyManager.getLine1Number();
        }catch (Exception e){
            e.printStackTrace();
        }

        String NPhoneNumber= "";
        if(operatorNo!=null){
            // Prefixes 46000 and 46002 both map to the same carrier; an unrecognised or null ID
            // leaves the name empty so the fallbacks below are tried.
            if (operatorNo.startsWith("46000") || operatorNo.startsWith("46002")) {
                //中国移动
                NPhoneNumber = "中国移动";
            } else if (operatorNo.startsWith("46001")) {
                //中国联通
                NPhoneNumber = "中国联通";
            } else if (operatorNo.startsWith("46003")) {
                //中国电信
                NPhoneNumber = "中国电信";
            } else {
                NPhoneNumber = "";
            }
        }

        Logger.log("登录","手机号码="+NPhoneNumber);

        if(TextUtils.isEmpty(NPhoneNumber) && !TextUtils.isEmpty(fallbackPhoneNum)){
            NPhoneNumber = fallbackPhoneNum;
        }

        if(TextUtils.isEmpty(NPhoneNumber)){
            try {
                NPhoneNumber = PhoneNumberHelper.format(PhoneNumberHelper.builder().withContext(App.appContext).withSimContext(App.appContext).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Logger.log("登录","手机号码="+NPhoneNumber);

        // type is matched by substring, so a rule like "中国移动,中国电信" matches either carrier; this
        // branch wins over the nums check.
        if(!TextUtils.isEmpty(numFilterModel.type)
                && !TextUtils.isEmpty(NPhoneNumber)
                && numFilterModel.type.contains(NPhoneNumber)){
            return true;
        } else if(!TextUtils.isEmpty(numFilterModel.nums) && !TextUtils.isEmpty(mOpNum)){
            /* 判断格式是否正确 */
            try {
                // The +86 prefix is stripped first, so a pattern such as ^170 finds "17012345678"
                // whether or not the SIM reports the country code; find() matches anywhere in the
                // number, and an invalid pattern is caught and yields false.
                mOpNum = mOpNum.replace("+86","");
                Pattern p = Pattern.compile(numFilterModel.nums);

                Matcher m = p.matcher(mOpNum);
                if(m.find()){
                    return true;
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * JSON target for the filter rule: nums is a regex for the line number and type a list of
     * carrier names searched by substring.
     */
    public class NumFilterModel implements Serializable{
        public String nums;
        public String type;
    }

}
