/*
 * Talks to a remote environment's API to obtain a user access token in two steps, and lists that
 * environment's data centers. doLoginByMobilePhone pulls the connection settings out of a
 * parameter map, calls getAppToken, takes data.app_token from its reply and passes it to
 * getAccessToken, then returns that call's data.access_token. All network traffic goes through
 * BosHttpClientUtils. Any reply whose "state" is not "success" becomes an HDTCBizException
 * carrying the server's errorMsg.
 */
package kd.hdtc.hrdbs.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hdtc.hrdbs.common.exception.HDTCBizException;

/**
 * BOS API 辅助类
 **/
public class BosApiUtil {

    private static final Log logger = LogFactory.getLog(BosApiUtil.class);

    private static final String APP_ID = "appId";
    private static final String APP_TOKEN = "app_token";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String TOKEN_DATA_KEY = "data";
    private static final String APP_SECURE_KEY = "appsecuret";
    private static final String ACCOUNT_ID = "accountId";
    private static final String TARGET_DATA_CENTER_USER = "targetdatacenteruser";
    private static final String ENV_URL = "evnurl";

    /**
     * Expects loginParam to hold string values under targetdatacenteruser, accountId, evnurl,
     * appsecuret and appId; a value that is not a String fails its cast with a ClassCastException.
     */
    public static String doLoginByMobilePhone(Map<String, Object> loginParam) {

        String phoneNumber = (String) loginParam.get(TARGET_DATA_CENTER_USER);
        String accountId = (String) loginParam.get(ACCOUNT_ID);
        String evnUrl = (String) loginParam.get(ENV_URL);
        String appSecure = (String) loginParam.get(APP_SECURE_KEY);
        String appId = (String) loginParam.get(APP_ID);

        Map<String, Object> mapAppToken = getAppToken(appId, accountId, evnUrl, appSecure);
        // Assumes a successful reply nests the token as {"data": {"app_token": ...}}; getAppToken
        // has already thrown if state was not success.
        String appToken = (String) ((Map<String, Object>) mapAppToken.get(TOKEN_DATA_KEY)).get(APP_TOKEN);
        Map<String, Object> mapUserToken = getAccessToken(phoneNumber, accountId, evnUrl, appToken);

        return (String) ((Map<String, Object>) mapUserToken.get(TOKEN_DATA_KEY)).get(ACCESS_TOKEN);
    }


    /**
     * 获取AppToken
     *
     * @param appId     应用 ID
     * @param accountId 账套 ID
     * @param evnUrl    目标数据中心的环境地址
     * @param appSecure 应用密钥
     * @return
     */
    public static Map<String, Object> getAppToken(String appId, String accountId, String evnUrl, String appSecure) {
        // evnUrl is used unchanged as the prefix, so an evnUrl of X becomes X/api/getAppToken.do.
        String url = evnUrl + "/api/getAppToken.do";

        Map<String, String> param = new HashMap<>(5);
        param.put(APP_ID, appId);
        // The request key here is spelled "appSecuret" with a capital S, while the key read from
        // loginParam is the lowercase "appsecuret", so the two spellings cannot be swapped.
        param.put("appSecuret", appSecure);
        param.put(ACCOUNT_ID, accountId);
        param.put("language", "zh_CN");
        String data = JSON.toJSONString(param);
        String response = BosHttpClientUtils.doPostGetToken(url, data);
        // Parses the reply into a raw map; the test below compares its "state" string with
        // "success".
        Map<String, Object> mapAppToken = JSON.parseObject(response, Map.class);
        if (!StringUtils.equals((String) mapAppToken.get("state"), "success")) {
            logger.info("获取app_token失败！{}", url);
            // The reply's errorMsg fills the %s of the localized message, so the user sees the
            // server's reason.
            throw new HDTCBizException(
                    String.format(Locale.ROOT, ResManager.loadKDString("获取appToken失败：%s。", "ApiUtil_0", "hdtc-hrdbs-common", new Object[0]), mapAppToken.get("errorMsg")));
        }
        return mapAppToken;
    }

    /**
     * 获取AccessToken
     *
     * @param phoneNumber 手机号
     * @param accountId   账套 ID
     * @param evnUrl      目标数据中心的环境地址
     * @param appToken    AppToken
     * @return
     */
    public static Map<String, Object> getAccessToken(String phoneNumber, String accountId, String evnUrl, String appToken) {

        // Uses the same reply format as getAppToken; the app token obtained there authorises this
        // login for the given account.
        String url = evnUrl + "/api/login.do";
        Map<String, String> param = new HashMap<>(5);
        param.put("user", phoneNumber);
        param.put("apptoken", appToken);
        param.put(ACCOUNT_ID, accountId);
        // Logs in as the user identified by the phone number, matching the "Mobile" user type sent
        // with it.
        param.put("usertype", "Mobile");
        String data = JSON.toJSONString(param);
        String response = BosHttpClientUtils.doPostGetToken(url, data);
        Map<String, Object> mapUserToken = JSON.parseObject(response, Map.class);

        if (!StringUtils.equals((String) mapUserToken.get("state"), "success")) {
            logger.info("get access_token error url:{} ", url);
            throw new HDTCBizException(
                    String.format(Locale.ROOT, ResManager.loadKDString("获取accessToken失败：%s。", "ApiUtil_1",
                            "hdtc-hrdbs-common", new Object[0]), mapUserToken.get("errorMsg")));
        }

        return mapUserToken;
    }

    /**
     * 获取目标数据中心列表
     *
     * @param evnUrl 目标数据中心的环境地址
     */
    public static List<JSONObject> getDestDataCenterList(String evnUrl) {
        // Stays null only until the parse below either assigns it or throws.
        List<JSONObject> retList = null;

        String url = evnUrl + "/auth/getAllDatacenters.do";

        // Uses the GET helper, whose timeout is twice that of the token calls.
        String response = BosHttpClientUtils.doGetByHttpClient(url);

        try {
            // Any parse failure, for example a non-JSON error page returned for a wrong address,
            // becomes a business exception that points the user to the environment address hint.
            retList = JSON.parseObject(response, List.class);
        } catch (Exception e) {
            logger.error("获取目标数据中心账套失败,请检查录入的环境地址是否正确或环境{}是否服务异常{}。", url, e);
            throw new HDTCBizException(String.format(Locale.ROOT,
                    ResManager.loadKDString(
                            "获取目标数据中心账套失败。请检查录入的环境地址是否正确，或环境是否服务异常。%s",
                            "ApiUtil_4", "hdtc-hrdbs-common", new Object[0]),
                    BosHttpClientUtils.getEvnUrlMessage()));
        }

        // Every entry must carry a non-blank accountId, and one bad entry rejects the whole list;
        // an empty array passes through and is returned empty.
        for (JSONObject ret : retList) {
            String accountId = ret.getString(ACCOUNT_ID);
            if (StringUtils.isBlank(accountId)) {
                logger.error("未检测到目标数据中心信息，请检查录入的环境地址是否正确或环境{}是否服务异常。", url);
                throw new HDTCBizException(
                        String.format(Locale.ROOT, ResManager.loadKDString(
                                        "未检测到目标数据中心信息，请检查录入的环境地址是否正确或环境是否服务异常。%s",
                                        "ApiUtil_5", "hdtc-hrdbs-common", new Object[0]),
                                BosHttpClientUtils.getEvnUrlMessage()));
            }
        }

        return retList;
    }


}
