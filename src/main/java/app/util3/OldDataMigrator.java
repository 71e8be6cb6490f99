/*
 * Copies the first user row from a legacy SQLite database into the current login store through
 * LoginHelper, then deletes that database. migrateOldData returns true once the row has been read
 * and deleteDatabase called, whether or not a user was saved, and false on any exception, in which
 * case the database stays.
 */
package app.util3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.usu.model.UserInfoModel;

public class OldDataMigrator {
	public static OldDataMigrator instance;

	public static OldDataMigrator getInstance() {
		if(instance == null) {
			instance = new OldDataMigrator();
		}
		
		return instance;
	}
	
	public boolean migrateOldData() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		
		try {
			String path = App.getInstance().getDatabasePath("afinal.db").getPath();
			db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
			String sql = "select * from com_quamenia_www_json_model_UserLoginResult";
			cursor = db.rawQuery(sql, null);
			// On an empty table the reads below throw, so the method returns false and the
			// database is left in place.
			cursor.moveToFirst();
			//数据匹配
			UserInfoModel model = new UserInfoModel();
			// getColumnIndex gives -1 for a missing column, which makes the read throw and ends
			// the migration with false; any nonzero isvip value counts as true.
			model.isvip = cursor.getInt(cursor.getColumnIndex("isvip")) == 0 ? false : true;
			model.token = cursor.getString( cursor.getColumnIndex("token") );
			model.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
			model.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
			model.email = cursor.getString(cursor.getColumnIndex("email"));
			model.weibo = cursor.getString(cursor.getColumnIndex("weibo"));
			model.credits = cursor.getString(cursor.getColumnIndex("credits"));
			model.baidu = cursor.getString(cursor.getColumnIndex("baidu"));
			model.username = cursor.getString(cursor.getColumnIndex("username"));
			model.expirydays = cursor.getInt(cursor.getColumnIndex("expirydays"));
			model.zhuan = cursor.getString(cursor.getColumnIndex("zhuan"));
			model.setUidString(cursor.getString(cursor.getColumnIndex("uid")));
			model.qq = cursor.getString(cursor.getColumnIndex("qq"));
			model.expirydate = cursor.getString( cursor.getColumnIndex("expirydate") );
			cursor.close();
			
			// A uid that is not an integer throws here; values of 4 or less count as no user, yet
			// the database is still deleted.
			if( Integer.parseInt(model.getUidString()) <= 4 ) {
				LogUtil.logDebug("OldDataTransferHelper", "没有用户数据可搬迁～");
			}else{
				LoginHelper.saveUserInfo(model);
				LogUtil.logDebug("OldDataTransferHelper", "旧数据迁移成功～");
			}
			
			//删除db
			App.getInstance().deleteDatabase("afinal.db");
			return true;
		} catch (Exception e) {
			LogUtil.logDebug("OldDataTransferHelper", "没有旧的数据可迁移： " + e.getMessage());
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		
	}
}
