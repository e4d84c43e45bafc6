/*
 * Tests ExceptionInterceptor as its callers use it: guarding a service through a cglib proxy.
 */
package kd.hdtc.hrdbs.common.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.hdtc.hrdbs.common.exception.HDTCSysException;

import net.sf.cglib.proxy.Enhancer;

import org.junit.jupiter.api.Test;

class ExceptionInterceptorTest {

    /** A service whose calls the interceptor guards. */
    public static class Service {

        /**
         * Set by a test to make echo throw it; while it is null, echo returns normally.
         */
        private RuntimeException failure;

        public String echo(String text) {
            if (failure != null) {
                throw failure;
            }
            return "echo:" + text;
        }
    }

    /**
     * The cglib proxy subclasses Service, and the interceptor is handed the real target, so calls
     * on the proxy run against that target and see the failure a test sets on it, not the proxy's
     * own field.
     */
    private static Service guard(Service target) {
        return (Service) Enhancer.create(Service.class, new ExceptionInterceptor(target));
    }

    @Test
    void proxyReturnsWhatTheTargetReturns() {
        assertEquals("echo:a", guard(new Service()).echo("a"));
    }

    @Test
    void failuresComeOutByTheirRoot() {
        Service target = new Service();
        Service proxy = guard(target);
        KDException kd = new KDException(new ErrorCode("E1", "business failure"));
        // The KDException sits as the cause under an IllegalStateException; the proxy must throw
        // that same KDException instance, so a business failure keeps its own code and message.
        target.failure = new IllegalStateException("wrapper", kd);
        assertSame(kd, assertThrows(KDException.class, () -> proxy.echo("a")));

        IOException root = new IOException("disk");
        // Here the chain ends in an IOException under a KDException under a RuntimeException; the
        // expected result is an HDTCSysException whose cause is that IOException and whose message
        // is the fixed text for the user.
        target.failure = new RuntimeException(new KDException(root, new ErrorCode("E2", "wrapped")));
        HDTCSysException sys = assertThrows(HDTCSysException.class, () -> proxy.echo("a"));
        assertSame(root, sys.getCause());
        assertEquals("当前操作出现错误，请联系管理员或稍后重试。", sys.getMessage());
    }
}
