package belrenor.cloud.nt;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the classroom cloud access point's HTTP service (the box the native discovery
 * finds). A JDK HttpServer on the loopback address, port from the setting "belrenor.cloud.port"
 * (when unset, any free port). Each time the stand-in is got, its port is written to the setting so
 * the app's client uses it: every Robolectric sandbox of the JVM has a stand-in of its own.
 * It answers POST /cloud_api/op (form fields; a token from login on every call but ap_info and
 * login) with the JSON the app parses, keeping accounts, tokens, devices, black and white lists
 * and the network settings in memory. The disk is the SMB server at the setting
 * "belrenor.cloud.smb.port" (1445 by default) on the same address, its folder the setting
 * "belrenor.cloud.smb.dir"; each account's disk is the folder ClassroomCloud/name there.
 */
public final class CloudAccessPoint {
    public static final String HWID = "standin-ap";
    public static final String PASSWORD = "Secret123";
    public static final String TEACHER = "teacher1";
    public static final String[] STUDENTS = {"student1", "student2"};

    private static CloudAccessPoint instance;

    private final HttpServer server;
    private final Gson gson = new Gson();
    final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final List<Map<String, String>> devices = new ArrayList<>();
    final Map<String, String> whiteList = new LinkedHashMap<>();
    final Map<String, String> blackList = new LinkedHashMap<>();
    boolean locked;
    boolean networkOpen = true;
    String strategyMode = "no_filter";
    String strategyName = "";
    String strategyMac = "";

