/*
 * Lists named entries, each marked with a normal or error status, in a dialog that closes only
 * through its close button. The list is taken at construction and handed to the adapter once in
 * onCreate. bindItem shows each entry's getSsid value and sets the status text and its color from
 * isSelected.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quamenia.wifipartner.R;

import app.base.widget.CommonViewHolder;
import app.base.widget.SimpleAdapter;
import app.wifi.apk.NamedFlag;

import java.util.List;

/**
 * 状态列表弹窗
 */
public class StatusListDialog extends Dialog {

    public Context context;
    public ImageView closeButton;
    public RecyclerView recyclerView;

    public List<NamedFlag> items;
    public ItemAdapter adapter;


    public StatusListDialog(Context context, List<NamedFlag> items) {
        super(context, R.style.dialog_notitle);
        this.context = context;
        this.items = items;
    }

    public final void setupRecyclerView() {
        adapter = new ItemAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Items are added after the adapter is attached to the RecyclerView, which has its layout
        // manager by then.
        adapter.addItems(items);
    }

    public final void setupCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void bindViews() {
        closeButton = findViewById(R.id.close_btn);
        recyclerView = findViewById(R.id.rv_internal_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_dialog_status_list);
        setCanceledOnTouchOutside(false);
        // bindViews must run first, because setupRecyclerView and setupCloseButton use the views
        // it finds.
        bindViews();
        setupRecyclerView();
        setupCloseButton();
    }

    /**
     * An inner, non-static class, so bindItem can reach the dialog's context for its colors.
     */
    public class ItemAdapter extends SimpleAdapter<NamedFlag> {
        public ItemAdapter(Context context) {
            super(context, R.layout.internal_dialog_status_cell);
        }

        @Override
        public void bindItem(CommonViewHolder holder, NamedFlag item) {
            holder.setText(R.id.dialog_ssid, item.getSsid());
            // A selected entry shows the normal status text in the normal color; any other entry
            // shows the error text in the error color.
            if (item.isSelected()) {
                holder.setText(R.id.dialog_status, "正常");
                holder.setTextColor(R.id.dialog_status, StatusListDialog.this.context.getResources().getColor(R.color.internal_dialog_status_text_normal_color));
            } else {
                holder.setText(R.id.dialog_status, "异常");
                holder.setTextColor(R.id.dialog_status, StatusListDialog.this.context.getResources().getColor(R.color.internal_dialog_status_text_error_color));
            }

        }
    }
}
