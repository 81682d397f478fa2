// Stand-in for the maker's stark.common.basic library (not served by any registry): only its two default
// agreement links, which point at pages inside the app.
package stark.common.basic.base;

import android.app.Activity;

public class BaseWebviewActivity extends Activity {
    public static final String DEF_TERMS = "file:///android_asset/terms.html";
    public static final String DEF_PRIVACY = "file:///android_asset/privacy.html";
}
