/*
 * Bottom dialog for picking a points filter from two rows, with the third row hidden. The first
 * show() inflates the layout, wires the listeners and builds the Dialog, and later show() calls
 * reuse it. A row tap dismisses and then reports the shared index with "1" for the first row and
 * "0" for the second; OK reports "1". Cancel sets index to -5, which blocks every report until the
 * next show().
 */
package com.belmenix.meidiyuan.module_mdy.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belmenix.meidiyuan.R;
import com.quavifen.module.view.dialog.BaseDialog;

/**
 * 积分选择弹出框
 */

public class DialogFilterScore extends BaseDialog {

    private Context context;
    private String title = "";
    /**
     * Guards the callbacks. Only 0 or -5 is ever stored here, so every report that gets through
     * passes 0.
     */
    private int index = 0;
    private FilterScoreSelectListener callBack;

    public DialogFilterScore(Context context, FilterScoreSelectListener callBack, String title) {
        this.context = context;
        this.title = title;
        this.callBack = callBack;
    }

    @Override
    public void show() {
        // The dialog and its listeners are built once per instance. Later calls reshow it; each
        // show starts a new choice, so a cancel before it does not stop the callback.
        index = 0;
        if (dialog != null) {
            dialog.show();
            return;
        }
        View window = LayoutInflater.from(context).inflate(R.layout.mdy_dialog_filter_score, null);
        // A tap on the blank area dismisses without reporting.
        window.findViewById(R.id.window_blank).setOnClickListener(v -> dismiss());
        final TextView window_title = window.findViewById(R.id.window_title);
        final TextView window_ok = window.findViewById(R.id.window_ok);
        final TextView window_no = window.findViewById(R.id.window_no);
        final TextView dialog_tv1 = window.findViewById(R.id.dialog_tv1);
        final TextView dialog_tv2 = window.findViewById(R.id.dialog_tv2);
        final TextView dialog_tv3 = window.findViewById(R.id.dialog_tv3);

        window_title.setText(title);
        window_no.setOnClickListener(v -> {
            // -5 marks a cancel. The next show() sets index back to 0.
            index = -5;
            dismiss();
        });
        window_ok.setOnClickListener(v -> {
            if (callBack != null && index >= 0) {
                callBack.callBack(index, "1");
            }
            dismiss();
        });
        // DialogFilterWallet uses the same layout and keeps its text; here the first two rows are
        // relabelled and the third is hidden.
        dialog_tv1.setText("积分返佣");
        dialog_tv2.setText("积分消费");
        dialog_tv3.setVisibility(View.GONE);
        dialog_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In this class dismiss() runs before the callback. DialogFilterWallet does the
                // reverse, so code that relies on that order must check which dialog it uses.
                dismiss();
                if (callBack != null && index >= 0) {
                    callBack.callBack(index, "1");
                }
            }
        });
        dialog_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callBack != null && index >= 0) {
                    // The second row reports "0", not the "2" of DialogFilterWallet, so listeners
                    // must map the type codes for each dialog.
                    callBack.callBack(index, "0");
                }
            }
        });
        dialog_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callBack != null && index >= 0) {
                    // Row three is hidden above, so this report fires only if its visibility is
                    // changed.
                    callBack.callBack(index, "3");
                }
            }
        });
        dialog = new Dialog(context, R.style.dialog_bottom);
        // Back presses and outside touches also close the dialog with no report, and the dismiss
        // listener is empty, so the caller gets no signal for them.
        dialog.setCancelable(true);
        dialog.setContentView(window);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dialog -> {
        });
        dialog.show();
    }

    public interface FilterScoreSelectListener {
        /**
         * i receives the shared index, which is 0 whenever a report is made, and type receives the
         * row's code string.
         */
        void callBack(int i, String type);
    }
}
