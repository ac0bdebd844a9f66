/*
 * Keeps a local SQLite database with an article table and a per-category download table, and runs
 * every read and write the rest of the app makes on them. A nested SQLiteOpenHelper subclass
 * creates both tables the first time the database is opened. Callers build an instance with a
 * Context, call open() to get a writable handle, run the insert, delete, update and query methods
 * on that handle, and then call close(). Every query method moves its Cursor to the first row
 * before returning it, so callers read columns by index straight away. Article ids come from the
 * caller, while download rows get theirs from AUTOINCREMENT.
 */
package com.jalvevio.internetjournal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseUtil {
    // Article and download table columns
    public static final String newstitle      = "newstitle";
    public static final String newsthumb     = "newsthumb";
    public static final String newslargeimage = "newslargeimage";
    public static final String newsstory      = "newsstory";
    public static final String newscategory  = "newscategory";
    public static final String newsdatemodified  = "newsdatemodified";
    public static final String newswritten  = "newswritten";
	public static final String _id           = "_id";
    /**
     * The download table's key uses the same column name as _id.
     */
    public static final String did           = "_id";
	public static final String dcategory  = "category";
	public static final String ddownloaded  = "downloaded";
	
    private static final String ARTICLE_TABLE     = "tb_internetjournal";
	private static final String DOWNLOAD_TABLE     = "tb_download";
	
    private static final String TAG             = "DatabaseUtil";
    /**
     * Both fields stay null until open() runs, and every data method dereferences mDb, so open()
     * must come first.
     */
    private DatabaseHelper      mDbHelper;
    private SQLiteDatabase      mDb;
    private final Context       myContext;
	
    // Database creation sql statement
    private static final String CREATE_IJ_TABLE =
        "create table "+ARTICLE_TABLE+"("+_id+" INTEGER PRIMARY KEY, "+newstitle+" VARCHAR, "+newsthumb+" VARCHAR, "+newslargeimage+" VARCHAR, "
        +newsstory+" text, "+newscategory+" VARCHAR, "+newsdatemodified+" VARCHAR, "+newswritten+" VARCHAR);";
    
    private static final String CREATE_DOWNLOAD_TABLE =
        "create table "+DOWNLOAD_TABLE+"("+did+" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "+dcategory+" VARCHAR, "+ddownloaded+" VARCHAR);";
    
    private static final String DATABASE_NAME   = "planetnews.db";
    /**
     * A higher version makes the helper call onUpgrade, which only logs, so an existing database
     * keeps the tables it was created with.
     */
    private static final int    DATABASE_VERSION    = 3;


    private static class DatabaseHelper extends SQLiteOpenHelper {
    	DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }


        @Override
        public void onCreate(SQLiteDatabase db) {

            // An SQLiteException from either CREATE is swallowed, and if the first statement fails
            // the second one is not run.
            try 
		    {
            	db.execSQL(CREATE_IJ_TABLE);
            	db.execSQL(CREATE_DOWNLOAD_TABLE);
		    }
		    catch (SQLiteException exception) 
		    {	 
		    
		    }	
        }
		

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int
                newVersion) {

            // Nothing is altered or dropped on upgrade; only a warning is logged.
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion);
        }
    }


    public DatabaseUtil(Context ctx){
        this.myContext = ctx;
    }


    /**
     * DatabaseUtil extends nothing, so the platform never calls this; it runs only when called
     * directly and does the same as close().
     */
    protected void onDestroy() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }


public boolean DeleteData(String category) {
    	
        // delete returns the number of rows removed, so this is true when at least one article of
        // the category went. A null category is bound as the text "null" by String.valueOf.
        return mDb.delete(ARTICLE_TABLE, newscategory +"=?", new String[] { String.valueOf(category) })> 0;
    }

