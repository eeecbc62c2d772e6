/*
 * Checked exception signalling that a requested object was not found; BasicDaoImpl.get throws it
 * when a lookup by id comes back empty.
 */
package com.galtanix.framework.exception;

/**
 *
 * 业务对象无法找到异常
 *
 */
public class TargetObjectNotFoundException extends Exception {

	private static final long serialVersionUID = 3763097457764152368L;

	public TargetObjectNotFoundException(String errorDescription) {
        super(errorDescription);
    }

    public TargetObjectNotFoundException(String errorDescription,Throwable cause)
    {
        super(errorDescription,cause);
    }


}
