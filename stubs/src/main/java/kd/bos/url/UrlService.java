/*
 * Stand-in for the platform's URL service: the domain context URL comes from setting
 * domain.contextUrl, and an attachment's full URL is its download address under that URL.
 */
package kd.bos.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kd.bos.util.ConfigurationUtil;

public class UrlService {

    public static String getDomainContextUrl() {
        return ConfigurationUtil.getString("domain.contextUrl", "http://localhost:8080/ierp");
    }

    public static String getAttachmentFullUrl(String path) throws UnsupportedEncodingException {
        return getDomainContextUrl() + "/attachment/download.do?path=" + URLEncoder.encode(path, "UTF-8");
    }
}
