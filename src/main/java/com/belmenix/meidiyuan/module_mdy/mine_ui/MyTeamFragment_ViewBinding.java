/*
 * Connects MyTeamFragment's @BindView fields to views in an inflated layout and later releases
 * them. The constructor looks up each id under source and casts it to the field's type, failing
 * with an error that names the field if the view is missing or of another type. unbind sets every
 * field back to null and forgets the fragment. It may run only once per instance, since a second
 * call finds target already null and throws.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 自动生成注入类
 */
public class MyTeamFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MyTeamFragment target;

  public MyTeamFragment_ViewBinding(MyTeamFragment target, View source) {
    this.target = target;

    // source is the root view of the fragment's layout, so all eleven ids, including
    // toolbar_layout and app_bar, must exist there or construction fails.
    target.mTvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mTvUserInfo'", TextView.class);
    target.mTvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'mTvUserLevel'", TextView.class);
    target.mTvUserUid = Utils.findRequiredViewAsType(source, R.id.tv_user_uid, "field 'mTvUserUid'", TextView.class);
    target.mTvTeamPeople = Utils.findRequiredViewAsType(source, R.id.tv_team_people, "field 'mTvTeamPeople'", TextView.class);
    target.mTvTeamOrder = Utils.findRequiredViewAsType(source, R.id.tv_team_order, "field 'mTvTeamOrder'", TextView.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", RoundedImageView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mEdtFilter = Utils.findRequiredViewAsType(source, R.id.edt_filter, "field 'mEdtFilter'", EditText.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

  @Override
  public void unbind() {
    MyTeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that a second unbind throws instead of running
    // again.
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
  }
}
