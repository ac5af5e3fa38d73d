/*
 * Checks the business-school article tab with its categories, the message center's notices and
 * platform messages with unread marks and paging, and detail pages opened without a usable id.
 * MainScreenJobTest's static helpers create a member, start the main screen and drain queued
 * starts, so startNext returns the screen the next tap opens. The main field keeps one
 * MainActivity per test. This lets openCenter reopen the center after a message has been read, and
 * the second list is where the read state is checked.
 */
package com.belmenix.meidiyuan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.common_ui.MdyArticleDetailFragment;
import com.belmenix.meidiyuan.module_mdy.common_ui.MessageCenterFragment;
import com.belmenix.meidiyuan.module_mdy.common_ui.MessageInfoFragment;
import com.belmenix.meidiyuan.module_mdy.common_ui.message.MessageListFragment;
import com.belmenix.meidiyuan.module_mdy.common_ui.message.NewsDetailFragment;
import com.belmenix.meidiyuan.module_mdy.common_ui.message.NewsListFragment;
import com.belmenix.meidiyuan.widget.xtablayout.XTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.belmenix.meidiyuan.MainScreenJobTest.clickRow;
import static com.belmenix.meidiyuan.MainScreenJobTest.mainIntent;
import static com.belmenix.meidiyuan.MainScreenJobTest.page;
import static com.belmenix.meidiyuan.MainScreenJobTest.newMember;
import static com.belmenix.meidiyuan.MainScreenJobTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Business-school articles and the message center. */
public class MessageJobTest extends AppTestBase {

    /**
     * Set by the first openCenter call and reused by later ones, so every reopen happens as the
     * same member.
     */
    private MainActivity main;

    /** 消息中心, opened from the home header by a logged-in member. */
    private ActivityPageMdy openCenter() {
        if (main == null) {
            newMember();
            main = start(mainIntent());
            // Drops the starts queued while the main screen launched, so startNext below returns
            // the message center.
            MainScreenJobTest.drainStarts();
        }
        // The message icon in the home header opens the center.
        main.findViewById(R.id.iv_msg_count).performClick();
        idle();
        ActivityPageMdy center = startNext();
        assertNotNull(page(center, MessageCenterFragment.class));
        return center;
    }

    private static RecyclerView list(ActivityPageMdy center, Class<? extends androidx.fragment.app.Fragment> cls, int id) {
        RecyclerView list = page(center, cls).getView().findViewById(id);
        // Waits for more than one laid-out row, so a list with a single entry never satisfies the
        // wait.
        waitUntil(() -> list.getChildCount() > 1);
        return list;
    }

