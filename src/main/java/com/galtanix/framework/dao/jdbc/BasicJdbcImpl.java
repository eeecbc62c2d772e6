/*
 * Runs a stored procedure through Spring's JdbcTemplate and returns the integer it reports in its
 * first parameter.
 */
package com.galtanix.framework.dao.jdbc;

import com.galtanix.framework.dao.BasicJdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.CallableStatementCallback;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class BasicJdbcImpl extends JdbcDaoSupport implements BasicJdbc {
    /** 执行存储过程，第一个参数为整型返回值，其余参数依次传入 */
    public Integer basicExecuteProcedure(final String procedure, final Object[] params) {

        // procedure is the JDBC call string itself, so it must carry one leading out placeholder
        // plus one placeholder for each element of params.
        return (Integer) getJdbcTemplate().execute(procedure, new CallableStatementCallback() {
            public Object doInCallableStatement(CallableStatement cs)
                    throws SQLException, DataAccessException {
                for (int i = 0; i < params.length; i++) {
                    // Inputs start at index 2 because index 1 is the out value: two params fill
                    // indexes 2 and 3.
                    cs.setObject(i + 2, params[i]);
                }
                cs.registerOutParameter(1, Types.INTEGER);
                cs.execute();
                return cs.getInt(1);
            }
        });
    }
}
