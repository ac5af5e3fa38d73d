/*
 * Binds member address rows with name, phone, the joined province, city, district and street text,
 * and a default-address marker. Edit, delete, set-default and checkbox taps are reported as child
 * clicks. If the adapter is built with a non-empty address id, each row shows a checkbox marking
 * whether it is that address; otherwise the checkbox is hidden. The two marker icons are loaded
 * once and reused across rows.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.entitymdy.address.MemberAddressBean;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;

public class MyAddressAdapter extends FaAppBaseQuickAdapter<MemberAddressBean> {
    public MyAddressAdapter(String fromPageAdrId) {
        super(R.layout.mdy_item_my_address);
        // Registering these ids sends taps on them to the adapter's child click listener instead
        // of the row click.
        addChildClickViewIds(R.id.item_tv_edit, R.id.item_tv_delete, R.id.item_tv_default, R.id.item_check_box);
        this.fromPageAdrId = fromPageAdrId;
    }

    /**
     * Id of the address the opening page already uses; null or empty means plain management mode
     * with no selection checkbox.
     */
    private String fromPageAdrId;

    @Override
    protected void convert(BaseViewHolder helper, MemberAddressBean item) {
        CheckBox checkBox = helper.getView(R.id.item_check_box);
        if (!TextUtils.isEmpty(fromPageAdrId)) {
            checkBox.setVisibility(View.VISIBLE);
            if (TextUtils.equals(fromPageAdrId, item.getId())){
                checkBox.setText("当前");
                checkBox.setChecked(true);
            }else {
                checkBox.setText("使用");
                checkBox.setChecked(false);
            }
        }else{
            // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout is the same
            // in both modes.
            checkBox.setVisibility(View.INVISIBLE);
        }
        String area = item.getProvince() + item.getCity() + item.getDistrict() + item.getAddress();

        ImageView item_iv_tag = helper.getView(R.id.item_iv_tag);
        helper.setText(R.id.item_tv_name, item.getRealname())
                .setText(R.id.item_tv_phone, item.getPhone())
                .setText(R.id.item_tv_address, area)
                .setText(R.id.item_tv_delete, "删除")
                .setText(R.id.item_tv_edit, "修改");
        TextView item_tv_default = helper.getView(R.id.item_tv_default);
        // Only the exact string "1" marks the default; null or any other value shows the
        // unselected icon.
        if (TextUtils.equals("1", item.getIs_default())) {
            item_tv_default.setCompoundDrawables(getDrawableArrow1(), null, null, null);
        }else{
            item_tv_default.setCompoundDrawables(getDrawableArrow2(), null, null, null);
        }
    }
    private Drawable drwArrow1;
    private Drawable drwArrow2;
    /**
     * Loads on first use and keeps one instance for all rows. Bounds are set here because
     * setCompoundDrawables draws with the drawable's existing bounds, which start at zero size.
     */
    private Drawable getDrawableArrow1() {
        if (drwArrow1 == null) {
            drwArrow1 = mContext.getResources().getDrawable(R.mipmap.icon_celect1s);
            drwArrow1.setBounds(0, 0, drwArrow1.getMinimumWidth(), drwArrow1.getMinimumHeight());
        }
        return drwArrow1;
    }
    /**
     * Same one-time, shared load as the selected icon, used for non-default rows.
     */
    private Drawable getDrawableArrow2() {
        if (drwArrow2 == null) {
            drwArrow2 = mContext.getResources().getDrawable(R.mipmap.icon_celect1n);
            drwArrow2.setBounds(0, 0, drwArrow2.getMinimumWidth(), drwArrow2.getMinimumHeight());
        }
        return drwArrow2;
    }
    @Override
    protected int getEmptyView() {
        return R.layout.mdy_view_empty_adr;
    }
}
