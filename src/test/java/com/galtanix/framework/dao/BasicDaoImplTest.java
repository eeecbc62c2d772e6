/*
 * Exercises BasicDao against the data source defined in context.xml, using Item rows. Before each
 * test the table is emptied and refilled with exactly b, a and c, so counts and orderings are
 * fixed. The tests cover create, read, update and delete; HQL queries with and without positional
 * parameters; single-row lookup; counting; and paging by row offset and page size, where the
 * reported count ignores paging.
 */
package com.galtanix.framework.dao;

import com.galtanix.framework.exception.TargetObjectNotFoundException;
import com.galtanix.framework.web.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import static org.junit.Assert.*;

public class BasicDaoImplTest {
    /**
     * Static, so the context is built once and shared by every test instance JUnit creates.
     */
    private static final ApplicationContext context =
            new ClassPathXmlApplicationContext("com/galtanix/framework/dao/context.xml");

    /**
     * getBean returns Object, hence the unchecked cast to the generic type.
     */
    @SuppressWarnings("unchecked")
    private final BasicDao<Item> dao = (BasicDao<Item>) context.getBean("basicDao");

    @Before
    public void setUp() {
        // Deleting everything first makes each test independent of rows left by earlier tests.
        for (Item item : dao.findAll(Item.class)) {
            dao.delete(item);
        }
        // Inserting in b, a, c order, which differs from name order, means the ordered queries
        // below really test the sort.
        for (String name : new String[] {"b", "a", "c"}) {
            dao.create(new Item(name));
        }
    }

    private static List<String> names(List<Item> items) {
        List<String> names = new ArrayList<String>();
        for (Item item : items) {
            names.add(item.getName());
        }
        return names;
    }

    private Item byName(String name) {
        return dao.findPO("from Item o where o.name = ?", new Object[] {name});
    }

    @Test
    public void keepsAnEntity() throws Exception {
        Item item = new Item("d");
        dao.create(item);
        assertEquals("d", dao.get(Item.class, item.getId()).getName());

        item.setName("e");
        dao.update(item);
        assertEquals("e", dao.get(Item.class, item.getId()).getName());

        dao.delete(item);
        try {
            dao.get(Item.class, item.getId());
            fail();
        } catch (TargetObjectNotFoundException e) {
            // The expected message is the class name followed directly by the id, with no
            // separator.
            assertEquals(Item.class.getName() + item.getId(), e.getMessage());
        }
    }

    @Test
    public void listsByQuery() {
        assertEquals(Arrays.asList("a", "b", "c"), names(dao.findAll("from Item o order by o.name")));
        // Excluding b and x, which matches nothing, leaves a and c, and descending order gives c
        // then a.
        assertEquals(Arrays.asList("c", "a"), names(dao.findAll(
                "from Item o where o.name <> ? and o.name <> ? order by o.name desc", new Object[] {"b", "x"})));
        assertEquals(3, dao.findAll(Item.class).size());
        assertEquals("c", dao.findPO("from Item o order by o.name desc").getName());
        assertEquals("a", byName("a").getName());
    }

    @Test
    public void findPOGivesNullWhenNoRowMatches() {
        assertNull(dao.findPO("from Item o where o.name = 'x'"));
        assertNull(byName("x"));
    }

    @Test
    public void countsRows() {
        // Three rows minus b gives 2.
        assertEquals(2, dao.findcount("from Item o where o.name <> 'b'"));
        assertEquals(0, dao.findcount("from Item o where o.name = 'x'"));
    }

    @Test
    public void pagesThroughRows() {
        // The third argument is a row offset, not a page number: offset 1 with size 1 returns one
        // row, while the count stays at all 3 rows.
        Page<Item> page = dao.findPage("from Item o", 1, 1);
        assertEquals(3, page.getCount());
        assertEquals(1, page.getList().size());

        page = dao.findPage("from Item o", " order by o.name", 1, 2);
        assertEquals(3, page.getCount());
        // Over a, b, c, offset 1 with size 2 skips a and gives b, c.
        assertEquals(Arrays.asList("b", "c"), names(page.getList()));

        page = dao.findPage("from Item o where o.name <> ?", new Object[] {"a"}, 0, 1);
        assertEquals(2, page.getCount());
        assertEquals(1, page.getList().size());

        // Excluding c leaves a and b, descending gives b, a, and offset 1 leaves only a even
        // though size 5 asks for more.
        page = dao.findPage("from Item o where o.name <> ?", " order by o.name desc", new Object[] {"c"}, 1, 5);
        assertEquals(2, page.getCount());
        assertEquals(Arrays.asList("a"), names(page.getList()));

        // Offset 2 over 3 rows leaves just one row, so a larger size is not an error.
        page = dao.findAll(Item.class, 2, 5);
        assertEquals(3, page.getCount());
        assertEquals(1, page.getList().size());
    }

    @Test
    public void negativePageSizeGivesEveryRowFromOffset() {
        // Size -1 returns every row from the offset: 3 rows from offset 1 gives 2.
        assertEquals(2, dao.findPage("from Item o", 1, -1).getList().size());
        assertEquals(Arrays.asList("b", "c"), names(dao.findPage("from Item o", " order by o.name", 1, -1).getList()));
        assertEquals(1, dao.findPage("from Item o where o.name <> ?", new Object[] {"a"}, 1, -1).getList().size());
        assertEquals(Arrays.asList("a"), names(dao.findPage(
                "from Item o where o.name <> ?", " order by o.name desc", new Object[] {"c"}, 1, -1).getList()));
    }
}
