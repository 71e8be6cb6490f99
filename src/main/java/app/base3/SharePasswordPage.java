/*
 * Shows a QR code for sharing a WiFi network, with a title and subtitle under a fixed toolbar
 * title. initData binds the views, so it must run before loadQrCode or the setters. loadQrCode
 * puts the SSID and password into the query of a share-page URL. It then encodes that whole URL
 * again as the text parameter of an external QR-image service, and loads the resulting image into
 * qrImage with a placeholder.
 */
package app.base3;

import android.widget.ImageView;
import android.widget.TextView;

import app.image.load.ImageLoader;

import com.quamenia.wifipartner.R;

import java.net.URLEncoder;

public class SharePasswordPage extends BasePage {
    public ImageView qrImage;
    public TextView titleText;
    public TextView subtitleText;


    /**
     * Encodes as UTF-8 form data. On any failure it returns an empty string instead of throwing.
     */
    public final String urlEncode(String in) {
        String encoded = "";
        try {
            encoded = URLEncoder.encode(in, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return encoded;
    }

    public void loadQrCode(String ssid,String pass){
        // The double encoding keeps the inner URL's & and = from splitting the outer query.
        // Example: an SSID "a b" becomes "a+b" inside, and that "+" becomes "%2B" in the outer
        // text parameter.
        String text = urlEncode(String.format("https://cdn.example/web/passwordshare/index.html?ssid=%s&password=%s",urlEncode(ssid),urlEncode(pass)));
        String url = "https://www.liantu.com/api.php?el=l&m=30&w=300&text="+text;
        ImageLoader.loadImageSized(url,qrImage, R.drawable.app_share_qr_placeholder,R.drawable.app_share_qr_placeholder);
    }

    public void setTitleText(String text){
        titleText.setText(text);
    }

    public void setSubtitleText(String text){
        subtitleText.setText(text);
    }


    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("分享WiFi给好友");


        titleText = findView(R.id.toptext);
        subtitleText = findView(R.id.bottom_text);
        qrImage = findView(R.id.img_qr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_share_passward;
    }
}
