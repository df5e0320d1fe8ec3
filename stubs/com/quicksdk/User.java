// Stand-in for QuickSDK's account service: login signs in a guest with a UID and token made here.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        UserInfo guest = new UserInfo();
        guest.setUID("guest-" + UUID.randomUUID().toString().substring(0, 8));
        guest.setToken(UUID.randomUUID().toString());
        Log.d(QuickSDK.TAG, "login " + guest.getUID() + " " + guest.getToken());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(guest);
    }

    public void logout(Activity activity) {
        Log.d(QuickSDK.TAG, "logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreateRole) {
        Log.d(QuickSDK.TAG, "setGameRoleInfo " + role + " " + isCreateRole);
    }
}
