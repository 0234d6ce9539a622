/*
 * Manages the signed-in session: logging in, logging out, switching accounts and keeping a cached
 * list of past logins. Logout and switch share one teardown: push logout, the float ball cleared,
 * and location upload paused for a level-1 user. With no user, the teardown then wipes the token
 * and the "freight" preferences and opens a fresh task; otherwise it hands the user to login and
 * entry. entry puts the user into MyApplication's static fields, signs in through Zhcore and
 * starts the activity that getIntentByUser picks from the level. save and saveUserToLocal persist
 * the user and keep "userLoginList" ordered most recent first, without duplicate user_ids.
 */
package com.beltara.driver.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beltara.driver.SelectRoleNewActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.bean.UserList;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.ConsignorMainActivity;
import com.beltara.driver.consignor.ReleaseMainActivity;
import com.beltara.driver.consignor.activity.ConsignorWaybillHistoryHzFdShActivity;
import com.beltara.driver.consignor.activity.SectionMainActivity;
import com.beltara.driver.driver.DriverMainActivity;
import com.beltara.driver.gas.GasMainActivity;
import com.beltara.driver.geren.activity.FleetMainActivity;
import com.beltara.driver.helper.PushHelper;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.WaybillUtils;
import com.beltara.driver.visitor.VisitorMainActivity;
import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

import zhcore.Zhcore;

public class Account {


    /**
     * Passes no user, so logoutBeforeNew takes its full-clear path and ends on the visitor screen.
     */
    public static void logout(Context context) {
        logoutBeforeNew(null ,context);
    }

    public static void confirmLogout(Context context) {
        confirmLogout("确定要退出账号吗", context);
    }

