/*
 * Form for adding or editing one delivery address. If the arguments hold a MemberAddressBean under
 * "address", the form starts in edit mode: onViewReallyCreated fills the fields and the area names
 * from it, and saving sends an edit request that includes its id. Without that bean the form
 * starts empty with the default flag on, and saving sends an add request. The area is picked in a
 * SelectAreaDialog, and all its level requests reply through mHttpListenerAdr. The chosen names
 * land in mAreaName1..3, which both validation and the request map read. On a "200" reply the
 * entered values are packed into a new bean and returned with result code 101.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.address.AddressProvinceBean;
import com.belmenix.meidiyuan.bean.entitymdy.address.MemberAddressBean;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.string.StringCheckUtil;
import com.quavifen.module.view.bean.AreaBean;
import com.quavifen.module.view.dialog.SelectAreaDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAddressAddFragment extends FaAppContentPage {


    @BindView(R.id.edt_adr_user)
    EditText mEdtAdrUser;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.tv_select_area)
    TextView mTvSelectArea;
    @BindView(R.id.edt_address)
    EditText mEdtAddress;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Null means add mode and non-null means edit mode; it is set once, from the arguments, and
     * the save decides which request to send by it.
     */
    private MemberAddressBean mAdrBean;
    private SelectAreaDialog selectAreaPopup;
    /**
     * The value sent as is_default. The switch toggles it, and the icon shows "selected" only when
     * it is 1.
     */
    private int mParamIsDefault;

    /**
     * Province, city and district names, filled from the edited bean or from the dialog's select
     * callback; the save requires the first and third to be non-empty, but not the second.
     */
    private String mAreaName1;
    private String mAreaName2;
    private String mAreaName3;

    @Override
    protected void onViewReallyCreated(View view) {

        if (getArguments() != null) {
            // If the arguments lack "address", getSerializable returns null and the page stays in
            // add mode.
            mAdrBean = (MemberAddressBean) getArguments().getSerializable("address");
        }
        if (mAdrBean != null) {
            //--表示编辑
            mEdtAddress.setText(mAdrBean.getAddress());
            mEdtAdrUser.setText(mAdrBean.getRealname());
            // The three parts are joined with no separator; the same format is used when a new
            // area is picked.
            mTvSelectArea.setText(mAdrBean.getProvince() + mAdrBean.getCity() + mAdrBean.getDistrict());
            mEdtPhone.setText(mAdrBean.getPhone());
            mAreaName1 = mAdrBean.getProvince();
            mAreaName2 = mAdrBean.getCity();
            mAreaName3 = mAdrBean.getDistrict();
            // parseInt throws on null or non-numeric text, and the catch then turns the flag on.
            // For example, "0" shows off, while null or "x" shows on; "2" is kept as 2 and shows
            // off.
            try {
                selectDefaultState(Integer.parseInt(mAdrBean.getIs_default()));
            } catch (Exception err) {
                selectDefaultState(1);
            }

        } else {
            //--表示添加
            selectDefaultState(1);
        }
    }

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_address_edit;
    }

    @Override
    public void doBusiness() {


    }

    private void initNetDataGetInfo() {

        loadingApi(LoaderAppMdyApi.getInstance().addressChoice_address(""), new HttpListener<DyResponseObjBean<MemberAddressBean>>() {

            @Override
            public void success(DyResponseObjBean<MemberAddressBean> bean) {
                if (TextUtils.equals(bean.getStatus(), "200")) {
                }

            }

            @Override
            public void error(Throwable e) {
            }
        });
    }

    /**
     * All three clickable views reach this one handler through the binding class, which dispatches
     * by view id.
     */
    @OnClick({R.id.tv_select_area, R.id.iv_switch, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_area:
                selectArea();
                break;
            case R.id.iv_switch:
                // Any value other than 1, such as a leftover 2 from the bean, switches to 1.
                if (mParamIsDefault == 1) {
                    selectDefaultState(0);
                } else {
                    selectDefaultState(1);
                }

                break;
            case R.id.btn_submit:
                //提交数据
                initNetDataSave();
                break;
        }
    }

    /**
     * Records the flag and shows it on the switch.
     */
    private void selectDefaultState(int type) {
        mParamIsDefault = type;
        mIvSwitch.setImageResource(type == 1 ? R.mipmap.icon_celect1s : R.mipmap.icon_celect1n);

    }


    /**
     * The checks run in order, and the first failure shows a toast and returns without sending
     * anything. If the area is missing, that is reported before any other empty field.
     */
    private void initNetDataSave() {
        if (TextUtils.isEmpty(mAreaName1) || TextUtils.isEmpty(mAreaName3)) {
            toastMessage("地区信息错误请重新选择");
            return;
        }
        if (TextUtils.isEmpty(mEdtAdrUser.getText().toString().trim())) {
            toastMessage("请输入收件人姓名");
            return;
        }
        if (TextUtils.isEmpty(mEdtPhone.getText().toString().trim())) {
            toastMessage("请输入收件人手机号");
            return;
        }
        // The empty check above trims the number, but this format check receives the raw text.
        if (!StringCheckUtil.isMobileNO(mEdtPhone.getText().toString())) {
            toastMessage("收件人手机号信息有误");
            return;
        }
        if (TextUtils.isEmpty(mTvSelectArea.getText().toString().trim())) {
            toastMessage("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(mEdtAddress.getText().toString().trim())) {
            toastMessage("请输入详细地址");
            return;
        }
        // Both requests send is_default. The edit request below also sends id.
        if (mAdrBean == null) {
            //添加地址

            HashMap<String, Object> map = new HashMap<>();
            // Field values are sent untrimmed, exactly as typed.
            map.put("username", mEdtAdrUser.getText().toString());
            map.put("phone", mEdtPhone.getText().toString());
            map.put("province", mAreaName1);
            map.put("city", mAreaName2);
            map.put("district", mAreaName3);
            map.put("address", mEdtAddress.getText().toString());
            // Sent as an int, not the string form that is read from the bean.
            map.put("is_default", mParamIsDefault);

            loadingApi(LoaderAppMdyApi.getInstance().addressAddAddress(map), new HttpListener<DyResponseObjBean<Object>>() {
                @Override
                public void success(DyResponseObjBean<Object> bean) {
                    if (TextUtils.equals(bean.getStatus(), "200")) {
                        toastSuccess(bean.getMessage());
                        // Only status "200" counts as saved; any other status shows the server's
                        // message and leaves the page as it is.
                        setSubmitSuccess();
                    } else {
                        toastMessage(bean.getMessage());
                    }
                }

                @Override
                public void error(Throwable e) {
                    toastMessage("网络异常," + e.getMessage());
                }
            });


        } else {
            //编辑地址
            HashMap<String, Object> map = new HashMap<>();
            // Only the edit request carries the id, which comes from the bean passed in.
            map.put("id", mAdrBean.getId());
            map.put("username", mEdtAdrUser.getText().toString());
            map.put("phone", mEdtPhone.getText().toString());
            map.put("province", mAreaName1);
            map.put("city", mAreaName2);
            map.put("district", mAreaName3);
            map.put("address", mEdtAddress.getText().toString());
            map.put("is_default", mParamIsDefault);

            loadingApi(LoaderAppMdyApi.getInstance().addressEditAddress(map), new HttpListener<DyResponseObjBean<Object>>() {
                @Override
                public void success(DyResponseObjBean<Object> bean) {
                    if (TextUtils.equals(bean.getStatus(), "200")) {
                        toastSuccess(bean.getMessage());
                        setSubmitSuccess();
                    } else {
                        toastMessage(bean.getMessage());
                    }
                }

                @Override
                public void error(Throwable e) {
                    toastMessage("网络异常," + e.getMessage());
                }
            });
        }
    }

    /**
     * Builds the returned bean from the form's current values, not from the server reply, so it
     * carries no id. It uses result code 101 and the extra key "data", the same code and key the
     * list page uses when an address is chosen.
     */
    private void setSubmitSuccess() {
        MemberAddressBean bean = new MemberAddressBean();
        bean.setAddress(mEdtAddress.getText().toString());
        bean.setRealname(mEdtAdrUser.getText().toString());
        bean.setProvince(mTvSelectArea.getText().toString());
        bean.setPhone(mEdtPhone.getText().toString());
        bean.setProvince(mAreaName1);
        bean.setCity(mAreaName2);
        bean.setDistrict(mAreaName3);
        Intent intent = new Intent();
        intent.putExtra("data", bean);
        setResult(101, intent);
    }

    /**
     * 选择地区
     */
    private void selectArea() {
        // The dialog is built once and then reused, so the callback and lifecycle are attached
        // only on first use, and later opens keep its earlier state.
        if (selectAreaPopup == null) {
            selectAreaPopup = new SelectAreaDialog(mContext, "选择地区");
            //点击的回调接口
            selectAreaPopup.setCallBack(new SelectAreaDialog.SelectAreaBack() {
                @Override
                public void getArea(String id) {
                    // The prefix of the id picks the level: "city_12" becomes mSelectedId "12" and
                    // a city request; "country_7" becomes "7" and a district request; any other
                    // id, null included, is stored unchanged and the province list is requested.
                    if (id != null && id.startsWith("city_")) {
                        mSelectedId = id.replaceAll("city_", "");
                        // mSelectedId is written before the request is sent, so the shared
                        // listener can hand it back to the dialog when the reply arrives.
                        loadingApi(LoaderAppMdyApi.getInstance().addressCity(mSelectedId), mHttpListenerAdr);
                    } else if (id != null && id.startsWith("country_")) {
                        mSelectedId = id.replaceAll("country_", "");
                        loadingApi(LoaderAppMdyApi.getInstance().addressDistrict(mSelectedId), mHttpListenerAdr);
                    } else {
                        mSelectedId = id;
                        loadingApi(LoaderAppMdyApi.getInstance().addressProvince(), mHttpListenerAdr);
                    }
                }

                @Override
                public void select(String id1, String id2, String id3, String name1, String name2, String name3) {
                    //去选择好了
                    mAreaName1 = name1;
                    mAreaName2 = name2;
                    mAreaName3 = name3;
                    mTvSelectArea.setText(name1 + name2 + name3);
                }
            });

            // The dialog receives the page's lifecycle.
            selectAreaPopup.setLifecycle(getLifecycle());
        }
        selectAreaPopup.show();
    }

    /**
     * Holds the id from the latest getArea call, with its prefix already removed. mHttpListenerAdr
     * reads it when a reply arrives.
     */
    private String mSelectedId;//当前选择的地区

    /**
     * One listener serves all three levels and maps each entry to an AreaBean by id and name. A
     * non-200 status or an error leaves the dialog as it was; an error is also shown as a toast.
     */
    private HttpListener<DyResponseObjBean<List<AddressProvinceBean>>> mHttpListenerAdr = new HttpListener<DyResponseObjBean<List<AddressProvinceBean>>>() {
        @Override
        public void success(DyResponseObjBean<List<AddressProvinceBean>> bean) {
            if (TextUtils.equals(bean.getStatus(), "200")) {
                List<AreaBean> list = new ArrayList<>();
                // Only the id and name of each entry are copied, in the order the server returned
                // them.
                for (int i = 0; i < bean.getInfo().size(); i++) {
                    AreaBean areaBean = new AreaBean();
                    areaBean.setId(bean.getInfo().get(i).getId());
                    areaBean.setName(bean.getInfo().get(i).getName());
                    list.add(areaBean);
                }
                // The list is handed back together with the id that triggered the request, so the
                // dialog can tell which level it belongs to.
                selectAreaPopup.setData(list, mSelectedId);
            }

        }

        @Override
        public void error(Throwable e) {
            toastMessage("网络异常," + e.getMessage());
        }
    };
}
