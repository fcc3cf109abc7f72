/*
 * Stores the PDF cart in a single SQLite table and reads it back as a row count, a price total or
 * a JSON array of rows. Each reader opens the database and closes it before returning, so calls
 * never share a connection.
 */
package app.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local PDF cart: table pdf_cart with one row per added PDF.
 */
public class CartDatabaseHelper extends SQLiteOpenHelper {

    public CartDatabaseHelper(Context context) {
        // Schema version 1. onUpgrade is empty, so raising the version would leave the table
        // unchanged.
        super(context, "cart.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or unique constraint, so the same pdf_id can be stored twice and is then
        // counted and summed twice.
        db.execSQL("CREATE TABLE pdf_cart (pdf_id TEXT, pdf_title TEXT, pdf_price TEXT, pdf_category TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getCartCount() {
        return queryInt("SELECT COUNT(*) FROM pdf_cart");
    }

    /**
     * Sum of pdf_price over all rows, 0 for an empty cart.
     */
    public int getCartTotal() {
        // pdf_price is TEXT, but SQLite's SUM converts the values to numbers; for example, rows
        // "50" and "30" give 80.
        return queryInt("SELECT SUM(pdf_price) FROM pdf_cart");
    }

    public int queryInt(String sql) {
        SQLiteDatabase db = getReadableDatabase();
        // The long result is narrowed to int.
        int value = (int) DatabaseUtils.longForQuery(db, sql, null);
        db.close();
        return value;
    }

    /**
     * Every row as {pdf_id, pdf_title, pdf_price, pdf_category}.
     */
    public JSONArray getCartArray() {
        JSONArray cart = new JSONArray();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("pdf_cart", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            JSONObject row = new JSONObject();
            try {
                for (String column : cursor.getColumnNames()) {
                    // Every value is read as a string and keyed by its column name, so each row
                    // carries the four table columns.
                    row.put(column, cursor.getString(cursor.getColumnIndex(column)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cart.put(row);
        }
        cursor.close();
        db.close();
        return cart;
    }
}
