package com.velridex.client.module.community;

import com.client.ytkorean.library_base.module.BaseData;

import java.util.List;

/**
 * The topics whose name holds the searched word.
 */
public class CommunityTopicListBean extends BaseData {
    public List<CommunityTopicBean> data;
}
