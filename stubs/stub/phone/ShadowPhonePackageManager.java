// Stand-in for the phone's installed system packages as the package manager resolves content providers: the media provider package holds the media store (PhoneMediaStore).
package stub.phone;

import android.app.ApplicationPackageManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/** The package manager of a phone: an authority that no installed app holds may be a system provider's. */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowPhonePackageManager extends ShadowApplicationPackageManager {

    private static final String MEDIA_PROVIDER_PACKAGE = "com.android.providers.media";

    @Implementation
    @Override
    protected ProviderInfo resolveContentProvider(String name, int flags) {
        ProviderInfo installed = super.resolveContentProvider(name, flags);
        if (installed != null || !MediaStore.AUTHORITY.equals(name)) {
            return installed;
        }
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        media.name = PhoneMediaStore.class.getName();
        media.packageName = MEDIA_PROVIDER_PACKAGE;
        media.exported = true;
        media.applicationInfo = new ApplicationInfo();
        media.applicationInfo.packageName = MEDIA_PROVIDER_PACKAGE;
        return media;
    }
}
