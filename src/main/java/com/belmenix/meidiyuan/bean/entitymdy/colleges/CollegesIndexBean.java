package com.belmenix.meidiyuan.bean.entitymdy.colleges;

import java.util.List;

public class CollegesIndexBean {

    private int count_page;
    private List<CollegeClassBean> college_class;
    private List<CollegesBean> colleges;

    public int getCount_page() {
        return count_page;
    }

    public void setCount_page(int count_page) {
        this.count_page = count_page;
    }

    public List<CollegeClassBean> getCollege_class() {
        return college_class;
    }

    public void setCollege_class(List<CollegeClassBean> college_class) {
        this.college_class = college_class;
    }

    public List<CollegesBean> getColleges() {
        return colleges;
    }

    public void setColleges(List<CollegesBean> colleges) {
        this.colleges = colleges;
    }

    public static class CollegeClassBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
