package com.fenvetra.marathifontconverter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvetra.marathifontconverter.models.Category;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Local copy of the categories in table catitem, one row per category id (column cat). The home
 * and category screens rewrite it; the lookups below return "" for an unknown category.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "fontconverter.db";
    private static final int DATABASE_VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table catitem (name TEXT, cat INTEGER, sort INTEGER, image TEXT, shareurl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists catitem");
        onCreate(db);
    }

    public List<Category> getMainGridItems() {
        List<Category> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("select cat, name, sort, image, shareurl from catitem order by sort", null);
        while (cursor.moveToNext()) {
            items.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return items;
    }

    public String getCatName(int cat) throws SQLException {
        return getColumn("select name from catitem where cat = ?", cat);
    }

    public String getCatImage(int cat) throws SQLException {
        return getColumn("select image from catitem where cat = ?", cat);
    }

    public String getCatShareUrl(int cat) throws SQLException {
        return getColumn("select shareurl from catitem where cat = ?", cat);
    }

    private String getColumn(String query, int cat) {
        String value = "";
        Cursor cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(cat)});
        if (cursor.moveToFirst() && cursor.getString(0) != null) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }
}
