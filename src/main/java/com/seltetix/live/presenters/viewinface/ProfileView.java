/*
 * Callbacks for a view to receive one profile, or a result code with profiles.
 */
package com.seltetix.live.presenters.viewinface;

import com.tencent.TIMUserProfile;

import java.util.List;

/**
 * 个人资料界面UI逻辑
 */
public interface ProfileView {
    void updateProfileInfo(TIMUserProfile user);
    void updateUserInfo(int code, List<TIMUserProfile> users);
}
