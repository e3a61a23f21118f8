/*
 * Carries the user's profile between the profile screens and is Serializable, so it can be put in
 * an Intent or Bundle. The constructor takes all ten values at once. Afterwards only userName,
 * sex, birthday, school, job and signature can change. userId, realName, headImgUrl and userPhone
 * stay as constructed.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * The user's profile as the profile screens edit it.
 */
public class UserInfo implements Serializable {
    private String userId;
    private String realName;
    private String userName;
    private String headImgUrl;
    private String sex;
    private String birthday;
    private String school;
    private String job;
    private String signature;
    private String userPhone;

    /**
     * All ten parameters are Strings, so arguments in the wrong order still compile. Keep the
     * order userId, realName, userName, headImgUrl, sex, birthday, school, job, signature,
     * userPhone. Nothing is checked, so nulls are stored as given.
     */
    public UserInfo(String userId, String realName, String userName, String headImgUrl, String sex, String birthday, String school, String job, String signature, String userPhone) {
        this.userId = userId;
        this.realName = realName;
        this.userName = userName;
        this.headImgUrl = headImgUrl;
        this.sex = sex;
        this.birthday = birthday;
        this.school = school;
        this.job = job;
        this.signature = signature;
        this.userPhone = userPhone;
    }

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Free text: no date format is checked or enforced here.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
