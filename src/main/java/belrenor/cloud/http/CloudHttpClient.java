package belrenor.cloud.http;

import android.os.Environment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;

import belrenor.cloud.http.entity.CloudDiskCapEntity;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudEquipListEntity;
import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;
import belrenor.cloud.http.entity.CloudSmbUserListEntity;
import belrenor.cloud.http.entity.CloudStrategyModeEntity;
import belrenor.cloud.http.entity.LoginCacheEntity;
import belrenor.cloud.ux.disk.ControlStatus;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.HttpRequestTask;
import belrenor.http.ResponseCallback;

/**
 * The one client of the classroom cloud access point. Every call posts a form to
 * http://host:port/cloud_api/op, where host is the access point's address (given at login or by
 * the discovery), port is the "belrenor.cloud.port" setting (80 by default), and the form carries
 * the session token once logged in. Replies are JSON and go through the handlers of this package.
 */
public class CloudHttpClient {

    /** Substrings of an access point's mode: [0] routed, [1] bridged. */
    public static String[] modes = {"route", "bridge"};
    /** The local folder that downloads go to. */
    public static String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/ClassroomCloud/Download";
    public static String downloadPath = downloadDir;
    /** The local folder of cached previews. */
    public static String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/ClassroomCloud";

    /**
     * The first poll comes 5 s after loadTeacherData, then one every 5 s.
     */
    private static final int POLL_PERIOD_MS = 5000;
    private static CloudHttpClient instance;

    /** The logged-in user. */
    static final class UserInfo {
        String user;
        String pwd;
        String hwid;
        boolean isTeacher;
    }

    /** One request: the operation, its form and the handler of its reply. */
    static final class Request {
        final String op;
        final String body;
        final ResponseCallback handler;

        Request(String op, String body, ResponseCallback handler) {
            this.op = op;
            this.body = body;
            this.handler = handler;
        }
    }

    String host;
    String token;
    UserInfo userInfo = new UserInfo();
    CloudDiskCapEntity diskCap;
    CloudSmbUserListEntity smbUserList;
    CloudEquipListEntity equipListEntity;
    int onlineCount;
    Request pendingRequest;
    private ResultCallback errorCallback;
    private Timer pollTimer;
    /** The callback of background requests: their failures reach the error callback in send. */
    ResultCallback defaultCallback = new ResultCallback() {
        @Override
        public void onResult(ResultCode resultCode, Object obj) {
        }
    };

    /**
     * Created on first call; every caller shares this client's host, token and cached data.
     */
    public static CloudHttpClient getInstance() {
        if (instance == null)
            instance = new CloudHttpClient();
        return instance;
    }

    static void reportFailure(CloudHttpClient client, ResultCallback callback) {
        client.notifyNullResponse(callback);
    }

    /** A request that got no reply: the access point could not be reached. */
    void notifyNullResponse(ResultCallback callback) {
        // The null payload tells callers there is no reply to read.
        callback.onResult(ResultCode.ErrNetWork, null);
    }

    void notifyStatus(ResultCallback callback) {
        callback.onResult(ResultCode.Succ, Integer.valueOf(onlineCount));
    }

    /**
     * Clears the held request before resending it; the reply still goes to that request's own
     * handler.
     */
    void retryPending(Request request) {
        pendingRequest = null;
        send(request);
    }

    private static String port() {
        // Read on every request, so a changed property applies to the next one; unset means 80.
        return System.getProperty("belrenor.cloud.port", "80");
    }

