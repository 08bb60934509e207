/*
 * Collects everything a draft post needs: the text, the picked images as an ImageItem list and a
 * PhotoInfo list, an optional picked video, an output file path, the chosen topic and the isQW
 * flag. Every field is public with a plain getter and setter pair, so the draft can be filled
 * field by field and read back the same way.
 */
package com.velridex.client.module.community;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * The draft of a post, kept as JSON until the publish screen opens again.
 */
public class DynamicPublishBean {
    public String content;
    public List<ImageItem> iData;
    public List<PhotoInfo> mData;
    public VideoBean videoBean;
    public String outPutFile;
    public CommunityTopicBean topic;
    /**
     * Kept as an int, the same type as the isQW field of the published post in CommunityBean.
     */
    public int isQW;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageItem> getiData() {
        return iData;
    }

    public void setiData(List<ImageItem> iData) {
        this.iData = iData;
    }

    public List<PhotoInfo> getmData() {
        return mData;
    }

    public void setmData(List<PhotoInfo> mData) {
        this.mData = mData;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public String getOutPutFile() {
        return outPutFile;
    }

    public void setOutPutFile(String outPutFile) {
        this.outPutFile = outPutFile;
    }

    public CommunityTopicBean getTopic() {
        return topic;
    }

    public void setTopic(CommunityTopicBean topic) {
        this.topic = topic;
    }

    public int getIsQW() {
        return isQW;
    }

    public void setIsQW(int isQW) {
        this.isQW = isQW;
    }
}
