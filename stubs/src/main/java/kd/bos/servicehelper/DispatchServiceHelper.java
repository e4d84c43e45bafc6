/*
 * Stand-in for the platform's service dispatcher, for the integration module's two services:
 * IscResourceService.importResourceWithPattern stores the script definitions of a JSON text as
 * isc_apic_script rows (not enabled), and invokeExternalService runs an enabled script by sending
 * the HTTP request its "paramMap" describes and returning the reply body, whatever the status.
 */
package kd.bos.servicehelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.isc.util.misc.NetUtil;
import stubs.DataStore;

public class DispatchServiceHelper {

    private static final String SCRIPT_ENTITY = "isc_apic_script";

    /**
     * This stub ignores cloudId and appId and serves only
     * IscResourceService.importResourceWithPattern, unlike the platform, which routes the call by
     * cloud and app to any service registered there.
     */
    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        if (!"IscResourceService".equals(serviceName) || !"importResourceWithPattern".equals(methodName)) {
            throw new KDBizException(new ErrorCode("SERVICE_NOT_FOUND", "No service %s.%s"), serviceName, methodName);
        }
        boolean overwrite = Boolean.TRUE.equals(params[1]);
        List<DynamicObject> rows = DataStore.rows(SCRIPT_ENTITY);
        for (Object item : JSON.parseObject((String) params[0]).getJSONArray("scripts")) {
            JSONObject script = (JSONObject) item;
            String number = script.getString("number");
            DynamicObject old = findScript(number);
            if (old != null && !overwrite) {
                continue;
            }
            if (old != null) {
                rows.remove(old);
            }
            DynamicObject row = new DynamicObject();
            row.set("id", UUID.randomUUID().toString());
            row.set("number", number);
            row.set("name", script.getString("name"));
            row.set("enable", "0");
            rows.add(row);
        }
        return null;
    }

    public static Object invokeExternalService(String appId, String apiNumber, Map<String, Object> params) throws IOException {
        DynamicObject script = findScript(apiNumber);
        if (script == null || !"1".equals(script.get("enable"))) {
            throw new KDBizException(new ErrorCode("SCRIPT_NOT_FOUND", "No enabled script %s"), apiNumber);
        }
        Map<String, Object> request = (Map<String, Object>) params.get("paramMap");
        String method = (String) request.get("method");
        HttpURLConnection connection = (HttpURLConnection) new URL((String) request.get("url")).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout((Integer) request.get("timeout"));
        connection.setReadTimeout((Integer) request.get("timeout"));
        Map<String, Object> headers = (Map<String, Object>) request.get("headers");
        for (Map.Entry<String, Object> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
        }
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(String.valueOf(request.get("data")).getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream body = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        try (InputStream in = body) {
            return in == null ? "" : NetUtil.readText(in);
        } finally {
            connection.disconnect();
        }
    }

    private static DynamicObject findScript(String number) {
        for (DynamicObject row : DataStore.rows(SCRIPT_ENTITY)) {
            if (number.equals(row.get("number"))) {
                return row;
            }
        }
        return null;
    }
}
