package com.velridex.client.module.dub;

import com.client.ytkorean.library_base.module.BaseData;

import java.util.List;

/**
 * The dub types shown as tabs of the dub page, in the order of their sort value.
 */
public class DubPlayTypesBean extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Comparable<DataBean> {
        public int sort;
        public String icon;
        public String text;
        /**
         * The video content types whose works the tab lists, comma separated.
         */
        public String videoContentTypes;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public String getVideoContentTypes() {
            return videoContentTypes;
        }

        @Override
        public int compareTo(DataBean other) {
            return Integer.compare(sort, other.sort);
        }
    }
}
