/*
 * Binds MySuggestFragment's two text fields and its submit button from the inflated layout and
 * routes submit clicks to onViewClicked. unbind clears the three fields, removes the click
 * listener and forbids a second call.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;

public class MySuggestFragment_ViewBinding implements Unbinder {
    private MySuggestFragment target;

    /**
     * Keeps the submit view after the fragment field is cleared, so unbind can still remove its
     * listener.
     */
    private View view2131231701;

    public MySuggestFragment_ViewBinding(final MySuggestFragment target, View source) {
        this.target = target;

        View view;
        target.mEdtSuggest = Utils.findRequiredViewAsType(source, R.id.edt_suggest, "field 'mEdtSuggest'", EditText.class);
        target.mEdtContactTell = Utils.findRequiredViewAsType(source, R.id.edt_contact_tell, "field 'mEdtContactTell'", EditText.class);
        // findRequiredView comes first and castView second because the same view is both a field
        // and a click source; the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        view2131231701 = view;
        // DebouncingOnClickListener drops a rapid repeat click, so one tap on submit cannot send
        // the feedback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MySuggestFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtSuggest = null;
        target.mEdtContactTell = null;
        target.mTvSubmit = null;

        // The listener is removed before the reference is dropped; otherwise the view would keep
        // the anonymous listener, and through it the fragment.
        view2131231701.setOnClickListener(null);
        view2131231701 = null;
    }
}
