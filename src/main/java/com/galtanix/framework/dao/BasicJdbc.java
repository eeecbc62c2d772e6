/*
 * Empty interface with no methods; BasicJdbcImpl implements it.
 */
package com.galtanix.framework.dao;

public interface BasicJdbc {
}
