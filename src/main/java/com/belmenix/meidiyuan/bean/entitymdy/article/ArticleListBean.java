package com.belmenix.meidiyuan.bean.entitymdy.article;

import java.util.List;

public class ArticleListBean {

    private int count_page;
    private List<ArticleBean> article;

    public int getCount_page() {
        return count_page;
    }

    public void setCount_page(int count_page) {
        this.count_page = count_page;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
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

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getSee() {
            return see;
        }

        public void setSee(String see) {
            this.see = see;
        }
    }
}
