package app.network3;

import com.quamenia.wifipartner.im.model.ConnSuccPersonModel;
import com.quamenia.wifipartner.model.WiFiBaseModel;

import app.base2.ApiClient;
import app.network.api.PersonApi;
import app.util3.LogUtil;
import app.wifi.sdk.crypto.CipherUtil;
import g.x.a.api.ApiService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Service for fetching connected/nearby person data from the network.
 * <p>
 * Provides methods to query connected persons by SSID or by geographic
 * location, passing the query through {@link CipherUtil#signParams}.
 */
public class NearbyPersonService extends ApiClient {

    private static final String TAG = "IMGetTokenService";

    /**
     * Get OkHttpClient with {@link DecryptInterceptor} added.
     */
    @Override
    public OkHttpClient getClient() {
        return super.getClient().newBuilder()
                .addInterceptor(new DecryptInterceptor())
                .build();
    }

    /**
     * Fetches the list of persons connected to a specific WiFi AP.
     *
     * @param ssid       AP SSID
     * @param bssid      AP BSSID
     * @param pageNumber page number for pagination
     * @param pageSize   number of results per page
     * @return the API call with the list of connected persons
     */
    public Observable<WiFiBaseModel<List<ConnSuccPersonModel>>> fetchConnectedPersonsBySsid(
            String ssid,
            String bssid,
            int pageNumber,
            int pageSize) {
        Map signedParams = ApiService.signedQuery(
                buildSsidQuery(ssid, bssid, pageNumber, pageSize));
        LogUtil.logDebug(TAG, "whd >>params:" + signedParams.toString());
        return getRetrofit()
                .create(PersonApi.class)
                .queryConnectedPersons(signedParams);
    }

    /**
     * Fetches nearby persons based on geographic coordinates.
     *
     * @param latitude   latitude
     * @param longitude  longitude
     * @param pageNumber page number for pagination
     * @param pageSize   number of results per page
     * @return the API call with the list of nearby persons
     */
    public Observable<WiFiBaseModel<List<ConnSuccPersonModel>>> fetchConnectedPersonsByLocation(
            double latitude,
            double longitude,
            int pageNumber,
            int pageSize) {
        Map signedParams = ApiService.signedQuery(
                buildLocationQuery(latitude, longitude, pageNumber, pageSize));
        LogUtil.logDebug(TAG, "whd >>params:" + signedParams.toString());
        return getRetrofit()
                .create(PersonApi.class)
                .queryNearbyPersons(signedParams);
    }

    public final String buildSsidQuery(String ssid, String bssid, int pageNumber, int pageSize) {
        StringBuilder sb = new StringBuilder();
        sb.append("ssid=").append(ssid);
        sb.append("&bssid=").append(bssid);
        sb.append("&page=").append(pageNumber);
        sb.append("&limit=").append(pageSize);
        return sb.toString();
    }

    public final String buildLocationQuery(double latitude, double longitude, int pageNumber, int pageSize) {
        StringBuilder sb = new StringBuilder();
        sb.append("latitude=").append(latitude);
        sb.append("&longitude=").append(longitude);
        sb.append("&page=").append(pageNumber);
        sb.append("&limit=").append(pageSize);
        return sb.toString();
    }
}
