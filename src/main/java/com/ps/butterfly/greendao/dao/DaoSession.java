/*
 * Holds the ResultsDao for one session, built from the configuration that DaoMaster registered.
 */
package com.ps.butterfly.greendao.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ps.butterfly.greendao.Results;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig resultsDaoConfig;

    private final ResultsDao resultsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clones the shared config so that this session gets its own identity scope. The map must
        // already hold ResultsDao.class, which the DaoMaster constructor ensures; otherwise get
        // returns null and this line throws.
        resultsDaoConfig = daoConfigMap.get(ResultsDao.class).clone();
        resultsDaoConfig.initIdentityScope(type);

        resultsDao = new ResultsDao(resultsDaoConfig, this);

        registerDao(Results.class, resultsDao);
    }
    
    public ResultsDao getResultsDao() {
        return resultsDao;
    }

}
