// Stand-in for the Huawei account kit's sign-in service (HMS Account Kit, not served).
package com.huawei.hms.support.account.service;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.result.AuthAccount;

public interface AccountAuthService {
    /** Signs in with the account the phone holds, without a screen of its own. */
    Task<AuthAccount> silentSignIn();
}
