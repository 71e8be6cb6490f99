package app.menu;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.NewMenuModel;

import java.io.IOException;
import java.util.ArrayList;

import app.util2.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description: 从网络上一段文字，复制到粘贴板
 */
public class CopyContentMenuManager extends BaseAdMenuManager {

    public Context mContext;

    public CopyContentMenuManager(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Never returns a menu set: every path returns null. The side effect is an async GET of the
     * first item's goto_url, with the response text copied to the clipboard. Each call sends a new
     * request.
     */
    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> content) {

        ArrayList<NewMenuModel> list = super.buildMenuSet(content);

        // Any missing piece (list, first menu, items, primary or goto_url) returns null with no
        // request sent.
        if(list == null || list.size() <=0){
            return null;
        }
        NewMenuModel newMenuModel = list.get(0);//总是取第一条数据
        if(newMenuModel == null){
            return null;
        }
        ArrayList<MenuItemModel> items = newMenuModel.items;
        if(items == null || items.size() == 0){
            return null;
        }
        if (newMenuModel.items.get(0).primary == null || TextUtils.isEmpty(newMenuModel.items.get(0).primary.goto_url)) {
            return null;
        }
        String url = newMenuModel.items.get(0).primary.goto_url;
        Logger.info("复制","url: "+ url);
        try {

            Request request = new Request.Builder().url(url).build();
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    Logger.info("复制","onFailure: ");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only HTTP 200 with a body is copied; other codes are dropped without
                    // logging.
                    if (response != null && response.code() == 200 && response.body() != null) {
                        // Read on OkHttp's worker thread. The clipboard is set on the UI thread,
                        // which needs mContext to be an Activity or the cast fails.
                        final String body = response.body().string();
                        Logger.info("复制","onResponse: "+ body);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    ClipboardManager c = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    c.setText(body);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("复制","Exception: " + e.getMessage());
        }
        return null;
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public String getMenuKey() {
        return "CopyContent";
    }
}
