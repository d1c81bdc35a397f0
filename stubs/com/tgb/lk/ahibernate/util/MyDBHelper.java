// Stand-in for the AHibernate ORM library's MyDBHelper, in the form this project's DBHelper calls it:
// creates one table per entity class, lets the subclass seed them, and on a version change rebuilds
// the "modify" tables, widens the "update" tables keeping their rows, and drops the "drop" tables.
package com.tgb.lk.ahibernate.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class MyDBHelper extends SQLiteOpenHelper {
	private Class<?>[] modelClasses;
	private Class<?>[] modifyClasses;
	private Class<?>[] updateClasses;
	private Class<?>[] dropClasses;

	public MyDBHelper(Context context, String databaseName, CursorFactory factory, int databaseVersion,
			Class<?>[] modelClasses, Class<?>[] modifyClasses, Class<?>[] updateClasses, Class<?>[] dropClasses) {
		super(context, databaseName, factory, databaseVersion);
		File folder = new File(databaseName).getParentFile();
		if (folder != null) {
			folder.mkdirs();
		}
		this.modelClasses = modelClasses;
		this.modifyClasses = modifyClasses;
		this.updateClasses = updateClasses;
		this.dropClasses = dropClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : modelClasses) {
			TableHelper.createTable(db, clazz);
		}
		insertInitData(db, modifyClasses);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> clazz : dropClasses) {
			TableHelper.dropTable(db, clazz);
		}
		for (Class<?> clazz : modifyClasses) {
			TableHelper.dropTable(db, clazz);
		}
		for (Class<?> clazz : modelClasses) {
			TableHelper.createTable(db, clazz);
		}
		for (Class<?> clazz : updateClasses) {
			TableHelper.createTable(db, clazz);
			TableHelper.addMissingColumns(db, clazz);
		}
		insertInitData(db, modifyClasses);
	}

	/** Seeds the tables of the given classes; the subclass supplies the rows. */
	public void insertInitData(SQLiteDatabase db, Class<?>[] modifyClasses) {
	}
}
