/*
 * Carries the parameters of one share request, built with builder(type) and chained setters that
 * each return the same instance. String getters pass their fields through CommonUtil.safeString.
 * The image list, mini program and scale size are returned as stored, so they can be null or 0
 * when unset. getType reports the share type and changes it in place when a type-3 share has no
 * web URL.
 */
package com.gb.socialcore.model;

import android.text.TextUtils;

import java.util.ArrayList;

import util.CommonUtil;

/**
 * 功能: 分享参数实体类
 */
public class ShareEntity {
    /**
     * Defaults to 1, which the private no-argument constructor keeps; builder replaces it with the
     * caller's value.
     */
    private int        shareType = 1;

    private String                title           = null;
    private String                content         = null;
    private String                webUrl          = null;
    private String                videoUrl        = null;
    private String                musicUrl        = null;
    private String                imgUrlOrPath    = null;
    private ArrayList<String>     imgUrlOrPathList = null;
    private String                thumbImgLocalPath = null;
    private MiniProgram           miniProgram = null;
    /**
     * Stays 0 unless setScaleSize is called.
     */
    private int                   scaleSize;

    /**
     * The change is written back to the field, so once a type-3 entity is read without a URL,
     * setting a URL later still leaves type 1. Example: builder(3) with no web URL returns 1,
     * while builder(3).setWebUrl(x) with a non-empty x returns 3.
     */
    public int getType(){
        // type 3 without a web url falls back to type 1
        if (shareType ==  3 && TextUtils.isEmpty(webUrl)) {
            shareType = 1;
        }
        return shareType;
    }

    private ShareEntity(){}

    private ShareEntity(int type){
        shareType = type;
    };

    public static ShareEntity builder(int type){
        return new ShareEntity(type);
    }

    public String getContent() {
        return CommonUtil.safeString(content);
    }

    public String getImgUrlOrPath() {
        return CommonUtil.safeString(imgUrlOrPath);
    }

    public ArrayList<String> getImgUrlOrPathList() {
        return imgUrlOrPathList;
    }

    public MiniProgram getMiniProgram() {
        return miniProgram;
    }

    public String getMusicUrl() {
        return CommonUtil.safeString(musicUrl);
    }

    public int getScaleSize() {
        return scaleSize;
    }

    public String getThumbImgLocalPath() {
        return CommonUtil.safeString(thumbImgLocalPath);
    }

    public String getTitle() {
        return CommonUtil.safeString(title);
    }

    public String getVideoUrl() {
        return CommonUtil.safeString(videoUrl);
    }

    public String getWebUrl() {
        return CommonUtil.safeString(webUrl);
    }

    public ShareEntity setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareEntity setImgUrlOrPath(String imgUrlOrPath) {
        this.imgUrlOrPath = imgUrlOrPath;
        return this;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getImgUrlOrPathList.
     */
    public ShareEntity setImgUrlOrPathList(ArrayList<String> imgUrlOrPathList) {
        this.imgUrlOrPathList = imgUrlOrPathList;
        return this;
    }

    public ShareEntity setMiniProgram(MiniProgram miniProgram) {
        this.miniProgram = miniProgram;
        return this;
    }

    public ShareEntity setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
        return this;
    }

    public ShareEntity setScaleSize(int scaleSize) {
        this.scaleSize = scaleSize;
        return this;
    }

    public ShareEntity setThumbImgLocalPath(String thumbImgLocalPath) {
        this.thumbImgLocalPath = thumbImgLocalPath;
        return this;
    }

    public ShareEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareEntity setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public ShareEntity setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }
}
