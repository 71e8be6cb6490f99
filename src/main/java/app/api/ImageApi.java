package app.api;

import com.quamenia.wifipartner.model.ApiModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.net.api2.AvatarApi;
import app.network4.RequestInterceptor;
import g.x.a.api.ApiService;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The image server: avatar upload, the avatar album, and the URL of a stored image at a style.
 */
public class ImageApi {

    public static final String IMAGE_HOST = "https://img.service.example/avatar/api";

    public AvatarApi avatarApi;

    public ImageApi(AvatarApi avatarApi) {
        this.avatarApi = avatarApi;
    }

    /**
     * Uploads an image file as the new avatar; data is the URL of the stored image.
     */
    public Observable<ApiModel<String>> uploadImage(File file) {
        Map<String, RequestBody> parts = new HashMap<>();
        MediaType text = MediaType.parse("text/plain");
        for (Map.Entry<String, Object> entry : ApiService.signed().entrySet()) {
            parts.put(entry.getKey(), RequestBody.create(text, String.valueOf(entry.getValue())));
        }
        parts.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        return ApiService.checked(avatarApi.uploadAvatar(parts));
    }

    /**
     * Saves the avatar album: the image URLs of UploadAvatarView, in order.
     */
    public Observable<ApiModel<Object>> saveAvatars(String album) {
        return ApiService.checked(avatarApi.submitAvatarInfo(ApiService.signed("album", album)));
    }

    /**
     * The URL of image guid at a style such as "thumb150", through the server-IP override.
     */
    public String getImageUrl(String guid, String style) {
        return RequestInterceptor.rewriteUrl(IMAGE_HOST + "/img/" + style + "/" + guid + ".jpg");
    }
}
