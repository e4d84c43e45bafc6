/*
 * Stand-in for the platform's BOS service dispatcher: calls a method by name on the implementation
 * of the service named; the one service here is the attachment service.
 */
package kd.bos.web;

import java.lang.reflect.Method;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.mservice.attachment.AttachmentService;
import kd.bos.mservice.attachment.IAttachmentService;

public class DispatchServiceHelper {

    public static Object invokeBOSService(String serviceName, String methodName, Object... args) {
        if (!IAttachmentService.class.getSimpleName().equals(serviceName)) {
            throw new KDException(new ErrorCode("SERVICE_NOT_FOUND", "No service %s"), serviceName);
        }
        Object service = new AttachmentService();
        for (Method method : IAttachmentService.class.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                try {
                    return method.invoke(service, args);
                } catch (ReflectiveOperationException e) {
                    throw new KDException(e, new ErrorCode("SERVICE_CALL", "%s.%s failed"), serviceName, methodName);
                }
            }
        }
        throw new KDException(new ErrorCode("METHOD_NOT_FOUND", "No method %s.%s"), serviceName, methodName);
    }
}
