/*
 * The library's example: signs a user in to a remote environment by phone number and prints the
 * access token, then prints each of that environment's data centers.
 * Arguments: environment URL, appId, appSecuret, accountId, phone number.
 */
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import kd.hdtc.hrdbs.common.util.BosApiUtil;

public class Example {

    public static void main(String[] args) {
        Map<String, Object> loginParam = new HashMap<>();
        loginParam.put("evnurl", args[0]);
        loginParam.put("appId", args[1]);
        loginParam.put("appsecuret", args[2]);
        loginParam.put("accountId", args[3]);
        loginParam.put("targetdatacenteruser", args[4]);
        System.out.println("access token: " + BosApiUtil.doLoginByMobilePhone(loginParam));
        for (JSONObject dataCenter : BosApiUtil.getDestDataCenterList(args[0])) {
            System.out.println("data center: " + dataCenter.getString("accountId") + " " + dataCenter.getString("accountName"));
        }
    }
}