    private static String encode(String value) {
        try {
            // A null value goes out as an empty one, e.g. "type="; "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** params are name, value pairs; the token is added when there is one. */
    private void post(String op, ResponseCallback handler, String... params) {
        StringBuilder body = new StringBuilder();
        // A trailing name without a value is dropped, and names are sent unencoded. ("user","a
        // b","pwd","p") with a token gives "user=a+b&pwd=p&token=...".
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (body.length() > 0)
                body.append('&');
            body.append(params[i]).append('=').append(encode(params[i + 1]));
        }
        // The token always comes last, after the operation's own fields.
        if (token != null)
            body.append(body.length() > 0 ? "&" : "").append("token=").append(encode(token));
        send(new Request(op, body.toString(), handler));
    }

    /** Every reply goes to its handler; one with an error code also to the error callback. */
    private void send(final Request request) {
        // The host and port are read when send runs, so each request goes to the host set at that
        // moment.
        new HttpRequestTask(new ResponseCallback() {
            @Override
            public void onResponse(String json) {
                // The handler hears every reply first, including null when nothing came back. Only
                // non-null replies are checked for an error code.
                request.handler.onResponse(json);
                // errorCallback is read per reply, so setErrorCallback also affects requests
                // already in flight.
                if (json != null && errorCallback != null) {
                    // Parsed once more as the base reply just to read errorcode; 0 is success.
                    CloudEntity entity = EquipJsonHelper.fromJson(CloudEntity.class, json);
                    if (entity.getErrorcode() != 0)
                        errorCallback.onResult(ResultCode.Failed, entity);
                }
            }
        })
                .setMethod(2)
                .setApiUrl("http://" + host + ":" + port() + "/cloud_api/" + request.op)
                .setRequestBody(request.body)
                .setTimeout(3000)
                .execute();
    }

    private static String join(String[] values) {
        // {"a","b"} gives "a,b"; an empty array gives an empty value.
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0)
                sb.append(',');
            sb.append(value);
        }
        return sb.toString();
    }

    // ---- session ----

    public void login(ResultCallback callback, String ip, String hwid, String user, String pwd) {
        host = ip;
        // Drops any old session so the login form goes out without a token.
        token = null;
        post("login", new LoginResponseHandler(this, callback, user, hwid, pwd), "user", user, "pwd", pwd, "hwid", hwid);
    }

    public void checkToken(ResultCallback callback) {
        post("check_token", new LoginTokenHandler(this, callback));
    }

    public void logout(ResultCallback callback) {
        // Polling stops first so no poll is sent while the session ends.
        stopPolling();
        post("logout", new EntityCallbackHandler(this, callback));
        // post has already built the form, so the logout request still carries the token it ends.
        token = null;
    }

    public boolean isLoggedIn() {
        return token != null;
    }

    public void changePassword(ResultCallback callback, String newPwd, String oldPwd, boolean isStudent) {
        // Always changes the logged-in user's password, not that of a given account.
        post("change_pwd", new PasswordUpdateHandler(this, callback, newPwd), "user", userInfo.user, "old_pwd", oldPwd, "new_pwd", newPwd);
    }

    public void setErrorCallback(ResultCallback callback) {
        errorCallback = callback;
    }

    public void cancelAll() {
        HttpRequestTask.cancelAll();
    }

    /** The access point's own description, read at ip before logging in. */
    public void requestApInfo(ResultCallback callback, String ip) {
        // Sets the host for every later request too; a token, if held, is sent along.
        host = ip;
        post("ap_info", new StringResponseHandler(this, callback));
    }

    /** After a teacher's login: the disk and accounts are loaded and the online count polled. */
    void loadTeacherData() {
        getDiskInfo(defaultCallback);
        getAllSmbUsers(defaultCallback);
        // Cancels any earlier timer so repeated teacher logins keep a single poll running.
        stopPolling();
        // A daemon timer, so polling alone never keeps the process alive.
        pollTimer = new Timer("cloud-poll", true);
        pollTimer.schedule(new RetryTimerTask(this, defaultCallback), POLL_PERIOD_MS, POLL_PERIOD_MS);
    }

    private void stopPolling() {
        if (pollTimer != null) {
            // A cancelled Timer cannot be reused, hence the new one in loadTeacherData.
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /** Polls the online count; the callback hears of it only when it changed. */
    void refresh(ResultCallback callback, boolean forceRefresh) {
        post("equip_status", new EquipStatusCallback(this, forceRefresh, callback));
    }

    // ---- cache ----

    public CloudDiskCapEntity getDiskCap() {
        return diskCap;
    }

    public LoginCacheEntity getLoginCache() {
        // A snapshot of the session that restoreCache puts back.
        LoginCacheEntity cache = new LoginCacheEntity();
        cache.host = host;
        cache.token = token;
        cache.user = userInfo.user;
        cache.pwd = userInfo.pwd;
        cache.hwid = userInfo.hwid;
        cache.isTeacher = userInfo.isTeacher;
        return cache;
    }

    public void restoreCache(CloudDiskCapEntity diskCap, LoginCacheEntity cache) {
        // diskCap is replaced even with null; a null cache leaves the session fields as they are.
        this.diskCap = diskCap;
        if (cache != null) {
            host = cache.host;
            token = cache.token;
            userInfo.user = cache.user;
            userInfo.pwd = cache.pwd;
            userInfo.hwid = cache.hwid;
            userInfo.isTeacher = cache.isTeacher;
        }
    }

    public void updateSmbUserList(List<CloudInnerSmbUserEntity> list) {
        if (smbUserList == null)
            smbUserList = new CloudSmbUserListEntity();
        smbUserList.setList(list);
    }

    public CloudDiskEntity createDiskEntity(ControlStatus status) {
        return createDiskEntity(status, userInfo.user, null, null);
    }

    public CloudDiskEntity createDiskEntity(ControlStatus status, String name, String fileSize) {
        return createDiskEntity(status, name, null, fileSize);
    }

    /**
     * The logged-in user's credentials on the disk; name is the disk's owner (the user, or the
     * student a teacher watches), whose folder is the path.
     */
    public CloudDiskEntity createDiskEntity(ControlStatus status, String name, String nickName, String fileSize) {
        CloudDiskEntity entity = new CloudDiskEntity();
        entity.setControlStatus(status);
        // The credentials are always the logged-in user's, whatever name is given.
        entity.setName(userInfo.user);
        entity.setPwd(userInfo.pwd);
        // Without a loaded disk the entity gets no address.
        if (diskCap != null && diskCap.getDisk() != null)
            entity.setIp(diskCap.getDisk().getNetwork_address());
        // The owner's name serves as both the folder and the student name.
        entity.setPath(name);
        entity.setStuName(name);
        entity.setNickName(nickName);
        entity.setFileSize(fileSize);
        return entity;
    }

    // ---- network control ----

    public void getNetworkStatus(ResultCallback callback) {
        post("get_strategy", new StrategyModeCallback(this, callback));
    }

    public void setNetworkOpen(ResultCallback callback, boolean open) {
        // Sent as "1" for open and "0" for closed.
        post("set_network", new CloudEntityPostHandler(this, callback), "open", open ? "1" : "0");
    }

    /** mac and name name the followed device for the follow strategy, else they are empty. */
    public void setStrategy(ResultCallback callback, CloudStrategyModeEntity.StrategyType type, String mac, String name) {
        // A null mac or name is sent as an empty value.
        post("set_strategy", new BWSettingCallback(this, callback), "mode", CloudStrategyModeEntity.getMode(type), "mac", mac, "name", name);
    }

    public void getCloudInfo(ResultCallback callback) {
        post("cloud_info", new CloudInfoCallback(this, callback));
    }

    // ---- disk ----

    public void getDiskInfo(ResultCallback callback) {
        post("disk_info", new DiskCapHandler(this, callback));
    }

    public void getDiskStatus(ResultCallback callback) {
        post("disk_status", new DiskStatusHandler(this, callback));
    }

    public void getSmbUserInfo(ResultCallback callback, String user) {
        post("smb_user", new CloudSmbUserCallback(this, callback), "user", user);
    }

    public void getAllSmbUsers(ResultCallback callback) {
        post("smb_users", new SmbUserListHandler(this, callback));
    }

    public void saveSmbUser(ResultCallback callback, boolean isNew, String account, String nickname, String password) {
        post(isNew ? "smb_user_add" : "smb_user_update", new CloudSmbUserRespondCallback(this, callback),
                "account", account, "nickname", nickname, "password", password);
    }

    /** names: the accounts, comma separated. */
    public void deleteSmbUsers(ResultCallback callback, String names) {
        post("smb_user_delete", new CloudEntityDeleteHandler(this, callback), "accounts", names);
    }

    // ---- devices ----

    public void getEquipList(ResultCallback callback) {
        fetchEquipList(null, callback);
    }

    /** type: "online" for the devices online now, null for every device the access point knows. */
    void fetchEquipList(String type, ResultCallback callback) {
        // A null type goes out as the empty value "type=".
        post("equip_list", new EquipListCallback(this, callback), "type", type);
    }

    public void addUnrestricted(ResultCallback callback, String[] macs) {
        // The MACs go out as one field: {"m1","m2"} becomes "macs=m1%2Cm2".
        post("unrestricted_add", new CloudEntityActionHandler(this, callback), "macs", join(macs));
    }

    public void removeUnrestricted(ResultCallback callback, String[] macs) {
        post("unrestricted_remove", new CloudEntityRequestHandler(this, callback), "macs", join(macs));
    }

    public void addKeepout(ResultCallback callback, String[] macs) {
        post("keepout_add", new CloudEntityUpdateHandler(this, callback), "macs", join(macs));
    }

    public void removeKeepout(ResultCallback callback, String[] macs) {
        post("keepout_remove", new CloudEntitySaveHandler(this, callback), "macs", join(macs));
    }

    public void requestLockStates(ResultCallback callback) {
        post("lock_state", new EquipLockStateHandler(this, callback));
    }

    public void setLock(ResultCallback callback, ToggleState state) {
        // Anything but ToggleState.True, null included, sends "false".
        post("set_lock", new CloudEntityStatusHandler(this, callback), "status", state == ToggleState.True ? "true" : "false");
    }

    // ---- black and white lists ----

    private static String listType(boolean white) {
        return white ? "white" : "black";
    }

    public void fetchList(ResultCallback callback, boolean white) {
        post("bw_list", new BWListCallback(this, callback), "type", listType(white));
    }

    public void addBWItem(ResultCallback callback, String name, String url, boolean white) {
        post("bw_add", new BWCallback(this, callback), "type", listType(white), "name", name, "domain", url);
    }

    public void updateBWItem(ResultCallback callback, String name, String oldUrl, String newUrl, boolean white) {
        post("bw_update", new BWEntityCallbackHandler(this, callback), "type", listType(white), "name", name, "old_domain", oldUrl, "domain", newUrl);
    }

    public void deleteUrls(ResultCallback callback, String[] urls, boolean white) {
        post("bw_delete", new CloudEntityFetchHandler(this, callback), "type", listType(white), "domains", join(urls));
    }
}
