/*
 * Sends HTTP requests to a remote environment indirectly, by invoking custom scripts registered in
 * the platform's integration module instead of opening connections itself. Each request method
 * first calls importAPI, which looks up the three scripts and, if none exist, imports them from a
 * bundled resource and enables them. The method then builds a "paramMap" entry holding the url,
 * method, charset, body, empty cookies, a JSON content-type header and a timeout. It dispatches
 * that entry to the script for its verb and returns the reply as a string. Any dispatch failure
 * becomes an HDTCBizException naming the script.
 */
package kd.hdtc.hrdbs.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.isc.util.misc.NetUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hdtc.hrdbs.common.exception.HDTCBizException;

/**
 * BOS环境HTTP请求工具类
 **/
public class BosHttpClientUtils {

    private static final Log logger = LogFactory.getLog(BosHttpClientUtils.class);

    public final static String CONTENT_TYPE = "Content-Type";
    public final static String APPLICATION_JSON_CHARSET_UTF_8 = "application/json; charset=UTF-8";
    private static final String ACCESS_TOKEN = "access_token";


    /**
     * Runs before every request, so once the scripts exist it still costs one query per call.
     */
    private static void importAPI() {
        // 自定义API
        List<String> numbers = Arrays.asList("hdtc-hrdbs-dopostrequest"
                , "hdtc-hrdbs-dogetrequest"
                , "hdtc-hrdbs-gettoken");
        DynamicObject[] objects = BusinessDataServiceHelper.load(
                "isc_apic_script", "id, number",
                new QFilter[]{new QFilter("number", "in", numbers)});
        // The import runs only when none of the three numbers is found; if some but not all of
        // them exist, nothing is imported.
        if (objects == null || objects.length == 0) {
            // Reads the bundled definition file from the classpath through this class's loader.
            try (InputStream in = BosHttpClientUtils.class.getClassLoader()
                    .getResource("resources/hdtc-hrdbs-httpquest.dts")
                    .openStream()) {
                String jsonStr = NetUtil.readText(in);
                // Passes the file contents, plus a true flag, to the integration service's
                // importResourceWithPattern.
                Object result = DispatchServiceHelper
                        .invokeBizService(
                                "isc",
                                "iscb",
                                "IscResourceService",
                                "importResourceWithPattern",
                                new Object[]{jsonStr, true});
                // A null result is treated as a successful import; any non-null result skips both
                // the enabling and the log line.
                if (result == null) {
                    // Reloads the scripts by number so the newly created records supply the
                    // primary keys for the enable operation.
                    DynamicObject[] arrays = BusinessDataServiceHelper
                            .load("isc_apic_script", "id, number",
                                    new QFilter[]{new QFilter("number", "in", numbers)});

                    Object[] pks = Arrays.stream(arrays).map(DataEntityBase::getPkValue)
                            .collect(Collectors.toList())
                            .toArray(new Object[0]);
                    // Runs the "enable" operation on every script found; its OperationResult is
                    // only logged, never inspected.
                    OperationResult operationResult = OperationServiceHelper.executeOperate("enable",
                            "isc_apic_script", pks,
                            OperateOption.create());
                    logger.info("import.api success：{}, enable.result={}", numbers.toString(),
                            operationResult);
                }
            } catch (IOException e) {
                // Only IOException is caught and logged, so the calling request still goes ahead
                // and fails at dispatch if the scripts are missing.
                logger.error("import.api fail", e);
            }
        }
    }


