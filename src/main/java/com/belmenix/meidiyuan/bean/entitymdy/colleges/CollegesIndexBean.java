/*
 * Combines an int count_page, a list of CollegeClassBean id and name pairs, and a list of
 * CollegesBean entries with id, title, add_time and type. Every field is read through getters
 * only.
 */
package com.belmenix.meidiyuan.bean.entitymdy.colleges;

import java.util.List;

public class CollegesIndexBean {

    /**
     * Primitive int, so an unset page count reads 0.
     */
    private int count_page;
    private List<CollegeClassBean> college_class;
    private List<CollegesBean> colleges;

    public int getCount_page() {
        return count_page;
    }

    public List<CollegeClassBean> getCollege_class() {
        return college_class;
    }

    public List<CollegesBean> getColleges() {
        return colleges;
    }

    /**
     * Each entry pairs an id string with a name string.
     */
    public static class CollegeClassBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class CollegesBean {

        private String id;
        private String title;
        private String add_time;
        private String type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getType() {
            return type;
        }
    }
}
