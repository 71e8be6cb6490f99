// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks the Activity for permissions, as an RxJava 2 Observable.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

/**
 * Requests runtime permissions through a headless fragment of the Activity (or of the given
 * Fragment) and reports each permission's result, in the order asked, then completes. Permissions
 * already granted (or any below Android M) are reported granted without asking.
 */
public class RxPermissions {

    static final String FRAGMENT_TAG = "RxPermissionsStandIn";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    /** Asks through the fragment's Activity; the fragment must be attached when subscribing. */
    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public void setLogging(boolean logging) {
    }

    /**
     * One answer for all the names: true only if every one is granted.
     */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(new Function<Permission, Boolean>() {
            @Override
            public Boolean apply(Permission permission) {
                return permission.granted;
            }
        });
    }

    /**
     * One Permission for all the names (joined by ", "): granted if every one is, else showing
     * the rationale if any denied one still would.
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Permission>() {
            @Override
            public Permission apply(List<Permission> results) {
                StringBuilder names = new StringBuilder();
                boolean granted = true;
                boolean rationale = false;
                for (Permission p : results) {
                    names.append(names.length() > 0 ? ", " : "").append(p.name);
                    granted &= p.granted;
                    rationale |= p.shouldShowRequestPermissionRationale;
                }
                return new Permission(names.toString(), granted, rationale);
            }
        }).toObservable();
    }

    /**
     * One Permission per name, in the order given. Subscribe on the main thread.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                final List<String> missing = new ArrayList<>();
                for (String name : permissions) {
                    if (!isGranted(name)) {
                        missing.add(name);
                    }
                }
                if (missing.isEmpty()) {
                    for (String name : permissions) {
                        emitter.onNext(new Permission(name, true, false));
                    }
                    emitter.onComplete();
                    return;
                }
                requestFragment().request(missing.toArray(new String[0]), new ResultCallback() {
                    @Override
                    public void onResult(String[] asked, int[] results) {
                        for (String name : permissions) {
                            int index = missing.indexOf(name);
                            if (index < 0) {
                                emitter.onNext(new Permission(name, true, false));
                            } else {
                                boolean granted = index < results.length
                                        && results[index] == PackageManager.PERMISSION_GRANTED;
                                emitter.onNext(new Permission(name, granted, !granted
                                        && activity().shouldShowRequestPermissionRationale(name)));
                            }
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private FragmentActivity activity() {
        return activity != null ? activity : fragment.getActivity();
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity != null ? activity.getSupportFragmentManager()
                : fragment.getChildFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    interface ResultCallback {
        void onResult(String[] permissions, int[] results);
    }

    /**
     * Headless fragment that receives the system's answer.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private ResultCallback pending;

        void request(String[] permissions, ResultCallback callback) {
            pending = callback;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            ResultCallback callback = pending;
            pending = null;
            callback.onResult(permissions, grantResults);
        }
    }
}
