package com.velridex.client.module.knowledgecircle;

import com.client.ytkorean.library_base.module.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * The materials circle (资料圈): its data groups, the consultant's WeChat id, how many used it and
 * its description.
 */
public class KnowledgeCircleData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<DataGroupsBean> dataGroups;
        public String wx;
        public int useCount;
        public String describe;

        public List<DataGroupsBean> getDataGroups() {
            return dataGroups;
        }

        public String getWx() {
            return wx;
        }

        public int getUseCount() {
            return useCount;
        }

        public String getDescribe() {
            return describe;
        }

        /**
         * One data group: its download link, and the consultant's WeChat id or mini-program page.
         */
        public static class DataGroupsBean implements Serializable {
            public int id;
            public String title;
            public String fileUrl;
            public String androidWxCode;
            public String miniprogramPath;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public String getAndroidWxCode() {
                return androidWxCode;
            }

            public String getMiniprogramPath() {
                return miniprogramPath;
            }
        }
    }
}
