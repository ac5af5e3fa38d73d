/*
 * Page of articles: count_page is an int page count and article is a list of ArticleBean entries,
 * each with id, title, content, add_time and the see flag. Every field is read through getters
 * only.
 */
package com.belmenix.meidiyuan.bean.entitymdy.article;

import java.util.List;

public class ArticleListBean {

    /**
     * Primitive int, so it reads 0 when never populated rather than null.
     */
    private int count_page;
    private List<ArticleBean> article;

    public int getCount_page() {
        return count_page;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    /**
     * see is "0" while the article is unread.
     */
    public static class ArticleBean {

        private String id;
        private String title;
        private String content;
        private String add_time;
        private String see;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getSee() {
            return see;
        }
    }
}
