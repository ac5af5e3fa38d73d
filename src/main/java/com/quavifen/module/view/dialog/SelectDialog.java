/*
 * Shows a titled single-choice list built from the given strings; tapping a row closes the dialog
 * and reports the row's index and text to the listener.
 */
package com.quavifen.module.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.quavifen.module.R;

import java.util.List;

/**
 * 单选列表弹窗：点击一项后关闭并回调下标和文字
 */
public class SelectDialog extends Dialog implements LifecycleObserver {
    private Context context;
    private SelectDialogListener listener;
    private String title;
    private List<String> items;

    public SelectDialog(Context context, SelectDialogListener listener, String title, List<String> items) {
        super(context, R.style.dialog_center);
        this.context = context;
        this.listener = listener;
        this.title = title;
        // Kept as given and used directly as the adapter's data, so a click reads the text from
        // the same list the rows were drawn from.
        this.items = items;
        initDialogView();
    }

    /**
     * 界面销毁时关闭弹窗
     */
    public SelectDialog setLifecycle(Lifecycle lifecycle) {
        // After this, ON_DESTROY of that lifecycle dismisses the dialog through destroy.
        lifecycle.addObserver(this);
        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy() {
        this.dismiss();
    }

    private void initDialogView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.fa_dialog_select, null);
        TextView tvTitle = mView.findViewById(R.id.fa_select_tv_title);
        ListView listView = mView.findViewById(R.id.fa_select_lv);
        tvTitle.setText(title);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.fa_dialog_select_item, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed first, so the listener runs with the dialog already closed; with a null
            // listener a tap only closes it.
            dismiss();
            if (listener != null) {
                listener.onItemTextCallBack(position, items.get(position));
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(mView);
        // Must follow setContentView; the width is 80% of the screen, e.g. 864 px on a 1080 px
        // display.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface SelectDialogListener {
        void onItemTextCallBack(int position, String itemText);
    }
}
