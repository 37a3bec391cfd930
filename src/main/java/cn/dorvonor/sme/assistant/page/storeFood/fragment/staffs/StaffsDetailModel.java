/*
 * Holds the staff detail screen's state as LiveData and issues its network calls: loading a staff
 * record together with the role list, updating a record, and deleting one. Each call subscribes
 * through RxUtils.handleResult with an RxObserver. Only on success does it publish to one of the
 * four LiveData fields that the activity observes.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.bean.RoleBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsWrapBean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Optional;

public class StaffsDetailModel extends ViewModel {

    private final MutableLiveData<List<RoleBean>> mRoleData = new MutableLiveData<>();
    private final MutableLiveData<StaffsBean> mStaffsData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mUpdateTag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mDeleteTag = new MutableLiveData<>();


    public void deleteStaff(StaffsBean bean){
        RxUtils.handleResult(ServiceManager.getApiService().deleteStaff(bean)).subscribe(new RxObserver<JSONObject>(true) {
            @Override
            public void onSuccess(JSONObject value) {
                // Posts true as a signal only; nothing from the response body is passed on.
                mDeleteTag.setValue(true);
            }
        });
    }

    /**
     * The response wraps the user and the full role list. The user's role name is filled from the
     * role whose id matches its roleId: roleId 3 with roles [1, 3] takes the second entry's name.
     * With no match, the name is left as the server sent it. The staff record is published before
     * the role list.
     */
    public void getStaffDetail(StaffsBean staffBean) {
        RxUtils.handleResult(ServiceManager.getApiService().getStaffDetail(staffBean)).subscribe(new RxObserver<StaffsWrapBean>() {
            @Override
            public void onSuccess(StaffsWrapBean value) {
                List<RoleBean> roleList = value.getRoleList();
                StaffsBean staffsBean = value.getUserInfo();
                    Optional<RoleBean> roleBean = roleList.stream().filter(bean -> {
                    return isSameRole(staffsBean, bean);
                }).findFirst();
                if (roleBean.isPresent()){
                    staffsBean.setRoleName(roleBean.get().getName());
                }
                mStaffsData.setValue(staffsBean);
                mRoleData.setValue(roleList);
            }

            private boolean isSameRole(StaffsBean staffsBean, RoleBean bean1) {
                return bean1.getId() == staffsBean.getRoleId();
            }
        });
    }

    /**
     * 更新员工信息
     */
    public void updateStaff(StaffsBean staffBean) {
        RxUtils.handleResult(ServiceManager.getApiService().updateStaff(staffBean)).subscribe(new RxObserver<JSONObject>(true){
            @Override
            public void onSuccess(JSONObject value) {
                // As with delete, true is only a completion signal; the returned JSON is not
                // inspected.
                mUpdateTag.setValue(true);
            }
        });
    }


    public MutableLiveData<Boolean> getDeleteTag() {
        return mDeleteTag;
    }

    public MutableLiveData<List<RoleBean>> getRoleData() {
        return mRoleData;
    }

    public MutableLiveData<StaffsBean> getStaffsData() {
        return mStaffsData;
    }

    public MutableLiveData<Boolean> getUpdateTag() {
        return mUpdateTag;
    }

}
