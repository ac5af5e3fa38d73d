/*
 * Bottom dialog for picking a fund-flow filter from three rows. It uses the same layout as
 * DialogFilterScore but keeps the layout's own row text. show() builds the view and the Dialog
 * once and reuses them afterwards. A row tap reports the index with type "1", "2" or "3" for rows
 * one to three and then dismisses; OK reports "1". Cancel sets index to -5, so nothing is reported
 * until the next show() resets it.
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
 * 资金流水选择弹出框
 */
public class DialogFilterWallet extends BaseDialog {

    private Context context;
    private String title = "";
    /**
     * Only 0 or -5 is ever stored here, so every report that passes the guard sends 0.
     */
    private int index = 0;
    private FilterWalletSelectListener callBack;

    public DialogFilterWallet(Context context, FilterWalletSelectListener callBack, String title) {
        this.context = context;
        this.title = title;
        this.callBack = callBack;
    }

    @Override
    public void show() {
        // The first show() builds the dialog. Later calls only reshow it; each show starts a new
        // choice, so a cancel before it does not stop the callback.
        index = 0;
        if (dialog != null) {
            dialog.show();
            return;
        }
        // No row text is set and no row is hidden, so all three rows show what the layout holds.
        View window = LayoutInflater.from(context).inflate(R.layout.mdy_dialog_filter_score, null);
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
        dialog_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike DialogFilterScore, the callback runs before dismiss(), while the dialog
                // is still showing.
                if (callBack != null && index >= 0) {
                    callBack.callBack(index, "1");
                }
                dismiss();
            }
        });
        dialog_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null && index >= 0) {
                    // Row two reports "2" here, while the score dialogs report "0" for their
                    // second row.
                    callBack.callBack(index, "2");
                }
                dismiss();
            }
        });
        dialog_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null && index >= 0) {
                    // Row three stays visible in this dialog, so "3" can really be reported.
                    callBack.callBack(index, "3");
                }
                dismiss();
            }
        });
        dialog = new Dialog(context, R.style.dialog_bottom);
        // Back presses and outside touches close the dialog with no report, and the empty dismiss
        // listener adds nothing.
        dialog.setCancelable(true);
        dialog.setContentView(window);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dialog -> {
        });
        dialog.show();
    }

    public interface FilterWalletSelectListener {
        /**
         * i receives the shared index, which is 0 on every report, and type receives "1", "2" or
         * "3".
         */
        void callBack(int i, String type);
    }
}
