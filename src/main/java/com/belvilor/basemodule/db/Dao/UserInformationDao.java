/*
 * Room DAO for the UserInformation table, separate from BaseDao. It lists all rows, loads the rows
 * whose userId is in a given array, inserts any number of entities at once and deletes one entity.
 */
package com.belvilor.basemodule.db.Dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.belvilor.basemodule.db.bean.UserInformation;

import java.util.List;

@Dao
public interface UserInformationDao {
    @Query("SELECT * FROM UserInformation")
    List<UserInformation> getAll();

    /**
     * Each array element becomes one IN value. An empty array matches no rows.
     */
    @Query("SELECT * FROM UserInformation WHERE userId IN (:userIds)")
    List<UserInformation> findByUserIds(int[] userIds);

    /**
     * Uses Room's default abort strategy, so a clashing entity makes the call throw.
     */
    @Insert
    void insert(UserInformation... information);

    @Delete
    void delete(UserInformation information);
}
