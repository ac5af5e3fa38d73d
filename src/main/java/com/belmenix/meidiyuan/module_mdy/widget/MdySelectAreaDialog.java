/*
 * Shows a cancelable bottom dialog that lists strings and returns the tapped one. The constructor
 * stores the context, title, items and listener. show builds the view and dialog from them, and a
 * tap dismisses the dialog and then reports the item.
 */
package com.belmenix.meidiyuan.module_mdy.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenix.meidiyuan.R;
import com.quavifen.module.view.dialog.BaseDialog;

import java.util.List;

/**
 * 单选列表弹出框（开户银行、省份、城市）
 */
public class MdySelectAreaDialog extends BaseDialog {

    private Context context;
    private String title = "";
    private List<String> items;
    private SelectItemListener callBack;

    public MdySelectAreaDialog(Context context, SelectItemListener callBack, String title, List<String> items) {
        this.context = context;
        this.callBack = callBack;
        this.title = title;
        this.items = items;
    }

    @Override
    public void show() {
        // A new view and Dialog are built on every show() call, so changes to the stored items are
        // picked up the next time it is shown.
        View window = LayoutInflater.from(context).inflate(R.layout.mdy_dialog_select_area, null);
        // Tapping the blank area closes the dialog without calling the listener.
        window.findViewById(R.id.window_blank).setOnClickListener(v -> dismiss());
        final TextView window_title = window.findViewById(R.id.window_title);
        window_title.setText(title);
        ListView listView = window.findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismisses first, so the listener may open another dialog without stacking on this
            // one.
            dismiss();
            callBack.onItemSelect(position, items.get(position));
        });
        // Assigned to the inherited dialog field, which is what dismiss() acts on.
        dialog = new Dialog(context, R.style.dialog_bottom);
        dialog.setCancelable(true);
        dialog.setContentView(window);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public interface SelectItemListener {
        /**
         * @param index 在传入列表中的位置
         * @param name  选中的文字
         */
        void onItemSelect(int index, String name);
    }
}
