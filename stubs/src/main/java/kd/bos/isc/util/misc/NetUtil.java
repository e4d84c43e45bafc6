/*
 * Stand-in for the integration module's network helpers: reads a stream's text as UTF-8.
 */
package kd.bos.isc.util.misc;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

public class NetUtil {

    public static String readText(InputStream in) throws IOException {
        return IOUtils.toString(in, StandardCharsets.UTF_8);
    }
}
