/*
 * Carries the id of the user whose profile is to be fetched.
 */
package com.cybemex.profile.model;

/**
 * 个人资料请求
 */
public class ProfileRequest {

    public String userId;
}
