// Stand-in for the distribution service's update check (pgyer SDK): the listener it reports to.
package com.pgyersdk.update;

public interface UpdateManagerListener {
    void onUpdateAvailable(String downloadUrl);

    void onNoUpdateAvailable();
}
