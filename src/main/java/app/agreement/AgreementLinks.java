/*
 * Exposes the default terms-of-service and privacy-policy links, taken directly from the shared
 * webview activity's constants.
 */
package app.agreement;

import stark.common.basic.base.BaseWebviewActivity;

public class AgreementLinks {
    /**
     * 默认链接
     */
    public static final String termsOfService = BaseWebviewActivity.DEF_TERMS;
    /**
     * 默认链接
     */
    public static final String privacyPolicy = BaseWebviewActivity.DEF_PRIVACY;
}
