/*
 * Lists the members of a team. Each row shows the avatar, the nickname with the phone number, the
 * UID, the level, the registration time, and two stacked figure-over-label cells for team size and
 * team orders. The flag mIsNext decides whether every row shows the next indicator. Taps on the
 * level text are reported through the adapter's child click listener.
 */
package com.belmenix.meidiyuan.module_mdy.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.entitymdy.member.MyTeamBean;
import com.belmenix.meidiyuan.widget.Tools;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyTeamAdapter extends FaAppBaseQuickAdapter<MyTeamBean.MemberBean> {


    /**
     * Read in convert each time a row is bound, so a change reaches rows already on screen only
     * after they are bound again.
     */
    boolean mIsNext;

    //默认初始化RecyclerView中的条目列表View
    public MyTeamAdapter() {
        super(R.layout.mdy_item_my_team);
        setShowNext(true);
        // Registers the level view so that taps on it go to the child click callback instead of
        // only the item click.
        addChildClickViewIds(R.id.item_tv_level);
    }

    public void setShowNext(boolean isNext) {
        mIsNext = isNext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTeamBean.MemberBean item) {
        RoundedImageView view = helper.getView(R.id.item_iv_rounded);
        Tools.glideLoader(view,item.getAvatar());
        // setGone(id, false) shows the view and setGone(id, true) hides it.
        if (mIsNext){
            helper.setGone(R.id.item_tv_next,false);
        }else {
            helper.setGone(R.id.item_tv_next,true);
        }

        helper.setText(R.id.item_tv_name, item.getNickName()+"（"+item.getPhone()+"）")
                .setText(R.id.item_tv_uid,"UID："+item.getId())
                .setText(R.id.item_tv_level,item.getLevel())
                .setText(R.id.item_tv_time,item.getRegTime())
                .setText(R.id.item_tv_people,getTextStyleGray("团队人数(人)",item.getMember_count()))
                .setText(R.id.item_tv_order,getTextStyleGray("团队业绩(单)",item.getMember_order()));

    }

    /**
     * Puts hint on the first line in text_14_black and "\n" plus title in text_12_color333. For
     * hint "8" and title "团队人数(人)" the text has 9 characters, styled 0–1 and 1–9. hint must be
     * non-null, because hint.length() is called on it.
     */
    private SpannableString getTextStyleGray(String title,String hint) {
        String text = hint;
        text += "\n"+title;
        SpannableString result = new SpannableString(text);

        TextAppearanceSpan top = new TextAppearanceSpan(getContext(), R.style.text_14_black);
        result.setSpan(top, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextAppearanceSpan size2 = new TextAppearanceSpan(getContext(), R.style.text_12_color333);
        // The second span starts at the newline, so the title style also covers the line break.
        result.setSpan(size2, hint.length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return result;
    }

    @Override
    protected int getEmptyView() {
        return R.layout.view_empty;
    }
}
