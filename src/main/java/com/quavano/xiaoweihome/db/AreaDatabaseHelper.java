package com.quavano.xiaoweihome.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// This class is used to creat and upgrade the XiaoWeiHome database.
public class AreaDatabaseHelper  extends SQLiteOpenHelper
{
	// To execute the instruction to creat the AllChina table.
	private static final String CREATE_AREAINFO =
			"create table AllChina (" +
			"id integer primary key autoincrement, " +
			"area_id text, " +
			"city_name text, " +
			"province_name text)";
	
	public AreaDatabaseHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}
	
	// Create the XiaoWeiHome database and the AllChina table.
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Runs only when the database file does not exist yet.
		db.execSQL(CREATE_AREAINFO);
	}

	// Upgrade the XiaoWeiHome database to newer version.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// No upgrade steps exist, so a version bump leaves the table as first created.
		switch (oldVersion)
		{
		default:
			break;
		}
	}
}
