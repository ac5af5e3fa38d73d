/*
 * Walks the user through a three-step province, city and district pick in one dialog, loading each
 * level's list from the caller on demand. A pick at one level clears everything below it and asks
 * the callback for the next list. The caller answers through setData, which uses the parent id to
 * decide which level the list belongs to. The level field, the three id and name pairs and the
 * three cached lists are state that showLevel, onItemSelect and setData keep consistent, and
 * showTabs redraws the header tabs from the names. The result goes to select once a district is
 * picked or a level comes back empty.
 */
package com.quavifen.module.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import com.quavifen.module.view.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择弹窗。数据由调用方按需提供：getArea(null) 要省份，getArea("city_" + 省id) 要城市，
 * getArea("country_" + 市id) 要区县；调用方用 setData(列表, 不带前缀的上级id) 返回。选完区县后回调 select
 */
public class SelectAreaDialog extends Dialog implements LifecycleObserver {
    private Context context;
    private String title;
    private SelectAreaBack callBack;

    private TextView mTvProvince, mTvCity, mTvCountry;
    private ArrayAdapter<String> mAdapter;
    /**
     * Backing list of the ArrayAdapter; showList refills this same instance in place, so it must
     * never be reassigned.
     */
    private List<String> mNames = new ArrayList<>();

    //0 省 1 市 2 区
    private int level = 0;
    /**
     * A null city or district list means it was not requested yet or not answered yet; the tab
     * click handlers refuse to go back to a null level.
     */
    private List<AreaBean> provinceList, cityList, countryList;
    /**
     * An empty string means nothing is chosen at that level; setData matches incoming parent ids
     * against id1 and id2, so these must be reset whenever a higher level changes.
     */
    private String id1 = "", id2 = "", id3 = "", name1 = "", name2 = "", name3 = "";

    public SelectAreaDialog(Context context, String title) {
        super(context, R.style.dialog_center);
        this.context = context;
        this.title = title;
        initDialogView();
    }

    public void setCallBack(SelectAreaBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 界面销毁时关闭弹窗
     */
    public SelectAreaDialog setLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy() {
        this.dismiss();
    }

    /**
     * 每次打开都从省份开始选
     */
    @Override
    public void show() {
        super.show();
        showLevel(0);
        // Provinces are requested only while none are cached, so later shows reuse the list;
        // showLevel(0) has already cleared the previous selection.
        if (provinceList == null && callBack != null) {
            callBack.getArea(null);
        }
    }

    /**
     * @param list       地区列表
     * @param selectedId 上级id（不带前缀），省份为空
     */
    public void setData(List<AreaBean> list, String selectedId) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Routing by parent id, e.g. after picking province "11" the caller answers
        // setData(cities, "11"); if the user has since picked province "12", id1 is "12", no
        // branch matches and the stale list is dropped.
        if (TextUtils.isEmpty(selectedId)) {
            provinceList = list;
            showLevel(0);
        } else if (TextUtils.equals(selectedId, id1) && TextUtils.isEmpty(id2)) {
            cityList = list;
            if (list.isEmpty()) {
                //没有下级，直接选定
                selectDone();
            } else {
                showLevel(1);
            }
        } else if (TextUtils.equals(selectedId, id2) && TextUtils.isEmpty(id3)) {
            countryList = list;
            if (list.isEmpty()) {
                selectDone();
            } else {
                showLevel(2);
            }
        }
    }

    private void initDialogView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.fa_dialog_select_area, null);
        TextView tvTitle = mView.findViewById(R.id.fa_area_tv_title);
        mTvProvince = mView.findViewById(R.id.fa_area_tv_province);
        mTvCity = mView.findViewById(R.id.fa_area_tv_city);
        mTvCountry = mView.findViewById(R.id.fa_area_tv_country);
        ListView listView = mView.findViewById(R.id.fa_area_lv);
        tvTitle.setText(title);
        mAdapter = new ArrayAdapter<>(context, R.layout.fa_dialog_select_item, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemSelect(position));
        //点击已选的省、市重新选择
        mTvProvince.setOnClickListener(v -> {
            if (level > 0 && provinceList != null) {
                showLevel(0);
            }
        });
        mTvCity.setOnClickListener(v -> {
            if (level > 1 && cityList != null) {
                showLevel(1);
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(mView);
        // Must follow setContentView; the width is 90% of the screen, e.g. 972 px on a 1080 px
        // display, and the height follows the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onItemSelect(int position) {
        if (level == 0) {
            AreaBean bean = provinceList.get(position);
            id1 = bean.getId();
            name1 = bean.getName();
            // Lower levels are cleared because setData accepts a city list only while id2 is
            // empty, and the old lists must not appear under the new province.
            id2 = id3 = name2 = name3 = "";
            cityList = countryList = null;
            // The tabs change at once, but the list still shows provinces and level stays 0 until
            // setData delivers the cities.
            showTabs();
            if (callBack != null) {
                callBack.getArea("city_" + id1);
            }
        } else if (level == 1) {
            AreaBean bean = cityList.get(position);
            id2 = bean.getId();
            name2 = bean.getName();
            id3 = name3 = "";
            countryList = null;
            showTabs();
            if (callBack != null) {
                callBack.getArea("country_" + id2);
            }
        } else {
            AreaBean bean = countryList.get(position);
            id3 = bean.getId();
            name3 = bean.getName();
            selectDone();
        }
    }

    private void selectDone() {
        // Dismissed before the callback, so the dialog is already closed when the result arrives.
        dismiss();
        if (callBack != null) {
            callBack.select(id1, id2, id3, name1, name2, name3);
        }
    }

    private void showLevel(int level) {
        this.level = level;
        if (level == 0) {
            // Returning to provinces wipes the whole selection, which also makes any late city or
            // district answer fail setData's id check.
            id1 = id2 = id3 = name1 = name2 = name3 = "";
            showList(provinceList);
        } else if (level == 1) {
            id2 = id3 = name2 = name3 = "";
            showList(cityList);
        } else {
            // Level 2 keeps id1 and id2, which the district tab and the final callback still need.
            showList(countryList);
        }
        showTabs();
    }

    private void showList(List<AreaBean> list) {
        mNames.clear();
        if (list != null) {
            for (AreaBean bean : list) {
                mNames.add(bean.getName());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showTabs() {
        mTvProvince.setText(TextUtils.isEmpty(name1) ? "请选择" : name1);
        mTvCity.setText(name2);
        mTvCity.setVisibility(TextUtils.isEmpty(name1) ? View.GONE : View.VISIBLE);
        // Once a province is chosen but no city is, the city tab shows the placeholder instead of
        // an empty name.
        if (!TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
            mTvCity.setText("请选择");
        }
        mTvCountry.setText(TextUtils.isEmpty(name3) ? "请选择" : name3);
        mTvCountry.setVisibility(TextUtils.isEmpty(name2) ? View.GONE : View.VISIBLE);
    }

    public interface SelectAreaBack {
        //获取数据：null 为省份，"city_"+省id 为城市，"country_"+市id 为区县
        void getArea(String id);

        //选择完成
        void select(String id1, String id2, String id3, String name1, String name2, String name3);
    }
}
