/*
 * Stand-in for the host's package-change callbacks, which Robolectric 4.18.1 does not serve at
 * SDK 35: a package monitor, such as the one behind ShareActionProvider, registers and is told of
 * no package change. Test scope only.
 */
package com.torlefen.smartselfie;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
public class ShadowPackageMonitor {

    /**
     * Registers nothing, unlike the real monitor, which listens for package changes.
     */
    @Implementation
    protected void register(Context context, UserHandle user, Handler handler) {
    }

    @Implementation
    protected void unregister() {
    }
}
