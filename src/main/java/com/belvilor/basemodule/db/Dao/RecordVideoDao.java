/*
 * Room DAO for record_video rows. It inherits the BaseDao writes and adds getAll, which loads the
 * whole table.
 */
package com.belvilor.basemodule.db.Dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.belvilor.basemodule.db.bean.RecordVideoEntity;

import java.util.List;

@Dao
public interface RecordVideoDao extends BaseDao<RecordVideoEntity> {

    @Query("SELECT * FROM record_video")
    List<RecordVideoEntity> getAll();
}
