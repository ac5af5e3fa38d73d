/*
 * Page of messages: count_page is an int page count and message is a list of MessageBean entries,
 * each with id, title, content, add_time and the is_read flag. Every field is read through getters
 * only.
 */
package com.belmenix.meidiyuan.bean.entitymdy.article;

import java.util.List;

public class MessageListBean {

    /**
     * Primitive int, so it reads 0 when never populated rather than null.
     */
    private int count_page;
    private List<MessageBean> message;

    public int getCount_page() {
        return count_page;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    /**
     * is_read is "0" while the message is unread.
     */
    public static class MessageBean {

        private String id;
        private String title;
        private String content;
        private String add_time;
        private String is_read;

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

        public String getIs_read() {
            return is_read;
        }
    }
}
