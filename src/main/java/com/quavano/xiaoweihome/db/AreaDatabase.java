package com.quavano.xiaoweihome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavano.xiaoweihome.model.AreaInfo;

import java.util.ArrayList;
import java.util.List;

// This class is used to complete the basic operaton on table AllChina in XiaoWeiHome database.
public class AreaDatabase
{
	/**
	 * The database file and the table name must match those used in AreaDatabaseHelper's create
	 * statement.
	 */
	private static final String DB_NAME = "XiaoWeiHome";
	private static final String TABLE_NAME = "AllChina";
	
	private static AreaDatabase instance;
	private SQLiteDatabase database;
	
	// To constructure a AreaDatabaseHelper by the context,and open the database to be used write in.
	private AreaDatabase(Context context)
	{
		// Version 1. Raising this number makes SQLiteOpenHelper call onUpgrade on installs that
		// already have the file.
		AreaDatabaseHelper dbHelper = new AreaDatabaseHelper(context, DB_NAME, null, 1);
		database = dbHelper.getWritableDatabase();
	}
	
	// To receive an AreaDatabase object.
	public synchronized static AreaDatabase getInstance(Context context)
	{
		if (instance == null)
		{
			// The context from the first call is the one the helper is built with. Contexts passed
			// on later calls are ignored.
			instance = new AreaDatabase(context);
		}
		return instance;
	}
	
	// To load one area per province from database,then create the List<> as return.
	public List<AreaInfo> loadAllAreas()
	{
		List<AreaInfo> list =  new ArrayList<AreaInfo>();
		// Grouping by province_name gives one row per province. area_id and city_name come from
		// one row of that group, not from a chosen city.
		Cursor cursor = database.query(TABLE_NAME, null, null, null, "province_name", null, null);
		// An empty table returns an empty list, which callers take as the cue to fetch from the
		// server.
		if (cursor.moveToFirst())
		{
			do
			{
				AreaInfo temp = new AreaInfo();
				temp.setAreaId(cursor.getString(cursor.getColumnIndex("area_id")));
				temp.setCityName(cursor.getString(cursor.getColumnIndex( "city_name")));
				temp.setProvinceName(cursor.getString(cursor.getColumnIndex("province_name")));
				list.add(temp);
			}while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	
	// To load all citys' information from database according to province name.
	public List<AreaInfo> loadAreasByProvince(String provinceName)
	{
		List<AreaInfo> list =  new ArrayList<AreaInfo>();
		// The province name is bound as an argument, so quotes in it need no escaping.
		Cursor cursor = database.query(TABLE_NAME, null, "province_name = ?",  new String[]{provinceName}, null, null, null);
		if (cursor.moveToFirst())
		{
			do
			{
				AreaInfo temp = new AreaInfo();
				temp.setAreaId(cursor.getString(cursor.getColumnIndex("area_id")));
				temp.setCityName(cursor.getString(cursor.getColumnIndex( "city_name")));
				temp.setProvinceName(cursor.getString(cursor.getColumnIndex("province_name")));
				list.add(temp);
			}while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	
	// To receive an AreaInfo object,and write it into database.
	public void saveArea(AreaInfo area)
	{
		// A null area is skipped silently.
		if (area != null)
		{
			ContentValues values = new ContentValues();
			values.put("area_id", area.getAreaId());
			values.put("city_name", area.getCityName());
			values.put("province_name", area.getProvinceName());
			// area_id has no unique constraint, so saving the same area twice stores two rows.
			database.insert(TABLE_NAME, null, values);
		}
	}
}
