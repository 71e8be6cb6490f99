/*
 * Shows a flippable card that claims the task reward described by the packet model passed in
 * through newInstance. A tap on either face, or a timer 3 seconds after the view is created, calls
 * submitTask, which disables both faces, flips the card and sends one claim request. A successful
 * claim moves the host dialog activity to its reward screen, and a failed one shows the error and
 * moves it to the video sign-in dialog. Any flip that ends on the front is reversed, so the card
 * settles on the back.
 */
package app.gold.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.wajahatkarim3.easyflipview.EasyFlipView;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.NewUserPacketsDialogActivity;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;
import com.quamenia.wifipartner.usu.model.NewUserPacketsModel;

import app.util2.ActivityUtils;
import app.base2.BaseFragment;
import app.base3.FeedbackPage;
import io.reactivex.functions.Consumer;

public class NewUserFlipFragment extends BaseFragment<FeedbackPage> {

    /**
     * Set in onCreate from the fragment arguments; its task id, title and coin fill the claim
     * request.
     */
    private NewUserPacketsModel packetModel;

    private EasyFlipView flipView;
    private ImageView flipButtonFront;
    private ImageView flipButtonBack;

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the fragment;
     * its pending auto-submit is cleared in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * Stores the model under the key onCreate reads back, so the fragment must be created here for
     * packetModel to be set.
     */
    public static NewUserFlipFragment newInstance(NewUserPacketsModel model) {
        Bundle args = new Bundle();
        args.putSerializable("NewUserPacketsModel", model);

        NewUserFlipFragment f = new NewUserFlipFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public Class<FeedbackPage> getDelegateClass() {
        return FeedbackPage.class;
    }

    private void initViews(View v) {
        flipView = v.findViewById(R.id.flipView);
        flipButtonFront = v.findViewById(R.id.foreground_imageview);
        flipButtonBack = v.findViewById(R.id.background_imageview);

        flipButtonFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTask();
            }
        });
        flipButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTask();
            }
        });
        flipView.setFlipDuration(600);
        flipView.setOnFlipListener(new EasyFlipView.OnFlipAnimationListener() {
            @Override
            public void onViewFlipCompleted(EasyFlipView easyFlipView, EasyFlipView.FlipState newCurrentSide) {
                // Posting the flip lets the current animation callback return before the next flip
                // starts.
                if (!flipView.isFrontSide()) {
                    return;
                }
                flipView.post(new Runnable() {
                    @Override
                    public void run() {
                        flipView.flipTheView();
                    }
                });
            }
        });

        // Auto-submits after 3000 ms; if a face was tapped first, this call stops at the guard in
        // submitTask.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                submitTask();
            }
        }, 3000);
    }

    private void submitTask() {
        // Both faces are disabled together just below, so every call after the first returns here
        // and the claim is sent once per view.
        if (!flipButtonFront.isEnabled() && !flipButtonBack.isEnabled()) {
            return;
        }
        flipButtonFront.setEnabled(false);
        flipButtonBack.setEnabled(false);

        flipView.flipTheView();

        ServerWiFiGoldTask task = new ServerWiFiGoldTask();
        task.setTask_id(String.valueOf(packetModel.getTask_id()));
        task.setTask_name(packetModel.getTitle());
        // If the coin is fractional, the int cast truncates it, e.g. 12.9 becomes 12.
        task.setCoin((int) packetModel.getCoin());

        // The faces are never enabled again, so neither outcome allows a second claim from this
        // view.
        WelfareRewardDialog.receiveTaskReward(task, false).subscribe(new Consumer<ApiModel>() {
            @Override
            public void accept(ApiModel apiModel) throws Exception {
                // Skips the screen change if the host activity was destroyed before the response
                // arrived.
                if (!ActivityUtils.isDestroyed(getActivity())) {
                    dismissOnSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                WelfareRewardDialog.showErrorMessage(throwable);
                if (!ActivityUtils.isDestroyed(getActivity())) {
                    dismissOnFailure();
                }
            }
        });
    }

    private void dismissOnFailure() {
        FragmentActivity activity = getActivity();
        if (activity instanceof NewUserPacketsDialogActivity) {
            ((NewUserPacketsDialogActivity) activity).showVideoSignDialog();
        }
    }

    private void dismissOnSuccess() {
        FragmentActivity activity = getActivity();
        if (activity instanceof NewUserPacketsDialogActivity) {
            ((NewUserPacketsDialogActivity) activity).showNewUserPacketsReward();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packetModel = (NewUserPacketsModel) getArguments().getSerializable("NewUserPacketsModel");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending 3-second auto-submit so it cannot run after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
