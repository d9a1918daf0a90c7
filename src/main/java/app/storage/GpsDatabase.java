/*
 * Wraps a SQLite file named gps.db, at schema version 9, that holds news articles, push messages
 * and taximeter progress points with location data. Each public method is synchronized on the
 * helper. The write methods and getNews each open the database, do one insert, update, delete or
 * query, and close it again. Any version change drops the tables and recreates them empty.
 * Exceptions inside the operations are printed and swallowed instead of being passed on.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

import app.news.NewsArticle;

public final class GpsDatabase extends SQLiteOpenHelper {
    public GpsDatabase(Context context) {
        super(context, "gps.db", null, 9);
    }

    /**
     * Appends one progress point, leaving the value and actionPoint columns at their NULL
     * defaults. Bearing, speed and accuracy arrive as strings and are stored as TEXT.
     */
    public final synchronized void insertProgress(long time, double lat, double lon,
                                                  String quanetroId, String orderId, String geozoneId,
                                                  String bearing, String speed, String accuracy, String provider) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("time", time);
            values.put("lat", lat);
            values.put("lon", lon);
            values.put("quanetroId", quanetroId);
            values.put("orderId", orderId);
            values.put("geozoneId", geozoneId);
            values.put("bearing", bearing);
            values.put("speed", speed);
            values.put("accuracy", accuracy);
            values.put("provider", provider);
            writableDatabase.beginTransaction();
            writableDatabase.insert("tablProgressTaximetr", null, values);
            writableDatabase.setTransactionSuccessful();
            writableDatabase.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        writableDatabase.close();
    }

    public final synchronized void insertNews(NewsArticle article) {
        ContentValues values = new ContentValues();
        values.put("title", article.getTitle());
        values.put("content", article.getContent());
        values.put("articleId", article.getArticleId());
        values.put("date", article.getDate());
        // is_new_news stores the inverse of the read flag: 1 for unread, 0 for read. getNews and
        // markNewsRead rely on this encoding.
        values.put("is_new_news", article.isRead() ? 0 : 1);
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            // articleId has no unique constraint, so inserting the same article twice keeps two
            // rows; deleteNews and markNewsRead then act on both.
            writableDatabase.insert("table_news", null, values);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void clearProgress() {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        try {
            // A null where clause deletes every progress row; unlike the news methods, no explicit
            // transaction is used here.
            writableDatabase.delete("tablProgressTaximetr", null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        writableDatabase.close();
    }

    public final synchronized void clearNews() {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            writableDatabase.delete("table_news", null, null);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void deleteNews(long articleId) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            // The id is bound as a string. Because the column has INTEGER affinity, SQLite
            // converts the text to a number before comparing, so "42" matches a row stored as 42.
            writableDatabase.delete("table_news", "articleId=?", new String[]{String.valueOf(articleId)});
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    @Nullable
    public final synchronized ArrayList<NewsArticle> getNews() {
        SQLiteDatabase db = this.openDatabase();
        ArrayList<NewsArticle> result = new ArrayList();
        try {
            // Dates are ordered as TEXT, so newest-first is chronological only when dates are
            // stored in a sortable text form such as year-month-day.
            Cursor cursor = db.rawQuery("SELECT * FROM table_news ORDER BY date DESC", null);
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position in CREATE TABLE order: 1 title, 2 content, 3
                    // date, 4 is_new_news, 5 articleId. SELECT * keeps that order, so any change
                    // to the columns in onCreate must keep these indexes valid.
                    NewsArticle article = new NewsArticle(
                            Long.parseLong(cursor.getString(5)), // articleId
                            cursor.getString(1),                 // title
                            cursor.getString(2),                 // content
                            cursor.getString(3),                 // date
                            cursor.getInt(4) == 0                // isRead
                    );
                    result.add(article);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        db.close();
        // An empty table, or a query that failed before any row was added, yields null instead of
        // an empty list, so callers must check for null.
        return result.size() == 0 ? null : result;
    }

    /**
     * Falls back to a read-only handle when getWritableDatabase throws; the caller is responsible
     * for closing the handle returned.
     */
    public final synchronized SQLiteDatabase openDatabase() {
        try {
            return this.getWritableDatabase();
        } catch (SQLiteException ex) {
            return this.getReadableDatabase();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // This column order fixes the cursor indexes that getNews uses. is_new_news defaults to 1,
        // so a row counts as unread unless it is set otherwise.
        db.execSQL("CREATE TABLE table_news (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT DEFAULT NULL, content TEXT NOT NULL, date TEXT NOT NULL, is_new_news  INTEGER NOT NULL DEFAULT 1 , articleId INTEGER NOT NULL DEFAULT 0 );");
        db.execSQL("CREATE TABLE push_news (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER NOT NULL DEFAULT 0, title TEXT DEFAULT NULL, message TEXT NOT NULL, id_message INTEGER NOT NULL DEFAULT 0, is_now INTEGER NOT NULL DEFAULT 1, mode INTEGER NOT NULL DEFAULT 0);");
        db.execSQL("CREATE TABLE tablProgressTaximetr (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, lat REAL, lon REAL, value TEXT DEFAULT NULL, actionPoint TEXT DEFAULT NULL, quanetroId TEXT DEFAULT NULL, orderId TEXT DEFAULT NULL, geozoneId TEXT DEFAULT NULL, bearing TEXT DEFAULT NULL, speed TEXT DEFAULT NULL, accuracy TEXT DEFAULT NULL, provider TEXT DEFAULT NULL);");
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrade and upgrade share the same drop-and-recreate path, so moving to any other
        // version loses all rows. This path also drops a table named gps if one exists.
        db.execSQL("DROP TABLE IF EXISTS table_news");
        db.execSQL("DROP TABLE IF EXISTS push_news");
        db.execSQL("DROP TABLE IF EXISTS gps");
        db.execSQL("DROP TABLE IF EXISTS tablProgressTaximetr");
        this.onCreate(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS table_news");
        db.execSQL("DROP TABLE IF EXISTS push_news");
        db.execSQL("DROP TABLE IF EXISTS gps");
        db.execSQL("DROP TABLE IF EXISTS tablProgressTaximetr");
        this.onCreate(db);
    }

    public final synchronized void markNewsRead(long articleId) {
        ContentValues values = new ContentValues();
        // Setting is_new_news to 0 marks the article read. The update changes every row with that
        // articleId and does nothing when no row matches.
        values.put("is_new_news", 0);
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            writableDatabase.update("table_news", values, "articleId = ?",
                    new String[]{String.valueOf(articleId)});
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }
}
