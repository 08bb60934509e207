package com.velridex.client.module.community;

import com.client.ytkorean.library_base.module.BaseData;

import java.util.List;

/**
 * The community posts, newest first.
 */
public class CommunityListBean extends BaseData {
    public List<CommunityBean.DataBean> data;
}