    private static TextView title(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.item_tv_title);
    }

    private static boolean unread(TextView title) {
        // A row counts as unread only when its title is in the gray2 colour and carries a drawable
        // on its left side; both must hold.
        return title.getCurrentTextColor() == ContextCompat.getColor(title.getContext(), R.color.text_color_gray2)
                && title.getCompoundDrawables()[0] != null;
    }

    private static View pageView(ActivityPageMdy page, Class<? extends androidx.fragment.app.Fragment> cls, String waitFor) {
        View view = page(page, cls).getView();
        // Waits until the page shows the given text, which marks its detail answer as rendered.
        waitUntil(() -> texts(view).contains(waitFor));
        return view;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void articlesByCategoryOpenDetail() {
        newMember();
        MainActivity main = start(mainIntent());
        // Tab index 1 is the business-school article tab.
        main.mTabHost.setCurrentTab(1);
        idle();
        View articles = tab(main).getView();
        waitUntil(() -> texts(articles).contains("四季护肤要点"));
        assertTrue(texts(articles).contains("商学院"));
        XTabLayout classes = articles.findViewById(R.id.xTab_layout);
        // Three categories are shown; selecting the third replaces the skincare article with the
        // rule articles.
        assertEquals(3, classes.getTabCount());
        classes.getTabAt(2).select();
        waitUntil(() -> texts(articles).contains("积分获取与使用规则"));
        List<String> shown = texts(articles);
        assertTrue(shown.contains("合伙人晋升与管理津贴"));
        assertTrue(!shown.contains("四季护肤要点"));

        // Clears starts queued so far, so the row tap's start is the next one.
        MainScreenJobTest.drainStarts();
        clickRow(articles.findViewById(R.id.recycler_article), 0);
        ActivityPageMdy detail = startNext();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("详情"));
        View view = pageView(detail, MdyArticleDetailFragment.class, "积分获取与使用规则");
        assertEquals("平台规则", text(view, R.id.tv_label));
        assertEquals("2024-05-20 10:00:00", text(view, R.id.tv_date));
        assertTrue(text(view, R.id.tv_content).contains("本课程由平台商学院整理"));
    }

    @Test
    public void noticesShowUnreadAndReadingMarksThemRead() {
        ActivityPageMdy center = openCenter();
        XTabLayout tabs = page(center, MessageCenterFragment.class).getView().findViewById(R.id.tab_layout);
        assertEquals("系统公告", tabs.getTabAt(0).getText().toString());
        assertEquals("平台消息", tabs.getTabAt(1).getText().toString());
        RecyclerView notices = list(center, MessageListFragment.class, R.id.recycler_view);
        // The first page holds 10 notices.
        assertEquals(10, notices.getAdapter().getItemCount());
        assertEquals("关于平台积分规则调整的公告", title(notices, 0).getText().toString());
        assertTrue(unread(title(notices, 0)));

        // Opening notice 0 marks it read on the server.
        clickRow(notices, 0);
        ActivityPageMdy info = startNext();
        assertTrue(texts(info.getWindow().getDecorView()).contains("公告详情"));
        View view = pageView(info, MessageInfoFragment.class, "关于平台积分规则调整的公告");
        assertEquals("2024-05-28 09:30:00", text(view, R.id.tv_date));
        assertTrue(text(view, R.id.tv_content).contains("请各位会员知悉"));

        // Reopening the center reloads the list: row 0 is now read, while row 1 was never opened
        // and stays unread.
        RecyclerView again = list(openCenter(), MessageListFragment.class, R.id.recycler_view);
        assertTrue(!unread(title(again, 0)));
        assertTrue(unread(title(again, 1)));
    }

    @Test
    public void platformMessagesOpenNewsDetailAndMarkRead() {
        ActivityPageMdy center = openCenter();
        XTabLayout tabs = page(center, MessageCenterFragment.class).getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        idle();
        // Platform messages use their own list fragment and a different recycler id from notices.
        RecyclerView news = list(center, NewsListFragment.class, R.id.fa_app_page_recycler);
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals("积分兑换活动开始啦", title(news, 0).getText().toString());
        // Each message row also shows its summary line under the title.
        assertTrue(texts(news.getChildAt(0)).contains("积分兑换季火热进行中，多款好物限时兑换。"));
        assertTrue(unread(title(news, 0)));

        clickRow(news, 0);
        ActivityPageMdy detail = startNext();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("新闻详情"));
        View view = pageView(detail, NewsDetailFragment.class, "积分兑换活动开始啦");
        assertEquals("2024-05-26 10:00:00", text(view, R.id.tv_date));
        assertTrue(text(view, R.id.tv_content).contains("多款好物限时兑换"));
        // This message has no image, so the image view is INVISIBLE and keeps its space.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.iv_img_info).getVisibility());

        RecyclerView again = list(openCenter(), NewsListFragment.class, R.id.fa_app_page_recycler);
        assertTrue(!unread(title(again, 0)));
        assertTrue(unread(title(again, 1)));
    }

    // ---------------------------------------------- rules ----------------------------------------------

    @Test
    public void noticeListPagesToTheEndAndStops() {
        RecyclerView notices = list(openCenter(), MessageListFragment.class, R.id.recycler_view);
        assertEquals(10, notices.getAdapter().getItemCount());
        // Scrolling far past the end loads a second page of one notice, 11 in all.
        notices.scrollBy(0, 100000);
        waitUntil(() -> notices.getAdapter().getItemCount() == 11);
        idleFor(500);
        // Scrolling up and back to the end after the last page must not load again; the waits give
        // a stray load time to appear.
        notices.scrollBy(0, -200);
        notices.scrollBy(0, 100000);
        idleFor(1000);
        assertEquals(11, notices.getAdapter().getItemCount());
    }

    @Test
    public void detailPagesWithoutAValidId() {
        newMember();
        // Clears earlier toasts so the assertion sees only the one from this page.
        ShadowToast.reset();
        // With no bundle the news page has no id to load and shows 网络异常！.
        openPage("新闻详情", NewsDetailFragment.class, null);
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());

        Bundle bundle = new Bundle();
        // A notice code the server does not know gives the 无详情 text and an empty title.
        bundle.putString("code", "999");
        ActivityPageMdy info = openPage("公告详情", MessageInfoFragment.class, bundle);
        View view = pageView(info, MessageInfoFragment.class, "无详情");
        assertEquals("", text(view, R.id.tv_title));
    }
}
