/*
 * A list of ItemBean entries and a count, read through getters. Count is its own field, so nothing
 * here keeps it equal to the list size, and an unfilled list is null rather than empty.
 */
package com.ralroza.android.youdu.bean;

import java.util.List;

public class ResultBean {
    private List<ItemBean> item;
    private int count;

    public List<ItemBean> getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    /**
     * One entry with id, img, name, author, category_name and desc, each with a getter and no
     * setter.
     */
    public static class ItemBean {
        private int id;
        private String img;
        private String name;
        private String author;
        private String category_name;
        private String desc;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getDesc() {
            return desc;
        }
    }
}
