/*
 * Maps Results entities to rows of the RESULTS table for greenDAO, holding the column metadata,
 * the DDL and the conversions between an entity and a statement or cursor. On writes the framework
 * calls bindValues to fill a prepared statement, and after an insert it calls updateKeyAfterInsert
 * to copy the new row id into the entity. On reads it calls readEntity or readKey at a cursor
 * offset. Table column n, Properties ordinal n, cursor offset+n and bind index n+1 all refer to
 * the same field, so all four must change together.
 */
package com.ps.butterfly.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ps.butterfly.greendao.Results;

/**
 * DAO for table "RESULTS".
 */
public class ResultsDao extends AbstractDao<Results, Long> {

    public static final String TABLENAME = "RESULTS";

    /**
     * Properties of entity Results.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag and column
         * name; the key column is _id and the others are the upper-cased property names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Latinname = new Property(2, String.class, "latinname", false, "LATINNAME");
        public final static Property Family = new Property(3, String.class, "family", false, "FAMILY");
        public final static Property Area = new Property(4, String.class, "area", false, "AREA");
        public final static Property Detail = new Property(5, String.class, "detail", false, "DETAIL");
        public final static Property Icon = new Property(6, String.class, "icon", false, "ICON");
        public final static Property Img = new Property(7, String.class, "img", false, "IMG");
        public final static Property Gif = new Property(8, String.class, "gif", false, "GIF");
    }


    public ResultsDao(DaoConfig config) {
        super(config);
    }

    public ResultsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite row id, so a row inserted with a NULL key gets
        // the next row id, which updateKeyAfterInsert then stores in the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"RESULTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LATINNAME\" TEXT," + // 2: latinname
                "\"FAMILY\" TEXT," + // 3: family
                "\"AREA\" TEXT," + // 4: area
                "\"DETAIL\" TEXT," + // 5: detail
                "\"ICON\" TEXT," + // 6: icon
                "\"IMG\" TEXT," + // 7: img
                "\"GIF\" TEXT);"); // 8: gif
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESULTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Results entity) {
        // Clearing comes first because a prepared statement may be reused; a value bound for the
        // previous entity would otherwise stay in any slot whose field is null now.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so index 1 is column 0 (_id). Leaving it unbound inserts
            // NULL, so a new entity with a null id gets a generated key, while an id that is set
            // is written as given.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // Each null string is skipped and so stored as SQL NULL, which readEntity turns back
            // into null rather than an empty string.
            stmt.bindString(2, name);
        }
 
        String latinname = entity.getLatinname();
        if (latinname != null) {
            stmt.bindString(3, latinname);
        }
 
        String family = entity.getFamily();
        if (family != null) {
            stmt.bindString(4, family);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(5, area);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(8, img);
        }
 
        String gif = entity.getGif();
        if (gif != null) {
            stmt.bindString(9, gif);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Results entity) {
        // Same binding as the DatabaseStatement overload above, but for the platform statement
        // type; a field change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String latinname = entity.getLatinname();
        if (latinname != null) {
            stmt.bindString(3, latinname);
        }
 
        String family = entity.getFamily();
        if (family != null) {
            stmt.bindString(4, family);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(5, area);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(8, img);
        }
 
        String gif = entity.getGif();
        if (gif != null) {
            stmt.bindString(9, gif);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it holds NULL; the offset
        // allows reading when these columns do not start at index 0 of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Results readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the nine columns that start at offset. For example, with offset
        // 3, column 3 becomes id and column 11 becomes gif, and each NULL column gives a null
        // field.
        Results entity = new Results( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // latinname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // family
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // area
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // detail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // img
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // gif
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Results entity, int offset) {
        // Overwrites every field of an existing entity in place, setting a field to null wherever
        // its column is NULL, so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatinname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFamily(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArea(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGif(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Results entity, long rowId) {
        // Copies the row id assigned by SQLite into the entity, so after an insert with a null id
        // the same object now carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Results entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Results entity) {
        // Expects a non-null entity; true means only that the id field is set, not that a row with
        // that id exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
