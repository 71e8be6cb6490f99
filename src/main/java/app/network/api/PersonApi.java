package app.network.api;

import com.quamenia.wifipartner.im.model.ConnSuccPersonModel;
import com.quamenia.wifipartner.model.WiFiBaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface for querying connected/nearby person lists.
 */
public interface PersonApi {

    /**
     * Queries the list of persons connected to a specific WiFi AP.
     *
     * @param params query parameters
     * @return the API call with the list of connected persons
     */
    @GET("http://api.example/api/1003")
    Observable<WiFiBaseModel<List<ConnSuccPersonModel>>> queryConnectedPersons(@QueryMap Map<String,
            Object> params);

    /**
     * Queries the list of nearby persons based on geographic coordinates.
     *
     * @param params query parameters
     * @return the API call with the list of nearby persons
     */
    @GET("http://api.example/api/1004")
    Observable<WiFiBaseModel<List<ConnSuccPersonModel>>> queryNearbyPersons(@QueryMap Map<String,
            Object> params);
}
