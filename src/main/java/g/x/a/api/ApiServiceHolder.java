package g.x.a.api;

import app.api.ImageApi;
import app.net.api2.AvatarApi;
import app.network3.NearbyPersonService;
import news.east.api.EastNewsApi;

/**
 * Holds the app's server clients, made on first use: the app API, the image server, the people
 * (connected / nearby) service and the news service. AppUtil.getDataManager() returns it.
 */
public class ApiServiceHolder {

    public static ApiServiceHolder instance;

    public ApiService api;
    public ImageApi imageApi;
    public NearbyPersonService personService;
    public EastNewsApi newsApi;

    public static synchronized ApiServiceHolder getInstance() {
        if (instance == null) {
            instance = new ApiServiceHolder();
        }
        return instance;
    }

    public synchronized ApiService getApi() {
        if (api == null) {
            api = new ApiService();
        }
        return api;
    }

    public synchronized ImageApi getImageApi() {
        if (imageApi == null) {
            imageApi = new ImageApi(getApi().getRetrofit().create(AvatarApi.class));
        }
        return imageApi;
    }

    public synchronized NearbyPersonService getPersonService() {
        if (personService == null) {
            personService = new NearbyPersonService();
        }
        return personService;
    }

    public synchronized EastNewsApi getNewsApi() {
        if (newsApi == null) {
            newsApi = new EastNewsApi();
        }
        return newsApi;
    }
}
