/*
 * Tests signing in to a remote environment and listing its data centers through BosApiUtil and
 * BosHttpClientUtils, on the environment stand-in and the integration scripts they import.
 */
package kd.hdtc.hrdbs.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hdtc.hrdbs.common.exception.HDTCBizException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.EnvServer;

class BosApiUtilTest {

    /**
     * Started once for the whole class and shared by every test, then stopped after the last one.
     */
    private static EnvServer env;

    private static String envUrl;

    @BeforeAll
    static void startEnvironment() throws IOException {
        Properties settings = new Properties();
        // Port 0 lets the system pick a free port, read back through getPort.
        settings.setProperty("port", "0");
        settings.setProperty("appId", "app1");
        settings.setProperty("appSecuret", "secret1");
        settings.setProperty("users", "13800000000");
        // Data centers are given as id:name pairs separated by commas, here accounts 1001 and
        // 1002; one app with its secret and one known phone number are set above.
        settings.setProperty("datacenters", "1001:Test,1002:Prod");
        env = new EnvServer(settings);
        env.start();
        envUrl = "http://127.0.0.1:" + env.getPort();
    }

    @AfterAll
    static void stopEnvironment() {
        env.stop();
    }

    /**
     * Builds the map that doLoginByMobilePhone reads, with its own key spellings such as "evnurl"
     * and "appsecuret"; only the secret and the phone vary between tests.
     */
    private static Map<String, Object> loginParam(String appSecuret, String phone) {
        Map<String, Object> param = new HashMap<>();
        param.put("evnurl", envUrl);
        param.put("appId", "app1");
        param.put("appsecuret", appSecuret);
        param.put("accountId", "1001");
        param.put("targetdatacenteruser", phone);
        return param;
    }

    /** Serves one fixed body at every address, standing for a wrong or broken environment. */
    private static HttpServer serve(String body) throws IOException {
        // Bound to loopback on a free port; every path answers 200 with the same body, whatever
        // the request.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count of the body, which can differ from its
            // character count.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    @Test
    void loginReturnsTheIssuedAccessToken() {
        String token = BosApiUtil.doLoginByMobilePhone(loginParam("secret1", "13800000000"));
        // The token is expected as "access-" followed by 36 characters of hex digits and hyphens.
        assertTrue(token.matches("access-[0-9a-f-]{36}"), token);
    }

    @Test
    void loginFailuresCarryTheEnvironmentsReason() {
        // A wrong secret fails at the app token step and an unknown phone at the access token
        // step; each message puts the environment's reason after the prefix of the step that
        // failed.
        HDTCBizException appToken = assertThrows(HDTCBizException.class,
                () -> BosApiUtil.doLoginByMobilePhone(loginParam("wrong", "13800000000")));
        assertEquals("获取appToken失败：appId or appSecuret is wrong。", appToken.getMessage());
        HDTCBizException accessToken = assertThrows(HDTCBizException.class,
                () -> BosApiUtil.doLoginByMobilePhone(loginParam("secret1", "13999999999")));
        assertEquals("获取accessToken失败：unknown user 13999999999。", accessToken.getMessage());
    }

    @Test
    void dataCenterListGivesEachAccount() {
        List<JSONObject> list = BosApiUtil.getDestDataCenterList(envUrl);
        // Accounts come back in the order the environment lists them, 1001 then 1002.
        assertEquals(Arrays.asList("1001", "1002"),
                list.stream().map(it -> it.getString("accountId")).collect(Collectors.toList()));
    }

    @Test
    void dataCenterListRejectsABadReply() throws IOException {
        HttpServer page = serve("<html>Not Found</html>");
        // Two bad replies: an HTML page that is no JSON, and a JSON array whose second accountId
        // is blank.
        HttpServer blank = serve("[{\"accountId\":\"1001\"},{\"accountId\":\" \"}]");
        try {
            HDTCBizException notJson = assertThrows(HDTCBizException.class,
                    () -> BosApiUtil.getDestDataCenterList("http://127.0.0.1:" + page.getAddress().getPort()));
            assertTrue(notJson.getMessage().startsWith("获取目标数据中心账套失败。"), notJson.getMessage());
            // A reply that is no JSON gives a message that starts with a fixed prefix and ends
            // with the text from getEvnUrlMessage.
            assertTrue(notJson.getMessage().endsWith(BosHttpClientUtils.getEvnUrlMessage()));
            HDTCBizException blankId = assertThrows(HDTCBizException.class,
                    () -> BosApiUtil.getDestDataCenterList("http://127.0.0.1:" + blank.getAddress().getPort()));
            // One blank accountId is enough to reject the whole list rather than skip that
            // element.
            assertTrue(blankId.getMessage().startsWith("未检测到目标数据中心信息"), blankId.getMessage());
        } finally {
            // Stopping in finally keeps both servers from outliving a failed assertion.
            page.stop(0);
            blank.stop(0);
        }
    }

    @Test
    void requestsGoThroughTheImportedEnabledScripts() {
        // Direct calls through BosHttpClientUtils reach the environment: a POST for an app token
        // on account 1002 gives state success, and a GET of all data centers gives both of them.
        String reply = BosHttpClientUtils.doPostByHttpClient(envUrl + "/api/getAppToken.do",
                "{\"appId\":\"app1\",\"appSecuret\":\"secret1\",\"accountId\":\"1002\"}");
        assertEquals("success", JSON.parseObject(reply).getString("state"));
        assertEquals(2, JSON.parseArray(BosHttpClientUtils.doGetByHttpClient(envUrl + "/auth/getAllDatacenters.do")).size());
        // The three integration scripts are looked up by number and each must be enabled with "1";
        // since all three values are the same, the load order does not matter.
        DynamicObject[] scripts = BusinessDataServiceHelper.load("isc_apic_script", "number, enable",
                new QFilter[]{new QFilter("number", "in", Arrays.asList("hdtc-hrdbs-dopostrequest",
                        "hdtc-hrdbs-dogetrequest", "hdtc-hrdbs-gettoken"))});
        assertArrayEquals(new Object[]{"1", "1", "1"}, Arrays.stream(scripts).map(it -> it.get("enable")).toArray());
    }

    @Test
    void unreachableEnvironmentNamesTheScript() throws IOException {
        // Starting and at once stopping a server leaves a port with nothing listening, so every
        // request to it fails to connect.
        HttpServer gone = serve("");
        gone.stop(0);
        String url = "http://127.0.0.1:" + gone.getAddress().getPort() + "/api/login.do";
        HDTCBizException post = assertThrows(HDTCBizException.class, () -> BosHttpClientUtils.doPostByHttpClient(url, "{}"));
        // A failed connection comes out as an HDTCBizException naming the script used, one for
        // POST and one for GET.
        assertEquals("自定义API:hdtc-hrdbs-dopostrequest调用失败。", post.getMessage());
        HDTCBizException get = assertThrows(HDTCBizException.class, () -> BosHttpClientUtils.doGetByHttpClient(url));
        assertEquals("自定义API:hdtc-hrdbs-dogetrequest调用失败。", get.getMessage());
    }
}
