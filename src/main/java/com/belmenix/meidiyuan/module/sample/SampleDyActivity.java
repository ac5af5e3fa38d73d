/*
 * Activity subclass whose layout id is 0 and whose lifecycle hooks and two click handlers have
 * empty bodies. Only onToastViewClicked acts, choosing a toast style from the id of the clicked
 * view.
 */
package com.belmenix.meidiyuan.module.sample;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenix.meidiyuan.R;
import com.quavifen.module.base.BaseActivity;

/**
 * 代码示例（框架弹窗、选图、网页、提示的演示页；无入口，只有绑定类要求的字段与方法）
 */
public class SampleDyActivity extends BaseActivity {

    ImageView img;
    ImageView img1;
    ImageView img2;
    TextView tvGetCode;

    @Override
    public int intiLayout() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void doBusiness() {

    }

    void onImgClicked(View view) {

    }

    void onViewClicked(View view) {

    }

    /**
     * Maps each of four button ids to toastError, toastMessage, toastSuccess or toastWarning; any
     * other id matches no case, so nothing is shown.
     */
    void onToastViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_toast_error:
                toastError("错误提示");
                break;
            case R.id.bt_toast_info:
                toastMessage("普通提示");
                break;
            case R.id.bt_toast_success:
                toastSuccess("成功提示");
                break;
            case R.id.bt_toast_warning:
                toastWarning("警告提示");
                break;
        }
    }
}