    private CloudAccessPoint() throws IOException {
        addAccount(TEACHER, "Teacher", "teacher");
        for (String student : STUDENTS)
            addAccount(student, student, "student");
        addDevice("tablet-01", "aa:bb:cc:00:00:01", "Y", "Y");
        addDevice("tablet-02", "aa:bb:cc:00:00:02", "N", "Y");
        addDevice("tablet-03", "aa:bb:cc:00:00:03", "N", "N");
        int port = Integer.parseInt(System.getProperty("belrenor.cloud.port", "0"));
        HttpServer bound;
        try {
            bound = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (java.net.BindException e) {
            // another Robolectric sandbox of this JVM still holds the port it set: take a free one
            bound = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        }
        server = bound;
        server.createContext("/cloud_api/", this::handle);
        server.start();
    }

    /** The running stand-in, started on first use. */
    public static synchronized CloudAccessPoint get() {
        if (instance == null) {
            try {
                instance = new CloudAccessPoint();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("belrenor.cloud.port", String.valueOf(instance.server.getAddress().getPort()));
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    /** The address the access point answers on. */
    public String address() {
        return server.getAddress().getAddress().getHostAddress();
    }

    private void addAccount(String name, String nickname, String type) {
        Map<String, String> account = new LinkedHashMap<>();
        account.put("Name", name);
        account.put("Nickname", nickname);
        account.put("Type", type);
        account.put("Password", PASSWORD);
        accounts.put(name, account);
    }

    private void addDevice(String name, String mac, String online, String inClass) {
        Map<String, String> device = new LinkedHashMap<>();
        device.put("name", name);
        device.put("mac_address", mac);
        device.put("is_localhost", "N");
        device.put("is_no_limit", "N");
        device.put("is_forbidden", "N");
        device.put("is_online", online);
        device.put("is_class", inClass);
        devices.add(device);
    }

    // ---- what tests play ----

    /** Ends every session, as when the access point restarts: later calls get error code 3. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** A device comes online or goes offline. */
    public synchronized void setOnline(String mac, boolean online) {
        for (Map<String, String> device : devices)
            if (device.get("mac_address").equals(mac))
                device.put("is_online", online ? "Y" : "N");
    }

    public synchronized List<String> domains(boolean white) {
        return new ArrayList<>((white ? whiteList : blackList).keySet());
    }

    public synchronized Map<String, String> account(String name) {
        return accounts.get(name);
    }

    public synchronized boolean isLocked() {
        return locked;
    }

    public synchronized String strategyMode() {
        return networkOpen ? strategyMode : "network_closed";
    }

    public synchronized String deviceFlag(String mac, String flag) {
        for (Map<String, String> device : devices)
            if (device.get("mac_address").equals(mac))
                return device.get(flag);
        return null;
    }

    /** The description the access point gives of itself. */
    public String apInfoJson() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("description", "Classroom cloud");
        info.put("hostname", "classroom-cloud");
        info.put("hwid", HWID);
        info.put("ip_list", Arrays.asList(address() + ":255.0.0.0"));
        info.put("mode", "route");
        info.put("owner", TEACHER);
        info.put("user", "");
        info.put("pwd", "");
        info.put("samba_state", "1");
        info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return gson.toJson(info);
    }

    // ---- HTTP ----

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String op = exchange.getRequestURI().getPath().substring("/cloud_api/".length());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            body.write(buffer, 0, n);
        String reply;
        synchronized (this) {
            reply = op.equals("ap_info") ? apInfoJson() : gson.toJson(answer(op, parseForm(body.toString("UTF-8"))));
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, Object> reply(int errorcode) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorcode", errorcode);
        reply.put("message", errorcode == 0 ? "ok" : "error " + errorcode);
        return reply;
    }

    private static List<String> split(String values) {
        List<String> list = new ArrayList<>();
        if (values != null)
            for (String value : values.split(","))
                if (!value.isEmpty())
                    list.add(value);
        return list;
    }

    private Map<String, Object> answer(String op, Map<String, String> form) {
        if (op.equals("login")) {
            Map<String, String> account = accounts.get(form.get("user"));
            if (account == null || !account.get("Password").equals(form.get("pwd")))
                return reply(1);
            String token = UUID.randomUUID().toString();
            tokens.put(token, account.get("Name"));
            Map<String, Object> reply = reply(0);
            reply.put("token", token);
            reply.put("account_type", account.get("Type"));
            return reply;
        }
        String user = tokens.get(form.get("token"));
        if (user == null)
            return reply(3);
        Map<String, Object> reply = reply(0);
        switch (op) {
        case "check_token":
            reply.put("token", form.get("token"));
            return reply;
        case "logout":
            tokens.remove(form.get("token"));
            return reply;
        case "change_pwd": {
            Map<String, String> account = accounts.get(user);
            if (!account.get("Password").equals(form.get("old_pwd")))
                return reply(2);
            account.put("Password", form.get("new_pwd"));
            return reply;
        }
        case "get_strategy":
            reply.put("mode", strategyMode());
            reply.put("name", strategyName);
            reply.put("is_local", strategyName.equals("local") ? 1 : 0);
            return reply;
        case "set_network":
            networkOpen = "1".equals(form.get("open"));
            return reply;
        case "set_strategy":
            strategyMode = form.get("mode");
            strategyMac = form.get("mac");
            strategyName = form.get("name");
            reply.put("name", strategyName);
            reply.put("domain", strategyMac);
            return reply;
        case "cloud_info": {
            Map<String, String> res = new LinkedHashMap<>();
            res.put("classroom_cloud_name", "classroom-cloud");
            reply.put("res", res);
            return reply;
        }
        case "disk_info": {
            File dir = diskDir();
            Map<String, String> disk = new LinkedHashMap<>();
            disk.put("cap_total", String.valueOf(dir.getTotalSpace() / (1024 * 1024 * 1024)));
            disk.put("cap_free", String.valueOf(dir.getUsableSpace() / (1024 * 1024 * 1024)));
            disk.put("network_address", address() + ":" + smbPort());
            reply.put("disk", disk);
            return reply;
        }
        case "disk_status": {
            boolean running = smbRunning();
            reply.put("state", running ? "start" : "stop");
            reply.put("sambaStatus", running ? "running" : "stopped");
            return reply;
        }
        case "smb_user": {
            Map<String, String> account = accounts.get(form.get("user"));
            if (account == null)
                return reply(4);
            reply.put("user", withSize(account));
            return reply;
        }
        case "smb_users": {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> account : accounts.values())
                list.add(withSize(account));
            reply.put("list", list);
            return reply;
        }
        case "smb_user_add":
        case "smb_user_update": {
            String name = form.get("account");
            if (op.equals("smb_user_add") == accounts.containsKey(name))
                return reply(5);
            if (op.equals("smb_user_add"))
                addAccount(name, form.get("nickname"), "student");
            accounts.get(name).put("Nickname", form.get("nickname"));
            accounts.get(name).put("Password", form.get("password"));
            reply.put("account", name);
            reply.put("nickname", form.get("nickname"));
            return reply;
        }
        case "smb_user_delete":
            for (String name : split(form.get("accounts")))
                accounts.remove(name);
            return reply;
        case "equip_list":
            reply.put("list", devices);
            reply.put("pageMax", 1);
            reply.put("total", devices.size());
            reply.put("onlinenum", onlineCount());
            return reply;
        case "equip_status":
            reply.put("onlinenum", onlineCount());
            return reply;
        case "unrestricted_add":
        case "unrestricted_remove":
        case "keepout_add":
        case "keepout_remove": {
            String flag = op.startsWith("unrestricted") ? "is_no_limit" : "is_forbidden";
            String value = op.endsWith("_add") ? "Y" : "N";
            List<String> macs = split(form.get("macs"));
            for (Map<String, String> device : devices)
                if (macs.contains(device.get("mac_address")))
                    device.put(flag, value);
            return reply;
        }
        case "lock_state":
            reply.put("status", String.valueOf(locked));
            return reply;
        case "set_lock":
            locked = "true".equals(form.get("status"));
            return reply;
        case "bw_list": {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : list(form).entrySet()) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("name", entry.getValue());
                item.put("domain", entry.getKey());
                list.add(item);
            }
            reply.put("list", list);
            reply.put("pageMax", 1);
            reply.put("total", list.size());
            return reply;
        }
        case "bw_add":
        case "bw_update": {
            Map<String, String> list = list(form);
            if (op.equals("bw_update"))
                list.remove(form.get("old_domain"));
            else if (list.containsKey(form.get("domain")))
                return reply(6);
            list.put(form.get("domain"), form.get("name"));
            reply.put("name", form.get("name"));
            reply.put("domain", form.get("domain"));
            return reply;
        }
        case "bw_delete":
            for (String domain : split(form.get("domains")))
                list(form).remove(domain);
            return reply;
        default:
            return reply(7);
        }
    }

    private Map<String, String> list(Map<String, String> form) {
        return "white".equals(form.get("type")) ? whiteList : blackList;
    }

    private int onlineCount() {
        int count = 0;
        for (Map<String, String> device : devices)
            if ("Y".equals(device.get("is_online")))
                count++;
        return count;
    }

    private static String smbPort() {
        return System.getProperty("belrenor.cloud.smb.port", "1445");
    }

    private static File diskDir() {
        return new File(System.getProperty("belrenor.cloud.smb.dir", System.getProperty("user.dir")));
    }

    private boolean smbRunning() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(server.getAddress().getAddress(), Integer.parseInt(smbPort())), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The account with the size of its disk folder. */
    private Map<String, String> withSize(Map<String, String> account) {
        long size = folderSize(new File(new File(diskDir(), "ClassroomCloud"), account.get("Name")));
        Map<String, String> copy = new LinkedHashMap<>(account);
        copy.put("Filesize", size / 1024 + "KB");
        copy.put("NoCovertFilesize", String.valueOf(size));
        return copy;
    }

    private static long folderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null)
            for (File file : files)
                size += file.isDirectory() ? folderSize(file) : file.length();
        return size;
    }
}
