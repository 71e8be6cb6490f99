/*
 * Keeps the sign dialog menus in one shared instance. refresh makes a one-time deep copy of the
 * loaded menus into wsspMenus. Three asynchronous paths then rebuild sspMenus from that copy: the
 * handleWsspMenu callback, the handleSspWithRx stream and two timed ticks. getSSPCount sums the
 * base count over sspMenus, so its result follows whichever rebuild stored last.
 */
package app.menu;

import android.content.Context;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.event.CheckUnreadEvent;
import com.dradera.menu.model.NewMenuModel;

import ad.callback.StatusCallback;
import app.util3.AppUtil;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SignDialogMenu extends BaseAdMenuManager {
    /**
     * Menus produced by the latest rebuild in refresh; setSspMenus replaces this list whole and
     * nothing here edits it in place.
     */
    public List<NewMenuModel> sspMenus = new ArrayList<>();
    /**
     * Deep copy of the loaded menus, made by refresh only while this list is null or empty.
     */
    public  ArrayList<NewMenuModel> wsspMenus = new ArrayList<>();
    /**
     * Cleared at the start of refresh; the two result callbacks there skip their work unless it is
     * true when they fire.
     */
    public  boolean active;

    public static SignDialogMenu getInstance() {
        return MenuHolder.getInstance();
    }

    /**
     * Holder for the shared instance; the JVM builds it on first use of MenuHolder, so
     * App.appContext is read at that moment.
     */
    public static class MenuHolder {

        public static final SignDialogMenu instance = new SignDialogMenu(App.appContext);

        public static SignDialogMenu getInstance() {
            return instance;
        }
    }

    public SignDialogMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "SIGN_DIALOG";
    }

    @Override
    public String getDefaultConfigPath() {
        return "menu/sign_dialog.json";
    }


    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> ads) {
        return super.buildMenuSet(ads);
    }


    public void setSspMenus(List<NewMenuModel> sspMenus) {
        this.sspMenus = sspMenus;
    }

    /**
     * Ignores selectMenu and adds the base count for each menu in sspMenus; an empty list gives 0.
     */
    @Override
    public int getSSPCount(NewMenuModel selectMenu) {
        int count = 0;
        for (NewMenuModel menu : this.sspMenus) {
            count += super.getSSPCount(menu);
        }
        return count;
    }

   /**
    * Reads and writes the shared instance through getInstance() but passes this.wsspMenus to
    * handleSspWithRx; the two agree only when refresh is called on that shared instance.
    */
   public void refresh(){
        SignDialogMenu.getInstance().active = false;
        List<NewMenuModel> menuModels = SignDialogMenu.getInstance().getMenus();
         // A copy is made only when none exists yet and getMenus returned something, so later
         // refreshes keep reusing the first copy.
         if((SignDialogMenu.getInstance().wsspMenus ==null || SignDialogMenu.getInstance().wsspMenus.isEmpty()) && (menuModels != null && !menuModels.isEmpty())){
             // deep copy of the menus through serialization
             try {
                 // Writing the list out and reading it back gives wsspMenus its own objects, so
                 // edits to the copy do not reach the menus getMenus returned. If an element
                 // cannot be serialized, the exception is printed and wsspMenus keeps its old
                 // value.
                 ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                 ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
                 //writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
                 objOut.writeObject(menuModels);

                 ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
                 ObjectInputStream objIn = new ObjectInputStream(byteIn);
                 //readObject 方法负责从流中读取并恢复对象
                 SignDialogMenu.getInstance().wsspMenus = (ArrayList<NewMenuModel>) objIn.readObject();
             } catch (Exception e) {
                 e.printStackTrace();
             }

         }
       // On success, sspMenus is rebuilt from the copy; the unread-check event is posted either
       // way, unless active is false.
       SignDialogMenu.getInstance().handleWsspMenu(SignDialogMenu.getInstance().wsspMenus, new StatusCallback() {
           @Override
           public void onResult(boolean success, String msg) {
               if(!SignDialogMenu.getInstance().active){
                   return;
               }
               if (success) {
                   List<NewMenuModel> newMenuModels = buildWsspMenuModels(wsspMenus);
                   List<NewMenuModel> sspMenuModels = buildSspMenuModels(newMenuModels);
                   setSspMenus(sspMenuModels);
               }
               AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_WIFI_PAGE"));
           }
       });
        // Same rebuild-and-post as above, driven by the boolean the stream emits; errors reach the
        // empty onError and are dropped.
        handleSspWithRx(this.wsspMenus, false).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }
            @Override
            public void onNext(Boolean aBoolean) {
                if(!active){
                   return;
               }
                if (aBoolean) {
                    List<NewMenuModel> newMenuModels = buildWsspMenuModels(wsspMenus);
                    List<NewMenuModel> sspMenuModels = buildSspMenuModels(newMenuModels);
                    setSspMenus(sspMenuModels);
                }
                AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_WIFI_PAGE"));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });
       // Emits twice, about 500 ms and 1500 ms after subscribing, on the main thread; each tick
       // rebuilds sspMenus without checking active or posting an event.
       Observable.interval(500, 1000, TimeUnit.MILLISECONDS).take(2)
               .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
           @Override
           public void onSubscribe(Disposable disposable) {

           }

           @Override
           public void onNext(Long aLong) {
               List<NewMenuModel> newMenuModels = buildWsspMenuModels(wsspMenus);
               List<NewMenuModel> sspMenuModels = buildSspMenuModels(newMenuModels);
               setSspMenus(sspMenuModels);
           }

           @Override
           public void onError(Throwable e) {

           }

           @Override
           public void onComplete() {

           }
       });
   }
}
