// Stand-in for the base library's BaseInternet, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.internet;

import com.google.gson.Gson;
import com.zgscwjm.lsfbbasetemplate.Event.BaseEvent;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求: 在后台线程 POST 表单, 把回复(Gson 解析后的对象或原文)设为事件的数据, 再用 LsfbEvent 发出事件.
 * 请求失败时也发出事件, 数据是 code -1 的失败结果
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BaseInternet {
    private static final String FAIL_MSG = "网络连接失败";

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BaseInternet");
            t.setDaemon(true);
            return t;
        }
    });

    /** 回复用 Gson 解析成 cls, 作为事件的数据 */
    public void getData(final String url, HashMap<String, String> map, final Class<?> cls,
                        final BaseEvent event, boolean hasuser) {
        final Map<String, String> params = params(map, hasuser);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object data;
                try {
                    data = new Gson().fromJson(post(url, params), cls);
                    if (data == null) {
                        throw new IOException("empty reply");
                    }
                } catch (Exception e) {
                    DefEvent fail;
                    try {
                        fail = DefEvent.class.isAssignableFrom(cls)
                                ? (DefEvent) cls.getDeclaredConstructor().newInstance() : new DefEvent();
                    } catch (Exception e2) {
                        fail = new DefEvent();
                    }
                    fail.setCode(-1);
                    fail.setMsg(FAIL_MSG);
                    data = fail;
                }
                event.setData(data);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }

    /** 回复原文作为事件的数据 */
    public void getData(final String url, HashMap<String, String> map, final BaseEvent event, boolean hasuser) {
        final Map<String, String> params = params(map, hasuser);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String text;
                try {
                    text = post(url, params);
                } catch (Exception e) {
                    text = "{\"code\":-1,\"msg\":\"" + FAIL_MSG + "\"}";
                }
                event.setData(text);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }

    private static Map<String, String> params(HashMap<String, String> map, boolean hasuser) {
        Map<String, String> params = new LinkedHashMap<>(map);
        if (hasuser && !params.containsKey("uid") && Config.getUserId() != null) {
            params.put("uid", Config.getUserId());
        }
        return params;
    }

    private static String post(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        byte[] bytes = body.toString().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
