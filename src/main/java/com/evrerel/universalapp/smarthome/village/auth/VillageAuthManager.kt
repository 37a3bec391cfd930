/*
 * Drives the village login lifecycle: login() blocks duplicate attempts through a lock and the
 * published state, then calls the repository on an IO coroutine and passes the result to
 * handlerLoginResult. That handler publishes AUTHED or INIT. It copies the first virtual user and
 * first root branch into VirtualUserManager, the cloud account info and the IoT SDK singletons. It
 * also posts org, user, branches, selection and breadcrumbs to the shared login view model,
 * restoring the last two from per-user preferences. logout() clears the same singletons and
 * publishes UNAUTH.
 */
package com.evrerel.universalapp.smarthome.village.auth

import android.text.TextUtils
import com.evrerel.universalapp.base.http.CommonHttpResult5
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.smarthome.village.domain.LoginResp
import com.evrerel.universalapp.smarthome.village.domain.RootBranches
import com.evrerel.universalapp.smarthome.village.domain.VillageRepo
import com.evrerel.universalapp.smarthome.village.domain.VirtualUserManager
import com.evrerel.universalapp.smarthome.village.vm.LoginVMHolder
import com.evrerel.universalapp.util.GsonUtil
import com.evrerel.universalapp.util.Logger2
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.bradevio.clhttpclient.CloudManager
import com.v2.nhe.common.info.VIoTUserInfoCenter
import com.v4.nhe.component.VIoTIndustryManager
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VillageAuthManager {
    private val logger = Logger2.create(VillageAuthManager::class.java.simpleName)
    private var loggedIn = false
    /**
     * Replays the latest state to each new subscriber, and the init block seeds it with INIT, so
     * observers always get a current value.
     */
    val authStateSubject = BehaviorSubject.create<AuthState>()
    /**
     * Held only while login() checks and sets the state; the network call runs after the lock is
     * released.
     */
    val loginLock = ReentrantLock()
    fun isLoggedIn(): Boolean = loggedIn

    init {
        authStateSubject.onNext(AuthState.INIT)
    }

    fun handlerLoginResult(result: CommonHttpResult5<LoginResp>) {
        // A failed result resets the state to INIT rather than UNAUTH, so a later login() call
        // passes its state check and may retry.
        loggedIn = result.isSuccess
        logger.info("village is login: $loggedIn")
        if (!loggedIn) {
            authStateSubject.onNext(AuthState.INIT)
            return
        }
        authStateSubject.onNext(AuthState.AUTHED)
        val org = result.data?.org
        val user = result.data?.user
        val rootBranches = result.data?.rootBranches
        val accountInfo = CloudManager.getInstance().accountInfo
        val loginVM = LoginVMHolder.getLoginVM()
        // This runs on the IO coroutine started by login(), so LiveData values must be posted
        // rather than set directly.
        loginVM.orgData.postValue(org)
        loginVM.userData.postValue(user)
        loginVM.branches.postValue(
            rootBranches
        )
        // Only the first virtual user is used, and its values fill both the current and the top
        // fields of VirtualUserManager alike.
        if (org?.virtualUserVOList?.isNotEmpty() == true) {
            val vUserVO = org?.virtualUserVOList?.get(0)
            val virtualUserManager = VirtualUserManager.getInstance()
            virtualUserManager.unifiedId = vUserVO?.unifiedId
            virtualUserManager.topUnifiedId = vUserVO?.unifiedId
            virtualUserManager.token = vUserVO?.token
            virtualUserManager.topToken = vUserVO?.token
            virtualUserManager.username = vUserVO?.username
            virtualUserManager.topUsername = vUserVO?.username
            virtualUserManager.realUserPassword = vUserVO?.productKey
            accountInfo.token = vUserVO?.token
            accountInfo.shortToken = vUserVO?.shortToken
            // A missing uid is stored as 0.
            accountInfo.uid = vUserVO?.uid ?: 0L
            VIoTIndustryManager.getInstance().setVirtualToken(vUserVO?.token)
        }
        // The first root branch becomes both the store id and the account id.
        if (rootBranches?.isNotEmpty() == true) {
            val rootBranch = rootBranches[0]
            val virtualUserManager = VirtualUserManager.getInstance()
            virtualUserManager.storeId = rootBranch.id
            virtualUserManager.accountId = rootBranch.id
            virtualUserManager.storeName = rootBranch.name
        }
        val sharedPreferences = CommonResource.getInstance().sharedPreferences
        // Both cache keys are prefixed with passId, so each account keeps its own breadcrumbs and
        // selected branch.
        val orgCurrentModeStr = sharedPreferences.getString(
            PersonalInfo.getInstance().passId + "org_index_breadcrumbs_list",
            ""
        )
        val orgSelectedCacheStr = sharedPreferences.getString(
            PersonalInfo.getInstance().passId + "preference_org_selected_item",
            ""
        )
        var cacheOrgSelectRootBranche: RootBranches? = null
        // With no cached selection this falls back to the first root branch, or null when there is
        // none; a cached string that fails to parse posts null.
        cacheOrgSelectRootBranche = if (TextUtils.isEmpty(orgSelectedCacheStr)) {
            if (rootBranches?.isNotEmpty() == true) rootBranches[0] else null
        } else {
            try {
                GsonUtil.gson.fromJson(orgSelectedCacheStr, RootBranches::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        LoginVMHolder.getLoginVM().selectedBranch.postValue(cacheOrgSelectRootBranche)
        logger.info("handlerLoginResult orgCurrentModeStr : $orgCurrentModeStr")
        // Without a cached breadcrumb trail the root branches are posted instead
        var branchBreadCrumbs: List<RootBranches>? = rootBranches
        // Once a cache string exists, parse failures are not replaced by the root branches: if the
        // string is not a JSON array an empty list is posted, and if the third element fails to
        // parse only the first two are kept.
        if (!TextUtils.isEmpty(orgCurrentModeStr)) {
            val cachedBreadCrumbs = ArrayList<RootBranches>()
            branchBreadCrumbs = cachedBreadCrumbs
            try {
                val cacheOrgCurrentModeJsonArray =
                    JsonParser.parseString(orgCurrentModeStr).asJsonArray
                val jsonIterator: Iterator<*> = cacheOrgCurrentModeJsonArray.iterator()
                while (jsonIterator.hasNext()) {
                    // Null elements are skipped.
                    val item = jsonIterator.next() as JsonElement?
                    if (item != null) {
                        val bean = GsonUtil.gson.fromJson(
                            item, RootBranches::class.java
                        )
                        cachedBreadCrumbs.add(bean)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        loginVM.branchBreadCrumbs.postValue(branchBreadCrumbs)
        // The real user's token goes to both IoT SDK singletons and to VirtualUserManager; the
        // virtual user's token set above stays in the separate virtual slots.
        if (user != null) {
            val virtualUserManager = VirtualUserManager.getInstance()
            virtualUserManager.rootUserName = user.name
            accountInfo.userId = user.id.toString()
            accountInfo.account = user.phone
            VIoTUserInfoCenter.getInstance().setToken(user.token)
            VIoTUserInfoCenter.getInstance().setUnifiedId(user.username)
            VIoTIndustryManager.getInstance().setIndustryToken(user.token)
            virtualUserManager.realUserToken = user.token
            virtualUserManager.realUserAccount = user.username
        }
        // Runs on every successful result, after the steps above, so it picks up whatever token,
        // short token and name they stored.
        VIoTUserInfoCenter.getInstance().setUserInfo(
            VirtualUserManager.getInstance().token,
            accountInfo.shortToken,
            VirtualUserManager.getInstance().rootUserName,
            "xxxx", "", accountInfo.uid
        )
    }

    fun login() {
        try {
            loginLock.lock()
            logger.info("village login start")
            if (isLoggedIn()) return
            // A call made while a request is in flight returns at once, because AUTHORIZING is
            // published before the lock is released.
            if (authStateSubject.value == AuthState.AUTHORIZING || authStateSubject.value == AuthState.AUTHED) return
            authStateSubject.onNext(AuthState.AUTHORIZING)
            // login() returns before the request finishes; callers learn the outcome from
            // authStateSubject.
            GlobalScope.launch(Dispatchers.IO) {
                val repo = VillageRepo.getInstance()
                val result = repo.login()
                handlerLoginResult(result)
                val hashMap = HashMap<String, String>()
                hashMap["YOUR_PRODUCT_KEY"] = "YOUR_PRODUCT_SECRET"
                CloudManager.getInstance().setPkMap(hashMap)
            }
        } finally {
            loginLock.unlock()
        }
    }

    /**
     * Runs without the lock or a state check. UNAUTH is published before the singletons are
     * cleared, and loggedIn is reset last, so isLoggedIn() stays true until all cleanup has run.
     */
    fun logout() {
        GlobalScope.launch(Dispatchers.IO) {
            val repo = VillageRepo.getInstance()
            repo.logout()
            authStateSubject.onNext(AuthState.UNAUTH)
            VirtualUserManager.getInstance().clear()
            LoginVMHolder.getLoginVM().release()
            VIoTUserInfoCenter.getInstance().clearUserInfo()
            loggedIn = false
        }
    }
}