public boolean DeleteDownload(String category) {
	
    return mDb.delete(DOWNLOAD_TABLE, dcategory +"=?", new String[] { String.valueOf(category) })> 0;
}


    /**
     * getWritableDatabase runs onCreate on the first open, which creates both tables.
     */
    public DatabaseUtil open() throws SQLException {
        mDbHelper = new DatabaseHelper(myContext);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public Cursor getTotalRecord() throws SQLException {
    	// An aggregate query always yields one row, so an empty table gives a single row with
    	// totalcount 0.
    	Cursor mCursor = mDb.rawQuery("SELECT Count("+_id+") AS totalcount from "+ARTICLE_TABLE, null);

    	
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }


    public Boolean IfInsert(Integer id) throws SQLException {
    	
    	Boolean isnew=false;
    	// The id is concatenated into the SQL, and a null Integer becomes "= null", which matches
    	// no row.
    	Cursor mCursor = mDb.rawQuery("SELECT "+_id+" from "+ARTICLE_TABLE+" WHERE "+_id+" =" + id, null);
    	
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        // Zero rows means no article with this id is stored, so true is returned.
        if(mCursor.getCount()==0)
        {
        	isnew=true;
        }
        mCursor.close();
        return isnew;
    }

    public Cursor getDownloaded(String category) throws SQLException {
    	
    	Cursor mCursor = mDb.rawQuery("SELECT "+ddownloaded+" from "+DOWNLOAD_TABLE+" WHERE "+dcategory+" = ?", new String[] { String.valueOf(category) });
    	
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }


    /**
     * SQLiteDatabase.insert returns the new row id, or -1 on failure, for example when the id is
     * already present, instead of throwing.
     */
    public long insertRecord(Integer id, String title,String largeimage,String thumb,String story, String category, String datemodified, String written) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(_id, id);
        initialValues.put(newstitle, title);
        initialValues.put(newsthumb, thumb);
        initialValues.put(newslargeimage, largeimage);
        initialValues.put(newsstory, story);
        initialValues.put(newscategory, category);
        initialValues.put(newsdatemodified, datemodified);
        initialValues.put(newswritten, written);
        return mDb.insert(ARTICLE_TABLE, null, initialValues);
        
    }
    
    /**
     * Each call adds a separate row, so a category can have several download rows.
     */
    public long insertDownload(String category, String downloaded) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(dcategory, category);
        initialValues.put(ddownloaded, downloaded);
        return mDb.insert(DOWNLOAD_TABLE, null, initialValues);
        
    }

    public void close() {

        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * An empty name returns the 20 highest ids across all categories, and any other name returns
     * the 20 highest within that category. Column order is 0 _id, 1 title, 2 large image, 3
     * category, 4 date, 5 author. A null name throws NullPointerException at equals.
     */
    public Cursor fetchAllData(String categoryName) {
    	
    	Cursor mCursor;
    	
    	if(categoryName.equals(""))
    	{
    		mCursor = mDb.rawQuery("SELECT "+_id+", "+newstitle+", "+newslargeimage+", "+newscategory+", "+newsdatemodified+", " +
    				""+newswritten+" from "+ARTICLE_TABLE+" order by "+_id+" desc LIMIT 20", null);
   	
    		if (mCursor != null) {
    			mCursor.moveToFirst();
    		}	
    		
    	}
    	else
    	{
        mCursor = mDb.rawQuery("SELECT "+_id+", "+newstitle+", "+newslargeimage+", "+newscategory+", "+newsdatemodified+", " +
        						""+newswritten+" from "+ARTICLE_TABLE+" where "+newscategory+" = ? order by "+_id+" desc LIMIT 20", new String[] { categoryName });
   	
        if (mCursor != null) {
            mCursor.moveToFirst();
        	}
	    }
        return mCursor;
    }
    
    
    /**
     * Column indices are 0 _id, 1 title, 2 large image, 3 date, 4 story, 5 author, 6 category, and
     * DetailFragment reads the row by these numbers.
     */
    public Cursor fetchResultData(String linkid) {

        Cursor
        		mCursor = mDb.rawQuery("SELECT "+_id+", "+newstitle+", "+newslargeimage+", "+newsdatemodified+", "+newsstory+", "+newswritten+", "+newscategory+" " +
        				"from "+ARTICLE_TABLE+" where "+_id+" = ?", new String[] { String.valueOf(linkid) });
        	
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }
    
    
    /**
     * Returns up to 11 rows: the current article, the nearest five below it and the nearest five
     * above it, all sorted by _id descending. For example, with id "50" and ids 40 to 60 stored,
     * the rows run 55, 54, and so on down to 45. A non-empty category limits all three parts to
     * that category.
     */
    public Cursor fetchThumb(String currentid,String category) {

        Cursor mCursor;
        String id = String.valueOf(currentid);
        
        if(category.equals(""))
        {
        
        	mCursor = mDb.rawQuery("Select * from (Select "+_id+", "+newsdatemodified+" from "+ARTICLE_TABLE+" Where "+_id+" = ?) Union All "
    				+"Select * from (Select "+_id+", "+newsdatemodified+" from "+ARTICLE_TABLE+" Where "+_id+" < ? order by "+_id+" DESC Limit 5) Union All "
    				+"Select * from (Select "+_id+", "+newsdatemodified+" from "+ARTICLE_TABLE+" Where "+_id+" > ? order by "+_id+" ASC Limit 5) order by "+_id+" DESC",
    				new String[] { id, id, id });
        
        }
        else
        {
        	
        	mCursor = mDb.rawQuery("Select * from (Select "+_id+", "+newsdatemodified+" from "+ARTICLE_TABLE+" Where "+_id+" = ? AND "+newscategory+" =?) Union All "
    				+"Select * from (Select "+_id+", "+newsdatemodified+" from "+ARTICLE_TABLE+" Where "+_id+" < ? AND "+newscategory+" =? order by "+_id+" DESC Limit 5) Union All "
    				+"Select * from (Select "+_id+", "+newsdatemodified+" from "+ARTICLE_TABLE+" Where "+_id+" > ? AND "+newscategory+" =? order by "+_id+" ASC Limit 5) order by "+_id+" DESC",
    				new String[] { id, category, id, category, id, category });
                                
        }
        
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    
    /**
     * Same query as getDownloaded: the downloaded values recorded for one category.
     */
    public Cursor fetchLatest(String category) {

        Cursor
        mCursor = mDb.rawQuery("SELECT "+ddownloaded+" FROM "+DOWNLOAD_TABLE+" WHERE "+dcategory+" =?", new String[] { String.valueOf(category) });


        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    
    
    /**
     * On an empty table the cursor has no rows, and moveToFirst returns false.
     */
    public Cursor getlastRecord() throws SQLException {
            	
            	Cursor mCursor = mDb.rawQuery("SELECT "+_id+", "+newsdatemodified+" from "+ARTICLE_TABLE+" order by "+_id+" desc limit 1", null);
            	
                if (mCursor != null) 
                {
                    mCursor.moveToFirst();
                }
                return mCursor;
            }
    
    /**
     * update returns the number of rows changed, so 0 means no article had that id.
     */
    public long UpdateArticleRecord(String id,String detail ) 
    {
    		
        ContentValues args = new ContentValues();
        args.put(newsstory, detail);
        return mDb.update(ARTICLE_TABLE, args, _id + "=?", new String[] { String.valueOf(id) });
        }
    
    
    /**
     * A distinct query over title, large image, story and date for a single id.
     */
    public Cursor fetchNews(String newsid) throws SQLException 
    {
        Cursor mCursor =
                mDb.query(true, ARTICLE_TABLE, new String[] {newstitle,newslargeimage,newsstory,newsdatemodified},
                		_id + "=?", new String[] { String.valueOf(newsid) },null, null, null, null);
        
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }  
    
}
