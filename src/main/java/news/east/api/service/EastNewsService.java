/*
 * Retrofit declarations for the two POST calls: a parameterless key request and a form-encoded
 * news request. The map values go into the form without further URL encoding, and the absolute
 * URLs override any base URL.
 */
package news.east.api.service;

import com.quamenia.wifipartner.news.model.EastKeyModel;
import com.quamenia.wifipartner.news.model.EastNewsListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EastNewsService {

    @POST("http://newsapicom.dftoutiao.com/newskey/code")
    Observable<EastKeyModel> requestKey();

    @POST("http://newsapicom.dftoutiao.com/newsapi/newspool")
    @FormUrlEncoded
    Observable<EastNewsListBean> fetchNewsPool(@FieldMap(encoded = true) Map<String, String> params);
}
