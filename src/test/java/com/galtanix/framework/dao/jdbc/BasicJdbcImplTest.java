/*
 * Checks that BasicJdbcImpl.basicExecuteProcedure calls a database function and returns its
 * result.
 */
package com.galtanix.framework.dao.jdbc;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.Assert.assertEquals;

public class BasicJdbcImplTest {
    @Test
    public void callsAStoredFunction() {
        ApplicationContext context = new ClassPathXmlApplicationContext("com/galtanix/framework/dao/context.xml");
        // IF NOT EXISTS lets the alias be registered again when the database already has it, so
        // the test can run more than once.
        new JdbcTemplate((DataSource) context.getBean("dataSource")).execute(
                "CREATE ALIAS IF NOT EXISTS ADD_INTS FOR \"java.lang.Math.addExact(int, int)\"");
        BasicJdbcImpl jdbc = (BasicJdbcImpl) context.getBean("basicJdbc");
        // In the JDBC call escape, the first ? receives the return value and the array binds the
        // two inputs, so 2 plus 3 gives 5.
        assertEquals(Integer.valueOf(5), jdbc.basicExecuteProcedure("{? = call ADD_INTS(?, ?)}", new Object[] {2, 3}));
    }
}
