/*
 * Binds all twelve view fields of MyTeamDetailFragment from the inflated layout. Only
 * tv_user_level and tv_team_people also get click listeners, which forward to onViewClicked. Those
 * two views are kept in their own fields, so unbind can remove their listeners after it has
 * cleared the fragment's fields. A missing or wrongly typed id throws while binding, and a second
 * unbind throws because target is already null.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTeamDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind; the null check there rejects a second call.
     */
    private MyTeamDetailFragment target;

    /**
     * The tv_user_level view, kept so that unbind can remove its click listener.
     */
    private View view2131231714;

    /**
     * The tv_team_people view, kept for the same reason.
     */
    private View view2131231704;

    public MyTeamDetailFragment_ViewBinding(final MyTeamDetailFragment target, View source) {
        this.target = target;

        View view;
        target.mTvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mTvUserInfo'", TextView.class);
        // The description names both the field and the method, so the error for a missing view
        // says which of them needed it.
        view = Utils.findRequiredView(source, R.id.tv_user_level, "field 'mTvUserLevel' and method 'onViewClicked'");
        target.mTvUserLevel = Utils.castView(view, R.id.tv_user_level, "field 'mTvUserLevel'", TextView.class);
        view2131231714 = view;
        // A debounced listener drops a rapid repeat click before it reaches onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvUserUid = Utils.findRequiredViewAsType(source, R.id.tv_user_uid, "field 'mTvUserUid'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_team_people, "field 'mTvTeamPeople' and method 'onViewClicked'");
        target.mTvTeamPeople = Utils.castView(view, R.id.tv_team_people, "field 'mTvTeamPeople'", TextView.class);
        view2131231704 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvTeamOrder = Utils.findRequiredViewAsType(source, R.id.tv_team_order, "field 'mTvTeamOrder'", TextView.class);
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", RoundedImageView.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
        target.mEdtFilter = Utils.findRequiredViewAsType(source, R.id.edt_filter, "field 'mEdtFilter'", EditText.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
        // The list field binds to recycler_record, not recycler_view, so the layout needs that id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTvTeamTitle = Utils.findRequiredViewAsType(source, R.id.tv_team_title, "field 'mTvTeamTitle'", TextView.class);
    }

    /**
     * Clears every field set in the constructor, then removes the two click listeners.
     */
    @Override
    public void unbind() {
        MyTeamDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvUserInfo = null;
        target.mTvUserLevel = null;
        target.mTvUserUid = null;
        target.mTvTeamPeople = null;
        target.mTvTeamOrder = null;
        target.mIvUserAvatar = null;
        target.mToolbarLayout = null;
        target.mEdtFilter = null;
        target.mAppBar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mTvTeamTitle = null;

        // The listeners are removed before the references are cleared; otherwise the views would
        // keep the listeners, and through them the fragment.
        view2131231714.setOnClickListener(null);
        view2131231714 = null;
        view2131231704.setOnClickListener(null);
        view2131231704 = null;
    }
}
