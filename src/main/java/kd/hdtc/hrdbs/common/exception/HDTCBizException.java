/*
 * The library's business exception: a platform KDBizException raised for errors the user can act
 * on, built from a plain message or from an error code and its arguments.
 */
package kd.hdtc.hrdbs.common.exception;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;

/**
 * 业务异常
 */
public class HDTCBizException extends KDBizException {

    private static final long serialVersionUID = 1L;

    public HDTCBizException(String message) {
        super(message);
    }

    public HDTCBizException(ErrorCode errorCode, Object... args) {
        super(errorCode, args);
    }
}
