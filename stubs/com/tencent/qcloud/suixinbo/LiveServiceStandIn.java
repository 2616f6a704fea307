// Stand-in for the live service (its IM sign-in and its rooms), which can't be had here. Sign-in and
// sign-out succeed; a room can't be opened: the answer is that the service is unavailable. Only a
// test's or a run's own call to signInElsewhere() plays the account signing in on another device,
// which signs it out here and tells the listener the app set.
package com.tencent.qcloud.suixinbo;

public final class LiveServiceStandIn {
    /** The code of the answer that the service is unavailable. */
    public static final int ERR_UNAVAILABLE = 503;

    /** Hears how a call ended. */
    public interface Callback {
        void onSuccess();

        void onError(int code, String message);
    }

    /** Hears that the signed-in account signed in on another device, and so is signed out here. */
    public interface ForceOfflineListener {
        void onForceOffline();
    }

    private static String user;
    private static ForceOfflineListener listener;

    private LiveServiceStandIn() {
    }

    public static synchronized void setForceOfflineListener(ForceOfflineListener forceOfflineListener) {
        listener = forceOfflineListener;
    }

    public static void login(String identifier, String userSig, Callback callback) {
        synchronized (LiveServiceStandIn.class) {
            user = identifier;
        }
        callback.onSuccess();
    }

    public static void logout(Callback callback) {
        synchronized (LiveServiceStandIn.class) {
            user = null;
        }
        callback.onSuccess();
    }

    /** Opens a live room with a title and a cover address. */
    public static void createRoom(String title, String coverUrl, Callback callback) {
        callback.onError(ERR_UNAVAILABLE, "直播服务暂不可用");
    }

    /** For tests and runs: the signed-in account signs in on another device. */
    public static void signInElsewhere() {
        ForceOfflineListener l;
        synchronized (LiveServiceStandIn.class) {
            if (user == null) return;
            user = null;
            l = listener;
        }
        if (l != null) l.onForceOffline();
    }
}
