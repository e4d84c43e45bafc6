/*
 * The library's system exception: a platform KDException that wraps an unexpected failure as its
 * cause under an error code whose message is shown to the user.
 */
package kd.hdtc.hrdbs.common.exception;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

/**
 * 系统异常
 */
public class HDTCSysException extends KDException {

    private static final long serialVersionUID = 1L;

    public HDTCSysException(Throwable cause, ErrorCode errorCode, Object... args) {
        super(cause, errorCode, args);
    }
}