    /**
     * Builds the same request as doPostByHttpClient but sends it through the token script, and
     * unlike the other two methods it does not write the reply to the log.
     */
    public static String doPostGetToken(String url, String data) {
        importAPI();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, Object> cookiesMap = new HashMap<>();
        Map<String, Object> headersMap = new HashMap<>();
        // The script reads everything from this nested map, which sits under the "paramMap" key of
        // the outer parameters.
        paramMap.put("url", url);
        paramMap.put("method", "POST");
        paramMap.put("charset", "utf-8");
        paramMap.put("data", data);
        paramMap.put("cookies", cookiesMap);
        headersMap.put(CONTENT_TYPE, APPLICATION_JSON_CHARSET_UTF_8);
        paramMap.put("headers", headersMap);
        // POST calls use 5000, half the 10000 used for GET.
        paramMap.put("timeout", 5000);
        params.put("paramMap", paramMap);
        Object result;

        try {
            // Dispatches to the script numbered hdtc-hrdbs-gettoken under the hrdbs app; any
            // exception the call raises ends in the business exception below.
            result = DispatchServiceHelper.invokeExternalService("hrdbs", "hdtc-hrdbs-gettoken", params);
            logger.info("doPostRequestByAPI.success");
        } catch (Exception e) {
            logger.error("doPostRequestByAPI.error", e);
            throw new HDTCBizException(ResManager.loadKDString(
                    "自定义API:%s调用失败。",
                    "BosHttpClientUtils_2", "hdtc-hrdbs-common",
                    new Object[]{"hdtc-hrdbs-gettoken"}));
        }
        // JsonUtils.toStr renders the raw dispatch result as a string, which callers such as
        // BosApiUtil then parse as JSON.
        return JsonUtils.toStr(result);
    }


    /**
     * 发送POST请求
     *
     * @param url  请求路径
     * @param data 请求数据
     */
    public static String doPostByHttpClient(String url, String data) {
        importAPI();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, Object> cookiesMap = new HashMap<>();
        Map<String, Object> headersMap = new HashMap<>();
        paramMap.put("url", url);
        paramMap.put("method", "POST");
        paramMap.put("charset", "utf-8");
        paramMap.put("data", data);
        paramMap.put("cookies", cookiesMap);
        headersMap.put(CONTENT_TYPE, APPLICATION_JSON_CHARSET_UTF_8);
        paramMap.put("headers", headersMap);
        paramMap.put("timeout", 5000);
        params.put("paramMap", paramMap);
        Object result;

        try {
            // Dispatches to hdtc-hrdbs-dopostrequest and logs the full result before returning it.
            result = DispatchServiceHelper.invokeExternalService("hrdbs", "hdtc-hrdbs-dopostrequest", params);
            logger.info("doPostRequestByAPI.result={}", result);
        } catch (Exception e) {
            logger.error("doPostRequestByAPI.error", e);
            throw new HDTCBizException(ResManager.loadKDString(
                    "自定义API:%s调用失败。",
                    "BosHttpClientUtils_2", "hdtc-hrdbs-common",
                    new Object[]{"hdtc-hrdbs-dopostrequest"}));
        }
        return JsonUtils.toStr(result);
    }


    /**
     * 发送Get请求
     *
     * @param url 请求路径
     */
    public static String doGetByHttpClient(String url) {
        importAPI();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, Object> cookiesMap = new HashMap<>();
        Map<String, Object> headersMap = new HashMap<>();
        // GET sends an empty map as its data, where the POST helpers send a string body.
        Map<String, Object> dataMap = new HashMap<>();
        paramMap.put("url", url);
        paramMap.put("method", "GET");
        paramMap.put("charset", "utf-8");
        paramMap.put("data", dataMap);
        paramMap.put("cookies", cookiesMap);
        headersMap.put(CONTENT_TYPE, APPLICATION_JSON_CHARSET_UTF_8);
        paramMap.put("headers", headersMap);
        // Uses a longer timeout than the POST helpers.
        paramMap.put("timeout", 10000);
        params.put("paramMap", paramMap);
        Object result;
        try {
            // Dispatches to hdtc-hrdbs-dogetrequest.
            result = DispatchServiceHelper.invokeExternalService("hrdbs", "hdtc-hrdbs-dogetrequest", params);
            logger.info("doPostRequestByAPI.result={}", result);
        } catch (Exception e) {
            logger.error("doPostRequestByAPI.error", e);
            throw new HDTCBizException(ResManager.loadKDString(
                    "自定义API:%s调用失败。",
                    "BosHttpClientUtils_2", "hdtc-hrdbs-common",
                    new Object[]{"hdtc-hrdbs-dogetrequest"}));
        }
        return JsonUtils.toStr(result);
    }

    /**
     * Supplies the localized hint that BosApiUtil appends to its data-center errors, telling the
     * user how to enter the environment address.
     */
    public static String getEvnUrlMessage() {
        return ResManager.loadKDString("请参考社区文档录入环境地址。如有疑问，请联系管理员。",
                "BosHttpClientUtils_10", "hdtc-hrdbs-common", new Object[0]);
    }

}
