package com.brirovo.rushrom.shadows;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SDK 35's ActivityThread.performLaunchActivity() calls
 * SdkSandboxActivityAuthority.isSdkSandboxActivityIntent(mSystemContext, intent); under Robolectric
 * mSystemContext is null, so LocalActivityManager.startActivity() (ActivityGroup) dies with an NPE.
 * No SDK-sandbox activities exist in a Robolectric test, so answer "false".
 */
@Implements(
        className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false,
        minSdk = Build.VERSION_CODES.VANILLA_ICE_CREAM)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
