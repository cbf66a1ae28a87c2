package com.bridezo.yiniu.Tools;

import org.xutils.DbManager;
import org.xutils.x;

public class DbUtils {
    private static final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("yiniu.db")
            .setDbVersion(1);

    //xUtils keeps one DbManager for each config
    public static DbManager getDB() {
        return x.getDb(daoConfig);
    }
}
