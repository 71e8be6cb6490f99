/*
 * Declares one form-encoded POST whose map entries become body fields, with the reply parsed into
 * NewBaseBean.
 */
package app.net.api;

import com.quamenia.wifipartner.model.NewBaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NewBaseApi {

    @FormUrlEncoded
    @POST("https://cfg-one.example/api/1008")
    Observable<NewBaseBean> postCommand(@FieldMap Map<String, Object> params);
}
