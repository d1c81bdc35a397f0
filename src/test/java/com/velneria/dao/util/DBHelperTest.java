package com.velneria.dao.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velneria.dao.device.impl.CommonDaoImpl;
import com.velneria.vo.mding.config.MConfigInfoVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	private Application app;
	private String path;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The file path is used to build an old database by hand before any helper opens it.
		path = DBHelper.getDBPath();
	}

	private int count(SQLiteDatabase db, String table) {
		// The table name is joined into the SQL, so pass only fixed names.
		Cursor cursor = db.rawQuery("select count(*) from " + table, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void freshDatabaseHasItsSeedRowsOnce() {
		// The first helper creates the file; opening a second one must not seed again, so each
		// count is one seeding.
		new DBHelper(app).getWritableDatabase().close();
		DBHelper helper = new DBHelper(app);
		SQLiteDatabase db = helper.getReadableDatabase();
		assertEquals(14, count(db, "t_function"));
		assertEquals(3, count(db, "t_role"));
		assertEquals(57, count(db, "t_voiceActionType"));
		assertEquals(16, count(db, "t_voiceMdingFucType"));
		assertEquals(0, count(db, "t_user"));
		helper.close();
	}

	@Test
	public void upgradeKeepsButtonConfigRows() {
		// A version-15 file with only these two tables makes the next open run the upgrade.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
		old.execSQL("create table t_mding_config (id INTEGER PRIMARY KEY, title TEXT, gesture INTEGER, userName TEXT)");
		old.execSQL("insert into t_mding_config (id, title, gesture, userName) values (7, 'photo', 1, 'u')");
		old.execSQL("create table t_role (roleId INTEGER PRIMARY KEY, title TEXT)");
		old.execSQL("insert into t_role values (9, 'old')");
		old.setVersion(15);
		old.close();

		// Opening through the DAO runs the upgrade: row 7 keeps its title, and the new position
		// column reads 0.
		MConfigInfoVO info = new CommonDaoImpl<MConfigInfoVO>(app, MConfigInfoVO.class).get(7);
		assertEquals("photo", info.getTitle());
		assertEquals(0, info.getPosition());
		SQLiteDatabase db = new DBHelper(app).getReadableDatabase();
		// The old role row is gone and the seed rows are back, so this is 3 and not 4.
		assertEquals(3, count(db, "t_role"));
		assertEquals(14, count(db, "t_function"));
		db.close();
	}
}
