/*
 * Wraps a TextView's text changes in an RxJava Observable. Each subscriber gets its own
 * TextWatcher, added to the view on subscribe and removed through the emitter's cancellable when
 * the subscriber disposes. As a result, no watcher outlives its subscription.
 */
package app.wifi.util2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

// emits the text of the view each time it changes
public class TextChangeObservable {

    public static Observable<CharSequence> textChanges(final TextView view) {
        return Observable.create(new ObservableOnSubscribe<CharSequence>() {
            @Override
            public void subscribe(final ObservableEmitter<CharSequence> emitter) throws Exception {
                final TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Values come only from onTextChanged, so a new subscriber receives
                        // nothing until the text next changes.
                        emitter.onNext(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                view.addTextChangedListener(watcher);
                // Without this cancellable, the watcher would stay on the view and keep calling a
                // disposed emitter.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        view.removeTextChangedListener(watcher);
                    }
                });
            }
        });
    }
}
