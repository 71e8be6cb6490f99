/*
 * Supplies the FAQ help entry. loadFaq parses the "FAQ_HELP" online parameter as JSON into a
 * FAQHelpModel. When parsing fails or yields nothing, it falls back to buildDefaultFaq, which
 * fills the title and content from string resources and adds a bundled asset icon and a feedback
 * link.
 */
package app.login2;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.usu.msgcenter.model.FAQHelpModel;

import app.util3.OnlineParamsRepository;
import app.util2.JsonUtil;

public class FaqHelper {

    public static FaqHelper instance;

    public static synchronized FaqHelper getInstance() {
        if (instance == null) {
            instance = new FaqHelper();
        }
        return instance;
    }

    public final FAQHelpModel buildDefaultFaq() {
        FAQHelpModel faqHelpModel = new FAQHelpModel();
        faqHelpModel.setTitle(App.getInstance().getString(R.string.settings_new_my_faq_title));
        faqHelpModel.setIcon("file:///android_asset/default_img/icon_wifi_message_help.png");
        faqHelpModel.setContent(App.getInstance().getString(R.string.settings_new_my_faq_content));
        // The bracketed uid and token placeholders stay in the link as literal text; this method
        // does not fill them in.
        faqHelpModel.setGoto_url("https://usu.service.example/activity/feedback/index?uid=[WiFiBLWID]&token=[WiFiBLTOKEN]");
        return faqHelpModel;
    }

    public FAQHelpModel loadFaq() {
        String faqHelpString = OnlineParamsRepository.getInstance().getOnlineParam("FAQ_HELP");
        FAQHelpModel faqHelpModel;
        try {
            // Either a thrown parse error or a null parse result ends in buildDefaultFaq, so
            // loadFaq never returns null.
            faqHelpModel = JsonUtil.getInstance().fromJson(faqHelpString, FAQHelpModel.class);
        } catch (Throwable e) {
            faqHelpModel = null;
            try {
                e.printStackTrace();
            } catch (Throwable thr) {
                return buildDefaultFaq();
            }
        }
        if (faqHelpModel == null) {
            faqHelpModel = buildDefaultFaq();
        }
        return faqHelpModel;
    }
}
