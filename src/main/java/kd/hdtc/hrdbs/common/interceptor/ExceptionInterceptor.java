/*
 * Runs each call caught by a cglib proxy on the wrapped target object and normalises failures: the
 * cause chain is followed to its root, a root KDException is rethrown, and any other root is
 * logged and replaced by an HDTCSysException with a generic localized message.
 */
package kd.hdtc.hrdbs.common.interceptor;

import java.lang.reflect.Method;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hdtc.hrdbs.common.exception.HDTCSysException;

import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

/**
 * 异常拦截器
 *
 */
public class ExceptionInterceptor implements MethodInterceptor {

    private static final Log LOG = LogFactory.getLog(ExceptionInterceptor.class);

    private Object sourceObj;

    public ExceptionInterceptor(Object sourceObj) {
        this.sourceObj = sourceObj;
    }

    @Override
    public Object intercept(Object obj, Method method, Object[] objects, MethodProxy methodProxy) throws Throwable {
        try {
            // Reflective invocation wraps the target's own exception in an
            // InvocationTargetException, hence the unwrapping below.
            return method.invoke(sourceObj, objects);
        } catch (Exception ex) {
            // Only the root is tested, so a KDException wrapping a non-KD cause is reported as a
            // system error.
            Throwable throwable = getTargetEx(ex);

            if (throwable instanceof KDException) {
                throw throwable;
            } else {
                LOG.error(throwable);
                throw new HDTCSysException(throwable, new ErrorCode("", ResManager.loadKDString("当前操作出现错误，请联系管理员或稍后重试。", "ExceptionInterceptor_0", "hdtc-hrdbs-common")));
            }
        }
    }

    public Throwable getTargetEx(Throwable ex) {
        if (ex.getCause() == null) {
            return ex;
        } else {
            return getTargetEx(ex.getCause());
        }
    }
}
