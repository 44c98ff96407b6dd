/*
 * Opens bime.db through an anonymous SQLiteOpenHelper, and the constructor opens the database at
 * once. The helper's onCreate builds the BIME table and fills it from the raw CSV in one pass, so
 * data is inserted only when the database file is first created. selectBime passes its arguments
 * to SQLiteDatabase.query and maps each row, in cursor order, to a Bime.
 */
package com.lansalia.farmoonplus.database.da;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.database.to.Bime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the BIME table (MAKER, MODEL, CYLENDER). The table is filled on first use from
 * res/raw/bime.csv, one "maker,model,cylinders" row a line.
 */
public class BimeDA {

    private final SQLiteDatabase database;

    public BimeDA(Context context) {
        // Version 1 with an empty onUpgrade: the CSV is read only when the file is created, so
        // changes to the raw resource do not reach an existing database.
        database = new SQLiteOpenHelper(context, "bime.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE BIME (MAKER TEXT, MODEL TEXT, CYLENDER TEXT)");
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getResources().openRawResource(R.raw.bime), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Each line needs three fields, and split drops trailing empty strings. A
                        // line such as maker,model, yields two fields, so columns[2] throws and
                        // the table fill stops. A comma inside a name shifts the columns.
                        String[] columns = line.split(",");
                        ContentValues values = new ContentValues();
                        values.put("MAKER", columns[0]);
                        values.put("MODEL", columns[1]);
                        values.put("CYLENDER", columns[2]);
                        db.insert("BIME", null, values);
                    }
                } catch (IOException e) {
                    // Rethrown unchecked, so opening the database fails; the helper runs onCreate
                    // in a transaction, which is rolled back rather than left half filled.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getReadableDatabase();
    }

    public ArrayList<Bime> selectBime(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        ArrayList<Bime> bimes = new ArrayList<>();
        // This column order fixes indexes 0 to 2 read below. A null selection returns all rows,
        // and the limit is always null.
        Cursor cursor = database.query(distinct, "BIME", new String[]{"MAKER", "MODEL", "CYLENDER"},
                selection, selectionArgs, groupBy, having, orderBy, null);
        while (cursor.moveToNext()) {
            Bime bime = new Bime();
            bime.setMaker(cursor.getString(0));
            bime.setModel(cursor.getString(1));
            bime.setCylender(cursor.getString(2));
            bimes.add(bime);
        }
        cursor.close();
        return bimes;
    }
}
