package com.brirovo.rushrom.shadows;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Robolectric's ShadowContextImpl.validateServiceIntent() rejects implicit service intents
 * unconditionally; real Android (ContextImpl.validateServiceIntent) only throws when
 * targetSdkVersion >= 21 and merely logs a warning below that. Restore the real behaviour.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowLegacyServiceIntentContextImpl extends ShadowContextImpl {
    @Implementation
    @Override
    protected void validateServiceIntent(Intent service) {
        if (service.getComponent() == null && service.getPackage() == null
                && RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion
                        < Build.VERSION_CODES.LOLLIPOP) {
            Log.w("ContextImpl", "Implicit intents with startService are not safe: " + service);
            return;
        }
        super.validateServiceIntent(service);
    }
}
