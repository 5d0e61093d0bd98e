/*
 * Stand-in for the store-update library (cu.uci.apklisupdate, ApklisUpdate), which no registry here serves:
 * the answers of an update check.
 */
package cu.uci.apklisupdate;

import cu.uci.apklisupdate.model.AppUpdateInfo;

public interface UpdateCallback {
    void onError(Throwable throwable);

    /** The store has a release newer than the installed one. */
    void onNewUpdate(AppUpdateInfo appUpdateInfo);

    /** The installed version is the store's latest. */
    void onOldUpdate(AppUpdateInfo appUpdateInfo);
}
