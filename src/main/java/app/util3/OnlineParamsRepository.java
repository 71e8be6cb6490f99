/*
 * Persists server-provided settings and builds the requests that fetch them. The menu signature
 * lives in SpUtil's default preferences. The online params and their signature live in
 * PrefsHelper's ONLINE_PARAM group, one preference per key. Both fetch methods send the stored
 * signature with the request and subscribe on the RxJava io scheduler, and neither stores the
 * response.
 */
package app.util3;

import android.support.v4.util.ArrayMap;

import com.quamenia.wifipartner.model.OnlineParamsModel;
import com.quamenia.wifipartner.model.WiFiBaseModel;
import com.dradera.menu.model.NewMenuDataModel;

import app.util2.SpUtil;

import java.util.Iterator;
import java.util.Map;

public class OnlineParamsRepository {
    public static OnlineParamsRepository instance;

    public static OnlineParamsRepository getInstance() {
        if (instance == null)
            instance = new OnlineParamsRepository();
        return instance;
    }

    public String getOmcMenuSignature() {
        // Null until a signature has been saved, so the first menu request sends null.
        return SpUtil.getDefault().getString("SP_OMC_MENU_SIGNATURE", null);
    }

    public void setOmcMenuSignature(String omcMenuSignature) {
        SpUtil.getDefault().putString("SP_OMC_MENU_SIGNATURE", omcMenuSignature);
    }

    public String getOnlineParamSignature() {
        return PrefsHelper.getInstance().getPref("ONLINE_PARAM","ONLINE_PARAM_SIGNATURE","");

    }

    public void setOnlineParamSignature(String onlineParamSignature){
        PrefsHelper.getInstance().putPref("ONLINE_PARAM","ONLINE_PARAM_SIGNATURE",onlineParamSignature);
    }
    public String getOnlineParam(String key){
        // A missing key reads as "".
        return PrefsHelper.getInstance().getPref("ONLINE_PARAM",key,"");

    }
    public void saveOnlineParams(ArrayMap<String,String> datas){
        // Writes each entry separately, so stored keys absent from the map keep their old values
        // and the map is merged rather than replacing the group.
        if(datas==null||datas.isEmpty()){
            return;
        }
        Iterator<Map.Entry<String,String>> iterator=datas.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String,String> data=iterator.next();
            saveOnlineParam(data.getKey(),data.getValue());
        }
    }
    public final void saveOnlineParam(String key,String value){
        PrefsHelper.getInstance().putPref("ONLINE_PARAM",key,value);
    }
    public io.reactivex.Observable<WiFiBaseModel<NewMenuDataModel>> fetchMenuData(boolean isDataVer2) {
        return AppUtil.getDataManager().getApi().getMenuData(getInstance().getOmcMenuSignature(), isDataVer2)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
    public io.reactivex.Observable<WiFiBaseModel<OnlineParamsModel>>fetchOnlineParams(){
        return AppUtil.getDataManager().getApi().getOnlineParams(getInstance().getOnlineParamSignature())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
