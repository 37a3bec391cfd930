package com.evrerel.universalapp.smarthome.devices.lock;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.usermanagement.LockUserHelper;
import com.evrerel.universalapp.smarthome.devices.lock.usermanagement.LockUserListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The rules under lock user management (J099): the users that a lock reports as JSON become
 * administrators (type 1) or ordinary users (type 2) keyed by their print id, each row shows the
 * nickname (a default when it has none) and "用户" plus the id, a renamed user is found by id, and
 * an empty lock shows one placeholder row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockUserListJobsTest {

    @Test
    public void lockUsersAreListedWithTheirRoleLabelAndNickname() {
        Application app = RuntimeEnvironment.getApplication();
        CommonResource.getInstance().init(app);
        List<JSONObject> reported = JSON.parseArray("[{\"userPrintId\":3,\"userName\":\"Mum\",\"isAdministrator\":1},"
                + "{\"userPrintId\":7,\"isAdministrator\":0}]", JSONObject.class);
        List<LockUser> users = LockUserHelper.parseUserList(reported);
        assertEquals(1, users.get(0).getType());
        assertEquals(2, users.get(1).getType());

        LockUserListAdapter adapter = new LockUserListAdapter(app);
        assertEquals(1, adapter.getItemCount());
        adapter.updateData(users);
        // two users and the bottom hint
        assertEquals(3, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(app);
        LockUserListAdapter.UserViewHolder second = (LockUserListAdapter.UserViewHolder)
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(second, 1);
        assertEquals(app.getString(R.string.hardware_lock_user_default_nickname), second.nameView.getText().toString());
        assertEquals("用户7", second.idView.getText().toString());

        LockUser renamed = new LockUser();
        renamed.setId("7");
        renamed.setNickname("Grandpa");
        adapter.updateNewNickname(renamed);
        adapter.onBindViewHolder(second, 1);
        assertEquals("Grandpa", second.nameView.getText().toString());
    }
}
