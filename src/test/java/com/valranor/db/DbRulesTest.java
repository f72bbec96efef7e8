/*
 * On a fresh empty DbBean table, isObjExit is false, turns true after one addObj, and updateObj1
 * writes the new value into the named field of the row with the given id, as read back through
 * queryObjById.
 */
package com.valranor.db;

import com.test.DbBean;
import com.valranor.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** DbHelper's calls that take the entity class, on the demo's DbBean table. */
public class DbRulesTest extends AppTestBase {

    @Test
    public void emptyTableHasNoRowAndUpdateObj1WritesTheGivenName() {
        DbHelper db = DbHelper.getIntance();
        assertFalse(db.isObjExit(DbBean.class));
        DbBean bean = new DbBean();
        bean.setId("1");
        bean.setName("旧名字");
        db.addObj(bean);
        assertTrue(db.isObjExit(DbBean.class));
        db.updateObj1("1", "新名字", "name", DbBean.class);
        assertEquals("新名字", db.queryObjById("1", DbBean.class).getName());
    }
}
