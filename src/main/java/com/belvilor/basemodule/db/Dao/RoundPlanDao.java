/*
 * Room DAO for round_plan rows. Besides the inherited BaseDao writes, it reads all plans or looks
 * them up by user or plan name.
 */
package com.belvilor.basemodule.db.Dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.belvilor.basemodule.db.bean.RoundPlanEntity;

import java.util.List;

@Dao
public interface RoundPlanDao extends BaseDao<RoundPlanEntity> {
    @Query("SELECT * FROM round_plan")
    List<RoundPlanEntity> getAll();

    @Query("SELECT * FROM round_plan WHERE userName LIKE :userName")
    List<RoundPlanEntity> findByUserName(String userName);

    /**
     * The argument is a LIKE pattern, and only one plan is returned even when several match.
     */
    @Query("SELECT * FROM round_plan WHERE planName LIKE :planName")
    RoundPlanEntity findByPlanName(String planName);
}
