/*
 * SQLite store named "ETaxi.db", at version 1, with two tables: OldCutomersTable holds saved
 * customers (name and phone), and SysMessage holds system messages. Each public method that opens
 * the database closes it before returning, so callers never hold a connection. System messages are
 * written from Trip objects and capped at 100 rows by time_sort after every batch insert. They are
 * read back newest first as Trip objects that carry a read flag.
 */
package org.talletra.ctiot.driver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.talletra.ctiot.driver.model.SessionInfo;
import org.talletra.ctiot.driver.model.Trip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaxiDatabaseHelper extends SQLiteOpenHelper {

  public TaxiDatabaseHelper(Context context) {
    super(context, "ETaxi.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    // Column order ID, NAME, PHONE matters, because getCustomers reads the cursor by index 0, 1
    // and 2.
    sqLiteDatabase.execSQL(String.format("Create table if not exists %s (%s integer primary key autoincrement,%s text,%s text);",
      "OldCutomersTable", "ID",
      "NAME", "PHONE"));

    // getSysMessages reads these columns by index 0 to 8, so their order must not change. The read
    // column defaults to 0, so new rows count as unread. time_sort drives both the list order and
    // trimming.
    sqLiteDatabase.execSQL("Create table if not exists " + "SysMessage"
      + " (id INTEGER primary key autoincrement,"
      + "msg_id INTEGER,"
      + "title TEXT,"
      + "content TEXT,"
      + "type TEXT,"
      + "release_time TEXT,"
      + "expire_time TEXT,"
      + "read INTEGER DEFAULT 0,"
      + "time_sort INTEGER);");
  }

  /**
   * onUpgrade does nothing and onCreate runs only when the file does not yet exist, so a change to
   * these CREATE statements reaches only new installs.
   */
  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

  }

  /**
   * Returns -1 for null info and -2 when a stored customer has the same trimmed name and phone.
   * For example, stored "x"/"100" blocks inserting " x "/"100 ". Otherwise it returns the new row
   * id. The duplicate check loads every customer first.
   */
  public int insertCustomer(SessionInfo info) {
    if (info != null) {
      Iterator<SessionInfo> iterator = getCustomers().iterator();
      while (iterator.hasNext()) {
        SessionInfo stored = iterator.next();
        if (info.getName().trim().equals(stored.getName().trim()) && info.getValue().trim()
          .equals(stored.getValue().trim())) {
          return -2;
        }
      }

      SQLiteDatabase db = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("NAME", info.getName());
      values.put("PHONE", info.getValue());
      // The long row id is narrowed to int. insert returns -1 on failure, so a failed insert looks
      // the same as the null-info result.
      int id = (int) db.insert("OldCutomersTable", null, values);
      db.close();
      return id;
    }

    return -1;
  }

  public List getCustomers() {
    SQLiteDatabase db = getReadableDatabase();
    // Rows come back in ascending ID order, and each becomes SessionInfo(id, name, phone).
    Cursor cursor = db.query("OldCutomersTable", null, null, null, null, null, "ID asc");
    List list = new ArrayList();
    while (cursor.moveToNext()) {
      int id = cursor.getInt(0);
      String name = cursor.getString(1);
      String phone = cursor.getString(2);
      list.add(new SessionInfo(id, name, phone));
    }

    cursor.close();
    db.close();
    return list;
  }

  /**
   * Writes each Trip as one SysMessage row: startAddress goes to id, endAddress to title, phone to
   * content, payType to type, pickupTime to release_time, remark to expire_time and timestamp to
   * time_sort. msg_id and read are not set, so read takes its default of 0. Returns false for a
   * null list or a null database, and true otherwise, even if individual inserts fail.
   */
  public boolean addSysMessages(ArrayList trips) {
    boolean result = false;

    if (trips == null){
      return result;
    }

    SQLiteDatabase db = getWritableDatabase();
    if (db != null) {
      Iterator<Trip> iterator = trips.iterator();
      while (iterator.hasNext()) {
        Trip trip = iterator.next();

        ContentValues cv = new ContentValues();
        // This value is the row's primary key. insert returns -1 instead of throwing on a
        // conflict, so a repeated id skips that row, and the loop continues.
        cv.put("id", trip.getStartAddress());
        cv.put("title", trip.getEndAddress());
        cv.put("content", trip.getPhone());
        cv.put("type", trip.getPayType());
        cv.put("release_time", trip.getPickupTime());
        cv.put("expire_time", trip.getRemark());
        cv.put("time_sort", Long.valueOf(trip.getTimestamp()));
        db.insert("SysMessage", null, cv);
      }
      // Trimming uses the same open database, so it must run before close.
      trimSysMessages(db);
      db.close();
      result = true;
    }
    return result;
  }

  // Deletes the oldest system messages so that at most 100 remain.
  private static void trimSysMessages(SQLiteDatabase db) {
    if (db == null) {
      Log.e("SQLiteManager", "delSysMsgByMaxCountLimit(), db==null");
      return;
    }
    Cursor cursor = db.query("SysMessage"
      , null, null, null, null, null,
      "time_sort" +" asc");

    Log.e("123lb", "cursor.getCount()" + cursor.getCount());
    // Rows are in ascending time_sort order, so the oldest come first. With 130 rows, the loop
    // deletes the first 30, taking each id from column 0.
    if (cursor != null && cursor.getCount() > 100) {
      cursor.moveToFirst();
      for (int i = 0; i < cursor.getCount() - 100; i++) {
        int id = cursor.getInt(0);
        Log.e("123lb", "delSysMsgByMaxCountLimit(), id=" + id);

        String where = "id" +"=?";
        db.delete("SysMessage", where, new String[]{String.valueOf(id)});

        cursor.moveToNext();
      }
    }
    if (cursor != null) {
      cursor.close();
    }
  }

  /**
   * Returns messages newest first by time_sort. The list is empty when the database or the cursor
   * is null.
   */
  public List getSysMessages() {
    List messages = new ArrayList();
    Trip trip = null;

    SQLiteDatabase db = getReadableDatabase();
    if (db == null) {
      return messages;
    }

    Cursor cursor = db.query("SysMessage"
      , null, null, null, null, null,
      "time_sort" +" desc");
    if (cursor == null) {
      db.close();
      return messages;
    }

    int id;
    String msgId;
    String title;
    String content;
    String type;
    String releaseTime;
    String expireTime;
    int read;
    Long timeSort;

    while (cursor.moveToNext()) {
      // Fields are read by column position, matching the order in the table definition in
      // onCreate.
      id = cursor.getInt(0);
      msgId = cursor.getString(1);
      title = cursor.getString(2);
      content = cursor.getString(3);
      type = cursor.getString(4);
      releaseTime = cursor.getString(5);
      expireTime = cursor.getString(6);
      read = cursor.getInt(7);
      timeSort = cursor.getLong(8);

      trip = new Trip(id, msgId, title, content, type, releaseTime,
        expireTime, read, timeSort.longValue());
      messages.add(trip);
    }

    cursor.close();
    db.close();
    return messages;
  }


  /**
   * Sets read to 1 for the row with this id. If no row matches, nothing changes.
   */
  public void markSysMessageRead(int id) {
    SQLiteDatabase db = getWritableDatabase();
    if (db == null) {
      return;
    }

    ContentValues values = new ContentValues(1);
    values.put("read", Integer.valueOf(1));
    db.update("SysMessage", values,
      "id" +"=?", new String[]{String.valueOf(id)});
    db.close();
  }

  /**
   * Counts rows whose read flag is 0. The sort order does not affect the count.
   */
  public int getUnreadCount() {
    int count = 0;
    SQLiteDatabase db = getReadableDatabase();
    if (db == null) {
      return count;
    }
    Cursor cursor = db.query("SysMessage"
      , null, "read" + "=0", null, null, null,
      "time_sort" +" desc");
    if (cursor != null) {
      count = cursor.getCount();
        cursor.close();
    }
    db.close();
    return count;
  }

  /**
   * Deletes the row whose ID equals info.getVersion(). Returns the number of rows deleted, or 0
   * for null info.
   */
  public int deleteCustomer(SessionInfo info) {
    int i = 0;
    if (info != null) {
      SQLiteDatabase db = getWritableDatabase();
      i = db.delete("OldCutomersTable", "ID=?", new String[]{String.valueOf(info.getVersion())});
      db.close();
      return i;
    }

    return i;
  }
  
  /**
   * Returns the number of rows removed: 0 when no row has this id or the database is null.
   */
  public int deleteSysMessage(int messageId) {
    int i = 0;
    SQLiteDatabase db = getWritableDatabase();
    if (db != null) {
      i = db.delete("SysMessage", "id=?", new String[]{String.valueOf(messageId)});
      db.close();
      return i;
    }
  
    return i;
  }

  /**
   * Rewrites NAME and PHONE on the row whose ID equals info.getVersion(). Returns the number of
   * rows updated, or 0 for null info or no match.
   */
  public int updateCustomer(SessionInfo info) {
    int i = 0;
    if (info != null) {
      SQLiteDatabase db = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("NAME", info.getName());
      values.put("PHONE", info.getValue());
      i = db.update("OldCutomersTable", values, "ID=?", new String[]{String.valueOf(info.getVersion())});
      db.close();
      return i;
    }

    return i;
  }
}