    /**
     * Shows a two-button dialog; only confirm leads to logout, and cancel leaves the session
     * untouched.
     */
    public static void confirmLogout(String msg, final Context context) {
        PopViewUtils.showButtonConfirmOption(new Tip(msg, null, "退出", "取消"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                logout(context);
            }
            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Runs the same teardown as logout, but because user is non-null the token and preferences are
     * kept and login(user) signs the new account in straight away; entry then overwrites the
     * MyApplication session fields.
     */
    public static void switchAccount(User user ,Context context) {
        logoutBeforeNew(user ,context);
    }

    /**
     * Same teardown as logoutBeforeNew, except it does not call SystemUtil.recycleFloatBall, and
     * on a full logout it starts SelectRoleNewActivity from the top activity instead of the
     * visitor screen.
     */
    public static void logoutBefore(User user) {
        PushHelper.logout(MyApplication.context);
        //退出登录需要清空悬浮球
        MyApplication.FloatBall = null;
        if (MyApplication.CurrentUser() != null) {
            //如果是司机，停止位置上传
            if (MyApplication.CurrentUser().getLevel()==1){
                WaybillUtils.pauseLocationUpload(ActivityUtils.getTopActivity() ,MyApplication.WaybillId);
            }
        }
        if (user == null) {
            CacheUtils.saveCache("LOGIN_TOKEN", MyApplication.context, "");
            SharedPreferences sp = MyApplication.context.getSharedPreferences("freight", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.apply();
            Intent intent2 = new Intent(MyApplication.context, SelectRoleNewActivity.class);
            // NEW_TASK together with CLEAR_TASK discards the existing back stack, so back
            // navigation cannot return to screens of the logged-out account.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityUtils.getTopActivity().startActivity(intent2);
        } else {
            login(user);
        }
    }

    /// logout 接着切换账号
    public static void logoutBeforeNew(User user, Context context) {
        // The float ball is recycled and push is unregistered before any session data is touched;
        // these steps run whether or not a new user follows.
        SystemUtil.recycleFloatBall();
        PushHelper.logout(MyApplication.context);
        //退出登录需要清空悬浮球
        MyApplication.FloatBall = null;
        // CurrentUser is still the outgoing account here, since nothing in this method has
        // replaced it yet.
        if (MyApplication.CurrentUser() != null) {
            //如果是司机，停止位置上传
            if (MyApplication.CurrentUser().getLevel()==1){
                WaybillUtils.pauseLocationUpload(ActivityUtils.getTopActivity() ,MyApplication.WaybillId);
            }
        }
        // With no replacement user this is a full logout: the cached token is overwritten and
        // every entry in the "freight" preferences is removed; apply() takes effect in memory at
        // once and writes to disk in the background.
        if (user == null) {
            CacheUtils.saveCache("LOGIN_TOKEN", MyApplication.context, "");
            SharedPreferences sp = MyApplication.context.getSharedPreferences("freight", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.apply();
            ///退出后跳转到游客页面
            if (!(context instanceof Activity)) {
                Intent intent2 = new Intent(MyApplication.context, VisitorMainActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityUtils.getTopActivity().startActivity(intent2);
            } else {
                Intent intent2 = new Intent(context, VisitorMainActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent2);
            }
        } else {
            // The token and preferences are not cleared on this path; entry overwrites the session
            // fields with the new user's.
            login(user);
        }
    }



    public static void entry(User user) {
        // The static session fields are set before the activity starts below, so the launched
        // screen sees the new user's token and id.
        MyApplication.LOGIN_TOKEN = user.getToken();
        MyApplication.USERID = user.getUser_id();
        MyApplication.CurrentUser = user;
        if (user != null) {
            Zhcore.loginByToken(user.getUser_id(), user.getToken(), user.getLevel());
        }

        // The map API key is read from the "androidKey" config entry through TextUtil.getValue and
        // set before the role's main activity is started.
        AMapLocationClient.setApiKey(TextUtil.getValue(ConfigUtils.getConfigByName("androidKey"), "123"));
        Intent intent = getIntentByUser(MyApplication.context, user);
        PushHelper.login(MyApplication.context);
        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }

    /**
     * Maps the level to a landing screen: 1, 2, 3, 4, 5 and 10 each have their own activity, and
     * any other value, say 6 or 0, falls through to FleetMainActivity. Every call also runs
     * PushHelper.appStart, even when the caller only wants the intent.
     */
    public static Intent getIntentByUser(Context context, User user) {
        Intent intent;
        if (user.getLevel() == 1) {
            intent = new Intent(context, DriverMainActivity.class);
        } else if (user.getLevel() == 2) {
            intent = new Intent(context, ConsignorMainActivity.class);
        } else if (user.getLevel() == 3) {
            intent = new Intent(context, GasMainActivity.class);
        } else if (user.getLevel() == 4) {
            intent = new Intent(context, ReleaseMainActivity.class);
        } else if (user.getLevel() == 5) {
            intent = new Intent(context, ConsignorWaybillHistoryHzFdShActivity.class);
        }else if (user.getLevel() == 10) {
            intent = new Intent(context, SectionMainActivity.class);
        } else {
            intent = new Intent(context, FleetMainActivity.class);
        }
        PushHelper.appStart(context);
        return intent;
    }


    /**
     * Writes the whole user object, plus userId, approve, level and token as separate cache keys,
     * then updates the saved-logins list.
     */
    public static void save(User user) {
        ///保存加油站类型
        ConfigUtils.saveGasType();

        CacheUtils.setObject(MyApplication.context, "user", user);
        CacheUtils.saveCacheInt("userId", MyApplication.context, user.getUser_id());
        CacheUtils.saveCacheInt("approve", MyApplication.context, user.getApprove());
        CacheUtils.saveCacheInt("level", MyApplication.context, user.getLevel());
        CacheUtils.saveCache("LOGIN_TOKEN", MyApplication.context, user.getToken());

        //将登录用户的信息保存到本地
        UserList localUserList = CacheUtils.getUserListObject(MyApplication.context, "userLoginList");
        UserList userListNew = new UserList();
        userListNew.setUserList(localUserList.getUserList());
        // Moves this user to the front of "userLoginList": an entry with the same user_id is
        // removed and the user is inserted at index 0. Example: with [A(7), B(9)], saving B gives
        // [A(7)] after removal, then [B(9), A(7)].
        List<User> userList = userListNew.getUserList();
        for (User u : userListNew.getUserList()) {
            if (u.getUser_id() == user.getUser_id()) {
                userList.remove(u);
                // Stopping right after the first removal means at most one match is removed. It
                // also avoids continuing the for-each, which on standard fail-fast lists throws
                // ConcurrentModificationException after a remove.
                break;
            }
        }
        userList.add(0, user);
        userListNew.setUserList(userList);
        CacheUtils.setUserListObject(MyApplication.context, "userLoginList", userListNew);
    }

    /**
     * Null users are ignored. The display name is fetched asynchronously and save runs only inside
     * the callback, so the cache is not yet updated when this method returns.
     */
    public static void saveUserToLocal(final User user) {
        if (user == null) {
            return;
        }
        //货主获取货主信息，其他账号获取用户信息
        String url;
        // Level 2 accounts query the owner endpoint and use company_name as the display name; all
        // others use name from the user endpoint.
        if (user.getLevel() == 2) {
            url = "https://api.freight.example/api/owner/getOwnerInfo";
        } else {
            url = "https://api.freight.example/api/user/getUserInfo";
        }

        HttpUtils.doGET(url, null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse resp) {
                UserInfo info = ObjectTransUtils.toObject(resp.getData(), UserInfo.class);
                String userName = info.getName();
                if (user.getLevel() == 2) {
                    userName = info.getCompany_name();
                }
                user.setUserName(userName);
                save(user);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // On failure the user is still saved, keeping whatever userName it already
                // carried.
                save(user);
            }
        });
    }

    /**
     * Returns the list held by the cached wrapper; deleteLocalUser guards against it being null or
     * empty.
     */
    public static List<User> getLocalUserList() {
        UserList localUserList = CacheUtils.getUserListObject(MyApplication.context, "userLoginList");
        return localUserList.getUserList();
    }

    /**
     * With a null user or a null or empty list, the list is written back unchanged and returned.
     * Otherwise the first entry with the same user_id is removed and the shortened list is saved
     * and returned; a user not in the list leaves it as it was.
     */
    public static UserList deleteLocalUser(User user) {
        List<User> userList = getLocalUserList();
        UserList userListNew = new UserList();
        if (user == null || userList == null || userList.isEmpty()) {
            userListNew.setUserList(userList);
            CacheUtils.setUserListObject(MyApplication.context, "userLoginList", userListNew);
            return userListNew;
        }
        for (User u : userList) {
            if (u.getUser_id() == user.getUser_id()) {
                userList.remove(u);
                break;
            }
        }
        userListNew.setUserList(userList);
        CacheUtils.setUserListObject(MyApplication.context, "userLoginList", userListNew);
        return userListNew;
    }

    /**
     * Same removal, keyed on the current user's user_id. logout runs on both paths, so the session
     * ends even when there is nothing to delete.
     */
    public static void deleteLocalUser(Context context) {
        //先获取本地用户列表，根据userId删除，
        List<User> userList = getLocalUserList();
        UserList userListNew = new UserList();
        if (MyApplication.CurrentUser() == null || userList == null || userList.isEmpty()) {
            userListNew.setUserList(userList);
            CacheUtils.setUserListObject(MyApplication.context, "userLoginList", userListNew);
            logout(context);
            return;
        }
        for (User u : userList) {
            if (u.getUser_id() == MyApplication.CurrentUser().getUser_id()) {
                userList.remove(u);
                break;
            }
        }
        userListNew.setUserList(userList);
        CacheUtils.setUserListObject(MyApplication.context, "userLoginList", userListNew);
        logout(context);
    }


    /**
     * Removes the account held in the MyApplication.CurrentUser field from the saved list, then
     * logs out to the visitor screen.
     */
    public static void logoutAndDelete(Context context) {
        Account.deleteLocalUser(MyApplication.CurrentUser);
        logout(context);
    }

    /**
     * A null user only shows a failure toast; session state is left unchanged.
     */
    public static void login(User user) {
        if (user == null) {
            UIUtils.toastShort("登录失败，用户不存在");
        } else {
            entry(user);
        }
    }
}
