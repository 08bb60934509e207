/*
 * Nests VideoUserWorksBean, an id and title for one dubbing work, which UserMessageData uses for
 * the video a message refers to.
 */
package com.velridex.client.module.recommend;

/**
 * Popular dubbing videos; a user's dubbing work is its VideoUserWorksBean.
 */
public class PopularVideoBean {

    /**
     * The outer classes declare no fields and serve only as a nesting path for the inner type.
     */
    public static class DataBean {

        public static class VideoPlayTypesBean {

            public static class VideoUserWorksBean {
                public int id;
                public String title;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
