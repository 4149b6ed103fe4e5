/*
 * Wraps one SQLite table, videoYoutube, holding a title, a URL and a search text per row, with URL
 * as the primary key. Read or Write must be called first: every query method uses database and
 * close uses helper_database, and only those two methods assign them. Each of them builds a new
 * SQLiteHelper at version 1, which creates the table when the database file is first made.
 */
package video.tube.you.videofloat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteActivity {

    /**
     * File name, table name and column names. Every SQL string below is built from these.
     */
    private static String DBNAME="youtube.db";
    private Context context;
    private SQLiteDatabase database;private SQLiteOpenHelper helper_database;
    private static String TABLE="videoYoutube";
    private static String COLUMN_1="TITLE";private static String COLUMN_2="URL";private static String COLUMN_3="SEARCH";
    final StringBuilder builder = new StringBuilder();


    public SQLiteActivity(Context c){
        context=c;
    }

    public SQLiteActivity Read() throws SQLException{
        helper_database=new SQLiteHelper(context,DBNAME,null,1);
        database = helper_database.getReadableDatabase();
        return this;
    }
    public SQLiteActivity Write() throws SQLException{
        helper_database=new SQLiteHelper(context,DBNAME,null,1);
        database = helper_database.getWritableDatabase();
        return this;
    }
    public void close(){
        helper_database.close();
    }


    public long insert(String title,String url,String search){

        ContentValues contentValues=new ContentValues();
        // A URL already in the table breaks the primary key, so SQLiteDatabase.insert returns -1
        // instead of a row id.
        contentValues.put(COLUMN_1,title);contentValues.put(COLUMN_2,url);
        contentValues.put(COLUMN_3,search);
        return database.insert(TABLE,null,contentValues);
    }

    public int deleteAll(){
        // No where clause, so every row of the table is removed.
        return database.delete(TABLE,null,null);
    }

    /**
     * builder is a field, emptied on each call. Each row has the form "title RDAIT url RDAIT
     * search" and ends with a newline.
     */
    public String getAll() {
        String[]colonnes=new String[]{COLUMN_1,COLUMN_2,COLUMN_3};
        builder.setLength(0);
        Cursor cursor=database.query(TABLE,colonnes,null,null,null,null,null);
        int titleColumn=cursor.getColumnIndex(COLUMN_1);
        int urlColumn=cursor.getColumnIndex(COLUMN_2);
        int searchColumn=cursor.getColumnIndex(COLUMN_3);
        // On an empty table moveToFirst fails and isAfterLast is already true, so the result is
        // the empty string. A null column shows up as the text "null".
        cursor.moveToFirst();
        while (cursor.isAfterLast()==false){
           builder.append(cursor.getString(titleColumn)+" RDAIT "+cursor.getString(urlColumn)+" RDAIT " +cursor.getString(searchColumn)+"\n") ;
            cursor.moveToNext();
        }
        cursor.close();
        return builder.toString();
    }

    public String getList() {
        String query = "SELECT " + COLUMN_2 + " FROM " + TABLE ;
        Cursor cursor = database.rawQuery(query, null);
        StringBuilder b1 = new StringBuilder();
        int urlColumn=cursor.getColumnIndex(COLUMN_2);
        cursor.moveToFirst();
        while (cursor.isAfterLast()==false){
            // Each URL is followed by a comma, so rows "a" and "b" give "a,b," and an empty table
            // gives "".
            b1.append(cursor.getString(urlColumn)+",");
            cursor.moveToNext();
        }
        cursor.close();
        return b1.toString();
    }

    public boolean IsAlreadyExist(String fieldValue) {

        // The value is bound through the ? placeholder. Since URL is the primary key, the count is
        // 0 or 1.
        String query = "SELECT * FROM " + TABLE + " WHERE " + COLUMN_2 + " = ?";
        Cursor cursor = database.rawQuery(query, new String[]{fieldValue});
        if(cursor.getCount() <= 0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public void deleteRow(String value) {

        String deleteQuery = "DELETE FROM "+TABLE+" WHERE "+COLUMN_2+" = ?";
        // Removes at most one row, URL being the key. Nothing is returned, so a URL that is not
        // present is simply a no-op.
        database.execSQL(deleteQuery, new Object[]{value});

    }

    public class SQLiteHelper extends SQLiteOpenHelper{


        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
            super(context,name,factory,version);

        }

        @Override
        public void onCreate(SQLiteDatabase db){
            // IF NOT EXISTS lets this statement run against a file that already has the table
            // without raising an error.
            db.execSQL("CREATE TABLE IF  NOT EXISTS "+TABLE+" ("+COLUMN_1+" TEXT, "+COLUMN_2+" TEXT PRIMARY KEY, "+COLUMN_3+" TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

        }

    }
}
