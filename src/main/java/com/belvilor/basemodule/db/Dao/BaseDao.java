/*
 * Generic Room DAO that the entity DAOs extend. insert and update replace on conflict, insertAll
 * uses Room's default abort strategy, and delete matches by primary key.
 */
package com.belvilor.basemodule.db.Dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

@Dao
public interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(T t);

    @Insert
    void insertAll(List<T> list);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(T t);

    @Delete
    void delete(T t);
}
