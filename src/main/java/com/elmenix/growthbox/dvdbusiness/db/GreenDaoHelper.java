/*
 * Holds one process-wide greenDAO database and session, created lazily on first use. `init` can
 * seed it with a given Context, or `getGreenDaoHelper` builds it from the context in
 * AppContextHolder. Whichever of the two runs first fixes the instance, and the helper classes in
 * this package reach their DAOs only through `getDaoSession`.
 */
package com.elmenix.growthbox.dvdbusiness.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.db.dao.DaoMaster;
import com.elmenix.growthbox.dvdbusiness.db.dao.DaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class GreenDaoHelper {
    /**
     * Null until `init` or `getGreenDaoHelper` first runs, and never replaced after that.
     */
    static GreenDaoHelper greenDaoHelper;

    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private GreenDaoHelper(Context context) {
        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(context, context.getString(R.string.db_greendao_name), null);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        // `IdentityScopeType.None` turns off greenDAO's entity cache, so each query builds fresh
        // objects rather than reusing earlier ones.
        daoSession = daoMaster.newSession(IdentityScopeType.None);
    }

    public static GreenDaoHelper getGreenDaoHelper() {
        if (greenDaoHelper == null) {
            greenDaoHelper = new GreenDaoHelper(AppContextHolder.getInstance().getContext());
        }

        return greenDaoHelper;
    }

    public static void init(Context context) {
        if (greenDaoHelper == null) {
            greenDaoHelper = new GreenDaoHelper(context);
        }
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

}
